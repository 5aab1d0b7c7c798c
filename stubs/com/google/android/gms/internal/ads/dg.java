// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the
// rewarded video delegate. g0 = set listener, u2 = load (succeeds on the main thread), show
// (opened, started, completed, rewarded, then closed), P5/w4/M3 = destroy/pause/resume.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.dynamic.IObjectWrapper;

public class dg {
    volatile boolean loaded;
    private mg listenerHolder;

    public void g0(mg holder) throws RemoteException {
        listenerHolder = holder;
    }

    public void u2(zzaue request) throws RemoteException {
        vj.b.post(() -> {
            loaded = true;
            RewardedVideoAdListener listener = listener();
            if (listener != null) {
                listener.onRewardedVideoAdLoaded();
            }
        });
    }

    public void show() throws RemoteException {
        loaded = false;
        vj.b.post(() -> {
            RewardedVideoAdListener listener = listener();
            if (listener != null) {
                listener.onRewardedVideoAdOpened();
                listener.onRewardedVideoStarted();
                listener.onRewardedVideoCompleted();
                listener.onRewarded(new RewardItem());
                listener.onRewardedVideoAdClosed();
            }
        });
    }

    public void P5(IObjectWrapper context) throws RemoteException {
        loaded = false;
    }

    public void w4(IObjectWrapper context) throws RemoteException {
    }

    public void M3(IObjectWrapper context) throws RemoteException {
    }

    private RewardedVideoAdListener listener() {
        return listenerHolder == null ? null : listenerHolder.a;
    }
}
