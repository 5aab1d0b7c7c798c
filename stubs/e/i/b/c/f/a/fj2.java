// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): ClientApi. Nothing to do without an ad server.
package e.i.b.c.f.a;

public class fj2 {
}
