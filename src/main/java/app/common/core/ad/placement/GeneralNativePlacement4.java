/*
 * Native layout variant 4. It uses all of NativeAdPlacement's ids and binding and differs only in
 * the layout it inflates.
 */
package app.common.core.ad.placement;

import android.content.Context;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class GeneralNativePlacement4 extends NativeAdPlacement {
    public GeneralNativePlacement4(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_ads_general_native_placement_4;
    }
}
