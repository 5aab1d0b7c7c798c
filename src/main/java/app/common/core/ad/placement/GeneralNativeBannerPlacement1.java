/*
 * Native banner variant 1 with its own layout. It keeps NativeAdPlacement's binding but returns 0
 * for both the cover image and cover container ids, so the renderer config and view lookups
 * receive 0 for them.
 */
package app.common.core.ad.placement;

import android.content.Context;

import androidx.annotation.IdRes;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class GeneralNativeBannerPlacement1 extends NativeAdPlacement {

    public GeneralNativeBannerPlacement1(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ads_general_native_banner_placement_1;
    }

    @Override
    @IdRes
    public int getCoverImageId() {
        // No cover for NativeBanner
        return 0;
    }

    @IdRes
    @Override
    public int getCoverContainerId() {
        // No cover for NativeBanner
        return 0;
    }
}
