// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): creates the native ad loader delegate.
package e.i.b.c.f.a;

import android.content.Context;

public class nj2 {
    public nj2(fj2 clientApi, Context context, String adUnitId, ma adapterCreator) {
    }

    public gk2 b(Context context, boolean unused) {
        return new gk2();
    }
}
