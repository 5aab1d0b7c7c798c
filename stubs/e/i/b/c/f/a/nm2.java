// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): MediaContent; a is its remote side (here itself). There is no media, so the
// aspect ratio is 0.
package e.i.b.c.f.a;

import android.os.RemoteException;

import e.i.b.c.a.o;

public class nm2 implements o {
    public final nm2 a = this;

    public float getAspectRatio() throws RemoteException {
        return 0F;
    }
}
