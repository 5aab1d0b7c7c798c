// Stand-in for Google Mobile Ads, under the obfuscated name the app's code uses (the SDK is not on
// this machine): the remote ad manager behind a view or interstitial.
package e.i.b.c.f.a;

import android.os.RemoteException;

public interface jk2 {
    default void destroy() throws RemoteException {
    }

    default void showInterstitial() throws RemoteException {
    }
}
