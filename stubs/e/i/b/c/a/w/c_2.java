// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): PublisherAdRequest and its Builder (a() builds).
package e.i.b.c.a.w;

import e.i.b.c.f.a.cm2;
import e.i.b.c.f.a.zl2;

public class c_2 {
    public final zl2 a;

    private c_2() {
        a = new zl2(new cm2());
    }

    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
