/*
 * Declares the hooks a native ad placement must supply: inflation, data binding, the renderer
 * config and view holder, and the layout and view ids these use. hideEmptyContainer is a tidy-up
 * step built on those ids and the vendor config.
 */
package app.common.core.ad.placement;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;

import com.welvelix.common.ui.view.FlashButton;

import ads.provider.AdConfigHelper;
import ads.provider.VendorConfig;
import ad.provider.model.AdRendererConfig;
import ad.provider.model.AdViewHolder;
import lib.common.core.ads.provider.data.NativeAdData;

public abstract class BaseNativeAdPlacement extends BaseAdPlacement {

    public BaseNativeAdPlacement(Context context, String adUnitId) {
        super(context, adUnitId);
    }

    public abstract void inflateView(Context context, ViewGroup parent);

    public abstract void bindAdData(Context context, NativeAdData nativeAdData);

    @NonNull
    public abstract AdRendererConfig createViewBinder();

    public abstract int getLayoutId();

    public abstract AdViewHolder createViewHolder();

    public abstract int getCoverImageId();

    public abstract int getCoverContainerId();

    public abstract int getCtaButtonId();

    public abstract int getPromotionTextId();

    /**
     * Collapses the media container when nothing was placed in it. A container id with no matching
     * view is skipped.
     */
    public void hideEmptyContainer(View adView) {
        ViewGroup mediaContainer = adView.findViewById(getCoverContainerId());
        if (mediaContainer != null && mediaContainer.getChildCount() <= 0) {
            mediaContainer.setVisibility(View.GONE);
        }

        Button ctaView = adView.findViewById(getCtaButtonId());
        if (ctaView instanceof FlashButton) {
            FlashButton flashButton = (FlashButton) ctaView;
            // The flash effect is on only when the vendor config sets FlashEffect to true. A
            // missing config or key leaves it off, and a CTA that is not a FlashButton is left
            // alone.
            boolean enableFlashEffect = false;
            VendorConfig config = AdConfigHelper.getVendorConfig(adConfig.adUnitId, adConfig.displayId, adConfig.usesProviderId);
            if (config != null) {
                enableFlashEffect = config.getBoolean("FlashEffect", false);
            }
            flashButton.setFlashEnabled(enableFlashEffect);
        }
    }
}
