/*
 * Supplies the shared view ids for the general native layouts. During bindView it sets the ad-flag
 * icon, choosing between two drawables by the configured region.
 */
package app.common.core.ad.placement;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import ad.config.AdConfigManager;
import app.main.config.AppConfig;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public abstract class NativeAdPlacement extends TemplateNativeAdPlacement {

    public NativeAdPlacement(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    @Override
    public void bindView(Context context, final View view) {
        // Runs only when the layout has the flag view. ensureDataProvider is called before
        // dataProvider is read for the region lookup.
        ImageView adFlagView = view.findViewById(R.id.v_ad_flag);
        if (adFlagView != null) {
            final AdConfigManager adConfigManager = AdConfigManager.getInstance();
            adConfigManager.ensureDataProvider();
            String region = AppConfig.getRegion(adConfigManager.dataProvider.context);

            // A region matching the fixed string (ignoring case) gets the first drawable, and any
            // other region gets the second.
            if (region.equalsIgnoreCase("")) {
                adFlagView.setImageResource(R.drawable.ic_vector_ad_flag_china);
            } else {
                adFlagView.setImageResource(R.drawable.ic_ad_flag);
            }
        }
    }

    @Override
    public int getCoverImageId() {
        return R.id.cover_image_view;
    }

    @Override
    public int getCoverContainerId() {
        return R.id.fl_cover_view_container;
    }

    @Override
    public int getCtaButtonId() {
        return R.id.btn_primary;
    }

    @Override
    public int getPromotionTextId() {
        return R.id.tv_promotion_text;
    }
}
