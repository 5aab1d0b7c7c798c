/*
 * Sends nothing anywhere; the constructor ignores its context.
 */
package lib.common.track.trackers;

import android.content.Context;

import java.util.Map;

import lib.common.core.Logger;
import lib.common.track.Analytics;

/**
 * Stand-in for the Firebase Analytics tracker (no analytics service here): writes each event to
 * the log.
 */
public class FirebaseTracker implements Analytics.Tracker {
    private static final Logger LOG = Logger.create("FirebaseTracker");

    public FirebaseTracker(Context context) {
    }

    @Override
    public void logEvent(String name, Map<String, String> params) {
        LOG.debug("Event " + name + (params == null ? "" : " " + params));
    }
}
