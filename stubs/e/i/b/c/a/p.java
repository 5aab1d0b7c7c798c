// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): AdView, a plain view that reports loaded at once and an impression once shown.
package e.i.b.c.a;

import android.content.Context;
import android.widget.FrameLayout;

import e.i.b.c.f.a.bm2;

public class p extends FrameLayout {
    public final bm2 a;

    public p(Context context) {
        super(context);
        a = new bm2(this);
    }

    public void setAdListener(c_2 listener) {
        a.listener = listener;
    }

    /**
     * With no ad server the unit id and size choose nothing.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(f_2 adSize) {
    }

    /**
     * Destroys the ad.
     */
    public void a() {
        a.destroy();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        a.onShown();
    }
}
