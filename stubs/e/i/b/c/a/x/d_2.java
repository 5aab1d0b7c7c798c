// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): NativeAdOptions and its Builder (e = video options, f = AdChoices placement).
package e.i.b.c.a.x;

import e.i.b.c.a.u;

public class d_2 {
    private d_2() {
    }

    public static class a {
        public u e;
        public int f;

        public d_2 a() {
            return new d_2();
        }
    }
}
