// Stand-in for a Google Mobile Ads internal class (no served SDK version fits the code): the remote
// ad manager behind a view or interstitial.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface jk2 {
    default void destroy() throws RemoteException {
    }

    default void showInterstitial() throws RemoteException {
    }
}
