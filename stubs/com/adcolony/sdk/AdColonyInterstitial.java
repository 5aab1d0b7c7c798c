// Stand-in for a filled AdColony interstitial: show reports opened, then closed (see AdColony).
package com.adcolony.sdk;

public class AdColonyInterstitial {
    private final String zoneId;
    private AdColonyInterstitialListener listener;

    AdColonyInterstitial(String zoneId, AdColonyInterstitialListener listener) {
        this.zoneId = zoneId;
        this.listener = listener;
    }

    public String getZoneID() { return zoneId; }

    /**
     * Expiry here comes only from show or destroy, never from time passing, as it does for
     * AdColony ads.
     */
    public boolean isExpired() { return listener == null; }

    public boolean show() {
        final AdColonyInterstitialListener l = listener;
        if (l == null) return false;
        listener = null;
        AdColony.post(() -> {
            l.onOpened(this);
            l.onClosed(this);
        });
        return true;
    }

    public boolean destroy() {
        listener = null;
        return true;
    }
}
