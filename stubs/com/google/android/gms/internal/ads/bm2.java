// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the
// delegate of an AdView. j loads: loaded is reported on the main thread, and an impression once the
// view is in a window.
package com.google.android.gms.internal.ads;

import android.view.View;

import com.google.android.gms.ads.AdListener;

public class bm2 implements jk2 {
    public final jk2 h = this;
    public AdListener listener;
    private final View view;
    private boolean loaded;
    private boolean impressed;
    private boolean destroyed;

    public bm2(View view) {
        this.view = view;
    }

    public void j(zl2 request) {
        vj.b.post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            impressed = false;
            if (listener != null) {
                listener.onAdLoaded();
            }
            onShown();
        });
    }

    public void onShown() {
        if (loaded && !impressed && view.isAttachedToWindow() && listener != null) {
            impressed = true;
            listener.onAdImpression();
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
        loaded = false;
    }
}
