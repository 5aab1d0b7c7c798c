package app.ad.preload;

import android.widget.ImageView;

import e.e.a.f_2;
import e.e.a.h_2;
import e.e.a.i_2;

import lib.common.core.Logger;
import ad.config.AdAssetType;

import com.shared.lang.text.Strings;

import app.main.startup.modules.AdsInitializer;
import app.main.startup.modules.AdsSetup;
import app.main.startup.modules.LoadListener;
import app.main.startup.modules.PreloadListener;
import app.core.view.image.request.ImageRequest;

import lib.image.loader.core.ImageLoader;

/**
 * 广告素材预加载器
 */
public class AdResourcePreloader {
    public static Logger logger = Logger.getLogger(Logger.buildTag(""));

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
        AdPreloadListener preloader = this.preloader;
        if (preloader == null) {
            Strings.logJoined("AdResourcePreloader not set, cancel load: ", imageUrl, logger);
            return;
        }
        AdsSetup ads = (AdsSetup) preloader;
        h_2 request = ImageLoader.with(ads.context).k();
        request.E(imageUrl);
        ImageRequest imageRequest = ((ImageRequest) request).H(f_2.IMMEDIATE);
        LoadListener loadListener = new LoadListener(ads, imageUrl);
        imageRequest.G = null;
        imageRequest.v(loadListener);
        imageRequest.B(view);
    }

    public boolean preloadAd(String adRealUrl, AdAssetType typeId, AdPreloadListener.Callback callback) {
        AdPreloadListener preloader = this.preloader;
        if (preloader == null) {
            Strings.logJoined("AdResourcePreloader not set, cancel load: ", adRealUrl, logger);
            return false;
        }
        AdsSetup ads = (AdsSetup) preloader;
        Strings.logJoined("Try to preload, url: ", adRealUrl, AdsInitializer.logger);
        h_2 request = ImageLoader.with(ads.context).k();
        request.F = adRealUrl;
        request.I = true;
        ImageRequest imageRequest = (ImageRequest) request;
        PreloadListener preloadListener = new PreloadListener(ads, adRealUrl, callback, typeId);
        imageRequest.G = null;
        imageRequest.v(preloadListener);
        i_2 requestManager = imageRequest.B;
        // Preload at the original size without a view
        imageRequest.z(new e.e.a.q.h.g_2<>(requestManager, Integer.MIN_VALUE, Integer.MIN_VALUE), null, imageRequest, e.e.a.s.e_2.a);
        return true;
    }

}
