// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): a loaded native ad with plain texts and no media or AdChoices icon (c). It
// reports one impression and each click to the loader's AdListener.
package e.i.b.c.f.a;

import e.i.b.c.a.c_2;
import e.i.b.c.a.o;
import e.i.b.c.a.x.j_2;

public class y4 extends j_2 {
    public a3 c;
    private final c_2 listener;
    private boolean impressed;
    private boolean destroyed;

    public y4(c_2 listener) {
        this.listener = listener;
    }

    @Override
    public void a() {
        destroyed = true;
    }

    @Override
    public String b() {
        return "";
    }

    @Override
    public String c() {
        return "Open";
    }

    @Override
    public String d() {
        return "Ad";
    }

    @Override
    public o e() {
        return new nm2();
    }

    public void onShown() {
        if (!destroyed && !impressed && listener != null) {
            impressed = true;
            listener.onAdImpression();
        }
    }

    public void onClicked() {
        if (!destroyed && listener != null) {
            listener.onAdClicked();
        }
    }
}
