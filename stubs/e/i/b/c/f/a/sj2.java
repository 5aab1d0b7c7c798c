// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the holder of the ClientApi (j.b).
package e.i.b.c.f.a;

public class sj2 {
    public static final sj2 j = new sj2();

    public final fj2 b = new fj2();
}
