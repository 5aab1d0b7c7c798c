// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): InitializationStatus.
package e.i.b.c.a.y;

public class b_2 {
}
