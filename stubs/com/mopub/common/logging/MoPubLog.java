// Stand-in for MoPub's logger: writes the events to the Android log (see com.mopub.common.MoPub).
package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

public class MoPubLog {
    public enum LogLevel { DEBUG, INFO, NONE }

    public interface MPLogEventType {
    }

    public enum AdLogEvent implements MPLogEventType {
        LOAD_ATTEMPTED, LOAD_SUCCESS, LOAD_FAILED, SHOW_SUCCESS, SHOW_FAILED, CLICKED, CUSTOM
    }

    public enum AdapterLogEvent implements MPLogEventType {
        LOAD_ATTEMPTED, LOAD_FAILED, SHOW_ATTEMPTED, SHOW_FAILED
    }

    public static void log(MPLogEventType event, Object... args) {
        log(null, event, args);
    }

    public static void log(String adNetworkId, MPLogEventType event, Object... args) {
        // Always written, even at NONE, unlike MoPub's logger, which filters events by level.
        Log.d("MoPub", (adNetworkId == null ? "" : adNetworkId + " ") + event + " " + Arrays.toString(args));
    }
}
