// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): AdListener.
package e.i.b.c.a;

public abstract class c_2 {
    public void onAdClosed() {
    }

    public void onAdFailedToLoad(n error) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }
}
