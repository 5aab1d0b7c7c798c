// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): MediaContent.
package e.i.b.c.a;

public interface o {
}
