/*
 * Glide listener for one preload request. It logs the result and reports it, with the URL and
 * asset type, to an optional callback.
 */
package app.main.startup.modules;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import ad.config.AdAssetType;
import app.ad.preload.AdPreloadListener;

public class PreloadListener implements RequestListener<Drawable> {
    public final String url;
    /**
     * May be null, in which case each result is only logged.
     */
    public final AdPreloadListener.Callback presenterCallback;
    public final AdAssetType assetType;

    /**
     * The AdsSetup argument is not kept. url and assetType are passed back unchanged in each
     * callback.
     */
    public PreloadListener(AdsSetup impl,
                           String url,
                           AdPreloadListener.Callback presenterCallback,
                           AdAssetType assetType) {
        this.url = url;
        this.presenterCallback = presenterCallback;
        this.assetType = assetType;
    }

    @Override
    public boolean onLoadFailed(
            GlideException e,
            Object model,
            Target<Drawable> target,
            boolean isFirstResource) {
        // Glide may pass a null exception here. The logger receives whatever was given.
        AdsInitializer.LOG.error("Fail to preload, url: " + url, e);
        if (presenterCallback != null) {
            // Reports the url and assetType fixed at construction, so one listener serves exactly
            // one asset.
            presenterCallback.onPreloadFailure(url, assetType);
        }
        // Returning false keeps Glide's default handling, so the target still receives the
        // failure.
        return false;
    }

    @Override
    public boolean onResourceReady(
            Drawable resource,
            Object model,
            Target<Drawable> target,
            DataSource dataSource,
            boolean isFirstResource) {
        AdsInitializer.LOG.debug("Success to preload, url: " + url);
        if (presenterCallback != null) {
            // Called before Glide hands the drawable to the target.
            presenterCallback.onPreloadSuccess(url, assetType);
        }
        // False lets Glide set the drawable on the target as usual.
        return false;
    }
}
