// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): PublisherAdView (see AdView).
package e.i.b.c.a.w;

import android.content.Context;

import e.i.b.c.a.f_2;
import e.i.b.c.a.p;

public class d_2 extends p {
    public d_2(Context context) {
        super(context);
    }

    public void setAdSizes(f_2... adSizes) {
    }
}
