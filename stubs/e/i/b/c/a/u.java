// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): VideoOptions and its Builder (a = start muted).
package e.i.b.c.a;

public class u {
    public u(a builder, Object unused) {
    }

    public static class a {
        public boolean a;
    }
}
