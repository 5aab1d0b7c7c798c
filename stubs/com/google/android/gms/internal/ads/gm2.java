// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the
// MobileAds singleton. Initialization reports success on the main thread; c is set once initialized
// and takes the app volume (O4).
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.os.RemoteException;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class gm2 {
    private static final gm2 instance = new gm2();

    public final Object b = new Object();
    public gm2 c;
    private float appVolume = 1.0F;

    public static gm2 g() {
        return instance;
    }

    public void d(Context context, String appId, final OnInitializationCompleteListener listener) {
        synchronized (b) {
            c = this;
        }
        if (listener != null) {
            vj.b.post(() -> listener.onInitializationComplete(new InitializationStatus()));
        }
    }

    public RewardedVideoAd b(Context context) {
        return new ng(context);
    }

    public void O4(float volume) throws RemoteException {
        appVolume = volume;
    }
}
