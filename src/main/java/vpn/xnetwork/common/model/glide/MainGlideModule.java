/*
 * Registers a loader factory so Glide fetches Digestible models as input streams through
 * DigestModelLoader, and turns off manifest module scanning. The nested task clears Glide's caches
 * in two steps: the disk cache in doInBackground, then the memory cache in onPostExecute.
 */
package vpn.xnetwork.common.model.glide;

import android.annotation.SuppressLint;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

import java.io.InputStream;

import app.client.common.model.glide.DigestModelLoader;
import app.client.common.model.glide.Digestible;
import lib.common.core.Logger;
import lib.common.base.task.BaseAsyncTask;

@GlideModule
public final class MainGlideModule extends AppGlideModule {

    public static final Logger LOG = Logger.create("AppGlideModule");

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // prepend places this factory ahead of any loader already registered for the Digestible to
        // InputStream pair, so it is tried first.
        registry.prepend(Digestible.class, InputStream.class, new DigestModelLoader.Factory(context));
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False skips scanning AndroidManifest for Glide modules declared there.
        return false;
    }

    public static class GlideCacheClearTask extends BaseAsyncTask<Void, Void, Void> {
        @SuppressLint("StaticFieldLeak")
        public Context mContext;

        public GlideCacheClearTask(Context context) {
            // Keeps the application context so the task does not hold on to a short-lived context
            // such as an Activity.
            mContext = context.getApplicationContext();
        }

        @Override
        public Void doInBackground(Void... params) {
            // Clear disk bitmap cache
            Glide.get(mContext).clearDiskCache();
            LOG.debug("Clear glide disk cache");
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            // Clear memory bitmap cache
            Glide.get(mContext).clearMemory();
            LOG.debug("Clear glide memory cache");
        }
    }
}
