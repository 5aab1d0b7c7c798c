// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the rewarded video delegate. g0 = set listener, u2 = load (succeeds on the main
// thread), show (opened, started, completed, rewarded, then closed), P5/w4/M3 = destroy/pause/resume.
package e.i.b.c.f.a;

import android.os.RemoteException;

import com.google.android.gms.internal.ads.zzaue;

import e.i.b.c.a.c0.c_2;
import e.i.b.c.d.b_2;

public class dg {
    volatile boolean loaded;
    private mg listenerHolder;

    public void g0(mg holder) throws RemoteException {
        listenerHolder = holder;
    }

    public void u2(zzaue request) throws RemoteException {
        vj.b.post(() -> {
            loaded = true;
            c_2 listener = listener();
            if (listener != null) {
                listener.q0();
            }
        });
    }

    public void show() throws RemoteException {
        loaded = false;
        vj.b.post(() -> {
            c_2 listener = listener();
            if (listener != null) {
                listener.m0();
                listener.v();
                listener.onRewardedVideoCompleted();
                listener.r0(new lg());
                listener.k0();
            }
        });
    }

    public void P5(b_2<?> context) throws RemoteException {
        loaded = false;
    }

    public void w4(b_2<?> context) throws RemoteException {
    }

    public void M3(b_2<?> context) throws RemoteException {
    }

    private c_2 listener() {
        return listenerHolder == null ? null : listenerHolder.a;
    }
}
