// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): UnifiedNativeAd. a = destroy, b = body, c = call to action, d = headline,
// e = media content.
package e.i.b.c.a.x;

import e.i.b.c.a.o;

public abstract class j_2 {
    public abstract void a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract o e();

    public interface a {
        void onUnifiedNativeAdLoaded(j_2 nativeAd);
    }
}
