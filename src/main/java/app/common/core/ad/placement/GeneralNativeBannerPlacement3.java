/*
 * Native banner variant 3 with its own layout. It returns 0 as the promotion text id, so the
 * bodyText lookup and the renderer's text id receive 0.
 */
package app.common.core.ad.placement;

import android.content.Context;

import androidx.annotation.IdRes;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class GeneralNativeBannerPlacement3 extends NativeAdPlacement {

    public GeneralNativeBannerPlacement3(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ads_general_native_banner_placement_3;
    }

    @Override
    @IdRes
    public int getPromotionTextId() {
        // No promotion text for NativeBanner
        return 0;
    }
}
