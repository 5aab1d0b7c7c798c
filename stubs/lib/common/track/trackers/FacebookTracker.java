/*
 * Only logs each event; the context and client token go unused.
 */
package lib.common.track.trackers;

import android.content.Context;

import java.util.Map;

import lib.common.core.Logger;
import lib.common.track.Analytics;

/**
 * Stand-in for the Facebook app-events tracker (no Facebook SDK here): writes each event to the
 * log under the Facebook app id.
 */
public class FacebookTracker implements Analytics.Tracker {
    private static final Logger LOG = Logger.create("FacebookTracker");
    public final String appId;

    public FacebookTracker(Context context, String appId, String clientToken) {
        this.appId = appId;
    }

    @Override
    public void logEvent(String name, Map<String, String> params) {
        LOG.debug("Event " + name + " for app " + appId + (params == null ? "" : " " + params));
    }
}
