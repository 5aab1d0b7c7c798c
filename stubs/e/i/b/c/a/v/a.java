// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): AppOpenAd. A load succeeds on the main thread; show reports showed, then
// dismissed.
package e.i.b.c.a.v;

import android.app.Activity;
import android.content.Context;

import e.i.b.c.a.e_2;
import e.i.b.c.a.l_2;
import e.i.b.c.a.n;
import e.i.b.c.f.a.vj;

public class a {
    public static void a(Context context, String adUnitId, e_2 request, int orientation, final a_2 callback) {
        vj.b.post(() -> callback.b(new a()));
    }

    public void b(Activity activity, final l_2 callback) {
        vj.b.post(() -> {
            callback.c();
            callback.a();
        });
    }

    /**
     * AppOpenAdLoadCallback: b = loaded, a = failed.
     */
    public abstract static class a_2 {
        public abstract void b(a ad);

        public abstract void a(n error);
    }
}
