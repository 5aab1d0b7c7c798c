// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the SDK's
// log helpers, whose calls go to the log (y2 and E2 = error, L2 = warning).
package com.google.android.gms.internal.ads;

import android.util.Log;

public class i_2 {
    public static void y2(String message, Throwable t) {
        Log.e("Ads", message, t);
    }

    public static void L2(String message, Throwable t) {
        Log.w("Ads", message, t);
    }

    public static void E2(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
