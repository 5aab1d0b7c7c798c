// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the SDK's merged static helpers. The checks hand on to the served
// play-services Preconditions; the SDK's log calls go to the log.
package e.i.b.c.c;

import android.util.Log;

import com.google.android.gms.common.internal.Preconditions;

public class i_2 {
    public static void e(boolean expression, Object message) {
        Preconditions.checkArgument(expression, message);
    }

    public static void r(boolean expression, Object message) {
        Preconditions.checkState(expression, message);
    }

    public static <T> T o(T reference, Object message) {
        return Preconditions.checkNotNull(reference, message);
    }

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
