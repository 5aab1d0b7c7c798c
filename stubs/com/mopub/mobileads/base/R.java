// Stand-in for the MoPub base library's R: the resources it re-exports are the app's own (and the platform's
// white), so each id points there.
package com.mopub.mobileads.base;

public final class R {
    public static final class id {
        public static final int title_bar = vpn.flatvpn.proxy.unblock.free.trial.R.id.title_bar;
        public static final int content = vpn.flatvpn.proxy.unblock.free.trial.R.id.content;
    }

    public static final class color {
        public static final int white = android.R.color.white;
    }
}
