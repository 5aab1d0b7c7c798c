/*
 * Builds the MoPub renderer for Pangle native ads by mapping the caller's layout and the view
 * resource ids from AdRendererConfig onto a PangleAdViewBinder, which is wrapped in a
 * ThPangleAdRenderer.
 */
package ad.pangleglobal;

import android.view.View;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.ThPangleAdRenderer;
import com.mopub.nativeads.ViewBinder;
import lib.common.core.ads.provider.AdListener;
import ad.provider.model.AdRendererConfig;
import ad.provider.mopub.MoPubRendererFactory;

public class PangleNativeRendererFactory extends MoPubRendererFactory {
    @Override
    public MoPubAdRenderer createRenderer(final int layout, final ViewBinder.Builder viewBinderBuilder, AdRendererConfig rendererConfig, final AdListener vendorListener) {
        // A new view id is generated on every call and passed to both the binder and the renderer,
        // so the two always agree on which view holds the media.
        int mediaViewId = View.generateViewId();

        PangleAdViewBinder viewBinder = new PangleAdViewBinder.Builder(layout)
                .mediaViewIdId(mediaViewId)
                .iconImageId(rendererConfig.iconImageViewResId)
                .callToActionId(rendererConfig.callToActionViewResId)
                .titleId(rendererConfig.titleViewResId)
                .decriptionTextId(rendererConfig.textViewResId)
                .build();
        return new ThPangleAdRenderer(viewBinder, mediaViewId);
    }
}
