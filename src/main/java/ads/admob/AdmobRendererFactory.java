/*
 * Builds a native ad renderer that binds Play Services native ad assets into the caller's layout.
 * It takes the icon, call-to-action, title and text view ids from the renderer config.
 */
package ads.admob;

import android.view.View;

import com.mopub.nativeads.GooglePlayServicesViewBinder;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.ThGooglePlayServicesAdRenderer;
import com.mopub.nativeads.ViewBinder;

import ad.provider.model.AdRendererConfig;
import ad.provider.mopub.MoPubRendererFactory;
import lib.common.core.ads.provider.AdListener;

public class AdmobRendererFactory extends MoPubRendererFactory {
    @Override
    public MoPubAdRenderer createRenderer(int contentLayout, ViewBinder.Builder builder, AdRendererConfig rendererConfig, AdListener adListener) {
        // A fresh id is generated for the media container, and the same id goes to the renderer so
        // both refer to one view.
        final int mediaViewId = View.generateViewId();

        final GooglePlayServicesViewBinder viewBinder = new
                GooglePlayServicesViewBinder.Builder(contentLayout)
                .mediaLayoutId(mediaViewId)
                .iconImageId(rendererConfig.iconImageViewResId)
                .callToActionId(rendererConfig.callToActionViewResId)
                .titleId(rendererConfig.titleViewResId)
                .textId(rendererConfig.textViewResId).build();
        return new ThGooglePlayServicesAdRenderer(viewBinder, mediaViewId);
    }
}
