// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): wraps the native-ad-loaded listener.
package e.i.b.c.f.a;

import e.i.b.c.a.x.j_2;

public class g5 {
    public final j_2.a a;

    public g5(j_2.a listener) {
        a = listener;
    }
}
