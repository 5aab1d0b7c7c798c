// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): LoadAdError. The stand-in never fails a load, so nothing creates one here.
package e.i.b.c.a;

public class n extends a {
    public n(int code, String message) {
        super(code, message);
    }
}
