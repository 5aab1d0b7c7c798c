// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): wraps an AdListener.
package e.i.b.c.f.a;

import e.i.b.c.a.c_2;

public class ri2 {
    public final c_2 a;

    public ri2(c_2 listener) {
        a = listener;
    }
}
