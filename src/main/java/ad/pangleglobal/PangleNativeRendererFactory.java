package ad.pangleglobal;

import android.view.View;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.ThPangleAdRenderer;
import com.mopub.nativeads.ViewBinder;
import com.toolkit.common.ad.base.AdListener;
import ad.provider.model.AdRendererConfig;
import ad.provider.mopub.MoPubRendererFactory;

/**
 * Supplies the MoPub renderer for Pangle native ads.
 */
public class PangleNativeRendererFactory extends MoPubRendererFactory {
    @Override
    public MoPubAdRenderer createRenderer(final int layout, final ViewBinder.Builder viewBinderBuilder, AdRendererConfig rendererConfig, final AdListener vendorListener) {
        // The same generated id goes to both the binder and the renderer, so both refer to one
        // media view.
        int mediaViewId = View.generateViewId();

        PangleAdViewBinder viewBinder = new PangleAdViewBinder.Builder(layout)
                .mediaViewIdId(mediaViewId)
                .iconImageId(rendererConfig._iconImageId)
                .callToActionId(rendererConfig._callToActionId)
                .titleId(rendererConfig._titleId)
                .decriptionTextId(rendererConfig._textId)
                .build();
        return new ThPangleAdRenderer(viewBinder, mediaViewId);
    }
}
