// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code):
// MediaContent; a is its remote side (here itself). There is no media, so the aspect ratio is 0.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.MediaContent;

public class nm2 implements MediaContent {
    public final nm2 a = this;

    public float getAspectRatio() throws RemoteException {
        return 0F;
    }
}
