package ad.provider.mopub;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.ViewBinder;

import ad.provider.model.AdRendererConfig;
import lib.common.core.ads.provider.AdListener;

/**
 * Creates renderers for MoPub ads.
 */
public abstract class MoPubRendererFactory {

    /**
     * @param layoutId         layout resource id
     * @param builder          ViewBinder builder
     * @param adRenderConfig   other config
     * @param adListener       ad listener
     */
    public abstract MoPubAdRenderer createRenderer(@LayoutRes int layoutId, ViewBinder.Builder builder, @Nullable AdRendererConfig adRenderConfig, AdListener adListener);
}
