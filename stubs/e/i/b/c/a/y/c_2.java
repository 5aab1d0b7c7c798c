// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): OnInitializationCompleteListener.
package e.i.b.c.a.y;

public interface c_2 {
    void a(b_2 status);
}
