// Stand-in for MoPub's banner view: a plain view; loadAd is filled on the main thread, a click on it reports a
// click (see com.mopub.common.MoPub).
package com.mopub.mobileads;

import android.content.Context;
import android.widget.FrameLayout;

import com.mopub.common.MoPub;

public class MoPubView extends FrameLayout {
    public enum MoPubAdSize {
        HEIGHT_50(50), HEIGHT_90(90), HEIGHT_250(250), HEIGHT_280(280);

        public final int height;

        MoPubAdSize(int height) { this.height = height; }
    }

    public interface BannerAdListener {
        void onBannerLoaded(MoPubView banner);
        void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
        void onBannerClicked(MoPubView banner);
        void onBannerExpanded(MoPubView banner);
        void onBannerCollapsed(MoPubView banner);
    }

    private String adUnitId;
    private MoPubAdSize adSize = MoPubAdSize.HEIGHT_50;
    private BannerAdListener listener;

    public MoPubView(Context context) {
        super(context);
        setOnClickListener(v -> { if (listener != null) listener.onBannerClicked(this); });
    }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public void setAdSize(MoPubAdSize adSize) { this.adSize = adSize; }

    public void setBannerAdListener(BannerAdListener l) { listener = l; }

    /**
     * No ad is fetched or drawn. With an ad unit id set, the load always succeeds and only sets a
     * minimum height, whereas MoPub requests a banner.
     */
    public void loadAd() {
        MoPub.post(() -> {
            if (listener == null) return;
            if (adUnitId == null) listener.onBannerFailed(this, MoPubErrorCode.UNSPECIFIED);
            else {
                setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
        listener = null;
        removeAllViews();
    }
}
