// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): AdRequest and its Builder. Requests carry nothing, as no server reads them.
package e.i.b.c.a;

public class e_2 {
    public e_2(a builder) {
    }

    public static class a {
    }
}
