// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the SDK's main-thread handler, on which every stand-in callback runs.
package e.i.b.c.f.a;

import android.os.Handler;
import android.os.Looper;

public class vj {
    public static final Handler b = new Handler(Looper.getMainLooper());
}
