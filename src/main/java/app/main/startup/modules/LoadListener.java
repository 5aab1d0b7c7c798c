/*
 * Glide request listener that logs the result of loading one URL: an error with the exception on
 * failure, a debug line on success.
 */
package app.main.startup.modules;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class LoadListener implements RequestListener<Drawable> {
    public final String url;

    /**
     * The AdsSetup argument is not kept. url is used only in log lines.
     */
    public LoadListener(AdsSetup impl, String url) {
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        AdsInitializer.LOG.error("Fail to load, url: " + url, e);
        // Returning false lets Glide continue its normal handling, so the target still gets the
        // failure and any error placeholder.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        AdsInitializer.LOG.debug("Success to load, url: " + url);
        // False lets Glide deliver the drawable to the target as usual.
        return false;
    }
}
