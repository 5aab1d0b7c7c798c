// Stand-in for the Tapjoy SDK; ad services are not rebuilt: connect reports success on the main thread, no network.
package com.tapjoy;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Hashtable;

public class Tapjoy {
    public static boolean debugEnabled;
    private static boolean connected;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    /**
     * Success depends only on a non-empty SDK key, whereas Tapjoy itself connects over the
     * network.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> flags, TJConnectListener l) {
        connected = sdkKey != null && !sdkKey.isEmpty();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (l == null) return;
            if (connected) l.onConnectSuccess();
            else l.onConnectFailure();
        });
        return connected;
    }
}
