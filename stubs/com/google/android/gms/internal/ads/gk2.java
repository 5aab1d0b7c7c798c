// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the native
// ad loader delegate. S2 = loaded listener, C2 = ad listener, u4 = options, Q5 = build, Q2 = load:
// the ad is handed over on the main thread.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public class gk2 {
    private g5 loadedListener;
    private ri2 adListener;

    public void S2(g5 listener) throws RemoteException {
        loadedListener = listener;
    }

    public void C2(ri2 listener) throws RemoteException {
        adListener = listener;
    }

    public void u4(zzadz options) throws RemoteException {
    }

    public gk2 Q5() throws RemoteException {
        return this;
    }

    public void Q2(zzvi request) throws RemoteException {
        vj.b.post(() -> {
            if (loadedListener != null) {
                loadedListener.a.onUnifiedNativeAdLoaded(new y4(adListener == null ? null : adListener.a));
            }
        });
    }
}
