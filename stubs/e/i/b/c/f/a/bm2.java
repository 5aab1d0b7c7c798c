// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the delegate of an AdView. j loads: loaded is reported on the main thread, and
// an impression once the view is in a window.
package e.i.b.c.f.a;

import android.view.View;

import e.i.b.c.a.c_2;

public class bm2 implements jk2 {
    public final jk2 h = this;
    public c_2 listener;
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
