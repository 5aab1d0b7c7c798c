// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): RewardedVideoAd (a = delegate, b = context, c = lock, d = listener holder,
// a() = loaded).
package e.i.b.c.f.a;

import android.content.Context;

import e.i.b.c.a.c0.b_2;

public class ng implements b_2 {
    public final dg a = new dg();
    public final Context b;
    public final Object c = new Object();
    public final mg d = new mg();

    public ng(Context context) {
        b = context;
    }

    public boolean a() {
        return a.loaded;
    }
}
