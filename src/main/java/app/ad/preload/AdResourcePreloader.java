/*
 * Loads ad images into views and preloads ad assets into Glide's cache, through a singleton
 * created on first use. Both methods need the preloader field set first. It is cast to AdsSetup,
 * whose application serves as the Glide context, so any other AdPreloadListener fails with
 * ClassCastException. Results come back through the LoadListener or PreloadListener attached to
 * each request.
 */
package app.ad.preload;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import lib.common.core.Logger;
import ad.config.AdAssetType;

import com.shared.lang.text.Strings;

import app.main.startup.modules.AdsInitializer;
import app.main.startup.modules.AdsSetup;
import app.main.startup.modules.LoadListener;
import app.main.startup.modules.PreloadListener;
/**
 * 广告素材预加载器
 */
public class AdResourcePreloader {
    public static Logger logger = Logger.getLogger(Logger.buildTag(""));

    /**
     * Must be set, as an AdsSetup, before loadImage or preloadAd can work. While it is null, both
     * methods only log and stop.
     */
    public AdPreloadListener preloader;

    public static AdResourcePreloader instance;

    public static AdResourcePreloader getInstance() {
        if (instance == null) {
            synchronized (AdResourcePreloader.class) {
                if (instance == null) {
                    instance = new AdResourcePreloader();
                }
            }
        }
        return instance;
    }

    public void loadImage(ImageView view, String imageUrl) {
        // The field is read once into a local, so the null check and the cast see the same object.
        AdPreloadListener preloader = this.preloader;
        if (preloader == null) {
            Strings.logJoined("AdResourcePreloader not set, cancel load: ", imageUrl, logger);
            return;
        }
        AdsSetup ads = (AdsSetup) preloader;
        LoadListener loadListener = new LoadListener(ads, imageUrl);
        // IMMEDIATE priority asks Glide to serve this on-screen image before lower-priority
        // requests, such as the preloads below.
        Glide.with(ads.application).asDrawable().load(imageUrl).priority(Priority.IMMEDIATE).listener(loadListener).into(view);
    }

    public boolean preloadAd(String adRealUrl, AdAssetType assetType, AdPreloadListener.Callback callback) {
        AdPreloadListener preloader = this.preloader;
        if (preloader == null) {
            Strings.logJoined("AdResourcePreloader not set, cancel load: ", adRealUrl, logger);
            return false;
        }
        AdsSetup ads = (AdsSetup) preloader;
        Strings.logJoined("Try to preload, url: ", adRealUrl, AdsInitializer.LOG);
        PreloadListener preloadListener = new PreloadListener(ads, adRealUrl, callback, assetType);
        // Preload at the original size without a view
        Glide.with(ads.application).asDrawable().load(adRealUrl).listener(preloadListener).preload();
        // True means only that the request was queued; the success or failure arrives later
        // through the callback.
        return true;
    }

}
