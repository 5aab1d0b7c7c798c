// Stand-in for the Tapjoy library's R: the strings it re-exports are the platform's (ok/cancel/yes/no) and the
// app's own, so each id points there.
package com.tapjoy.android;

public final class R {
    public static final class string {
        public static final int ok = android.R.string.ok;
        public static final int cancel = android.R.string.cancel;
        public static final int yes = android.R.string.yes;
        public static final int no = android.R.string.no;
        public static final int please_wait = vpn.flatvpn.proxy.unblock.free.trial.R.string.please_wait;
        public static final int loading = vpn.flatvpn.proxy.unblock.free.trial.R.string.loading;
    }
}
