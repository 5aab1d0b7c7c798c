// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): PublisherInterstitialAd, whose delegate a does the work.
package e.i.b.c.a.w;

import android.content.Context;

import e.i.b.c.f.a.dm2;

public class e_2 {
    public final dm2 a = new dm2();

    public e_2(Context context) {
    }
}
