// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the MobileAds singleton. Initialization reports success on the main thread;
// c is set once initialized and takes the app volume (O4).
package e.i.b.c.f.a;

import android.content.Context;
import android.os.RemoteException;

import e.i.b.c.a.c0.b_2;
import e.i.b.c.a.y.c_2;

public class gm2 {
    private static final gm2 instance = new gm2();

    public final Object b = new Object();
    public gm2 c;
    private float appVolume = 1.0F;

    public static gm2 g() {
        return instance;
    }

    public void d(Context context, String appId, final c_2 listener) {
        synchronized (b) {
            c = this;
        }
        if (listener != null) {
            vj.b.post(() -> listener.a(new e.i.b.c.a.y.b_2()));
        }
    }

    public b_2 b(Context context) {
        return new ng(context);
    }

    public void O4(float volume) throws RemoteException {
        appVolume = volume;
    }
}
