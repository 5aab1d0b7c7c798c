// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the
// delegate of an interstitial (f = ad unit id). A load succeeds on the main thread; showing reports
// opened, impression and closed.
package com.google.android.gms.internal.ads;

import com.google.android.gms.ads.AdListener;

public class dm2 implements jk2 {
    public String f;
    public final jk2 e_4 = this;
    private AdListener listener;
    private boolean loaded;

    public void b(AdListener listener) {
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
