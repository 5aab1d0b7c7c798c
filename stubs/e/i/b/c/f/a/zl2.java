// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the request data of an ad request.
package e.i.b.c.f.a;

public class zl2 {
    public zl2(cm2 builder) {
    }
}
