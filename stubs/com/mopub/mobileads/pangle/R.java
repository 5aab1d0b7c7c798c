// Stand-in for the MoPub Pangle adapter's R: the app name it re-exports is the app's own.
package com.mopub.mobileads.pangle;

public final class R {
    public static final class string {
        public static final int app_name = vpn.flatvpn.proxy.unblock.free.trial.R.string.app_name;
    }
}
