// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): RewardedVideoAd (its implementation is e.i.b.c.f.a.ng).
package e.i.b.c.a.c0;

public interface b_2 {
}
