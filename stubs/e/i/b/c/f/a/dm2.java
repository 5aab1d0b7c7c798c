// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the delegate of an interstitial (f = ad unit id). A load succeeds on the main
// thread; showing reports opened, impression and closed.
package e.i.b.c.f.a;

import e.i.b.c.a.c_2;

public class dm2 implements jk2 {
    public String f;
    public final jk2 e_4 = this;
    private c_2 listener;
    private boolean loaded;

    public void b(c_2 listener) {
        this.listener = listener;
    }

    public void d(zl2 request) {
        e("loadAd");
        vj.b.post(() -> {
            loaded = true;
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    public void e(String method) {
        if (f == null) {
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before " + method + " is called.");
        }
    }

    @Override
    public void showInterstitial() {
        loaded = false;
        vj.b.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
                listener.onAdImpression();
                listener.onAdClosed();
            }
        });
    }
}
