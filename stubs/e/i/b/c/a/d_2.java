// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): AdLoader, built from its loader delegate.
package e.i.b.c.a;

import android.content.Context;

import e.i.b.c.f.a.gk2;

public class d_2 {
    public final Context a;
    public final gk2 b;

    public d_2(Context context, gk2 loader) {
        a = context;
        b = loader;
    }
}
