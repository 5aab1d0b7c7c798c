/*
 * Plugs into Glide so that a Digestible model loads as the launcher icon of its package, encoded
 * as PNG bytes. buildLoadData pairs a cache key with an IconFetcher. The model's own digest feeds
 * the disk cache key, while the key's equality and hash come from the package name. The fetcher
 * asks the package manager for the icon, turns it into a bitmap, compresses it and hands Glide an
 * in-memory stream. Factory builds the loader that Glide registers.
 */
package app.client.common.model.glide;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * Loads the launcher icon of an installed app as a PNG stream.
 */
public class DigestModelLoader implements ModelLoader<Digestible, InputStream> {
    private final Context context;

    public DigestModelLoader(Context context) {
        this.context = context;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull final Digestible model, int width, int height, @NonNull Options options) {
        // Two keys are equal when their text, "AppIcon:" plus the package name, matches, and
        // hashCode uses the same text so equal keys hash alike.
        Key key = new Key() {
            @Override
            public void updateDiskCacheKey(@NonNull MessageDigest md) {
                model.updateDigest(md);
            }

            @Override
            public boolean equals(Object o) {
                return o instanceof Key && o.toString().equals(toString());
            }

            @Override
            public int hashCode() {
                return toString().hashCode();
            }

            @Override
            public String toString() {
                return "AppIcon:" + model.getPackageName();
            }
        };
        return new LoadData<>(key, new IconFetcher(model));
    }

    @Override
    public boolean handles(@NonNull Digestible model) {
        // Every Digestible is accepted, with no check on the model.
        return true;
    }

    private class IconFetcher implements DataFetcher<InputStream> {
        private final Digestible model;

        IconFetcher(Digestible model) {
            this.model = model;
        }

        @Override
        public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
            try {
                Drawable icon = context.getPackageManager().getApplicationIcon(model.getPackageName());
                Bitmap bitmap;
                // A BitmapDrawable's own bitmap is reused directly, and any other drawable is
                // drawn into a new bitmap.
                if (icon instanceof BitmapDrawable && ((BitmapDrawable) icon).getBitmap() != null) {
                    bitmap = ((BitmapDrawable) icon).getBitmap();
                } else {
                    // Intrinsic size is -1 for drawables with no fixed size, and createBitmap
                    // rejects sizes below 1, so each side is at least 1 pixel.
                    bitmap = Bitmap.createBitmap(Math.max(1, icon.getIntrinsicWidth()), Math.max(1, icon.getIntrinsicHeight()),
                            Bitmap.Config.ARGB_8888);
                    // The bounds must match the new bitmap so that the drawable fills it exactly
                    // when drawn.
                    icon.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    icon.draw(new Canvas(bitmap));
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                callback.onDataReady(new ByteArrayInputStream(out.toByteArray()));
            } catch (PackageManager.NameNotFoundException e) {
                // An unknown or uninstalled package makes getApplicationIcon throw, and Glide is
                // told the load failed.
                callback.onLoadFailed(e);
            }
        }

        /**
         * Nothing needs releasing here, because the stream only wraps an in-memory byte array.
         */
        @Override
        public void cleanup() {
        }

        @Override
        public void cancel() {
        }

        @NonNull
        @Override
        public Class<InputStream> getDataClass() {
            return InputStream.class;
        }

        @NonNull
        @Override
        public DataSource getDataSource() {
            // LOCAL tells Glide the data came from the device rather than from a remote source.
            return DataSource.LOCAL;
        }
    }

    /** Makes the loader for the registry. */
    public static class Factory implements ModelLoaderFactory<Digestible, InputStream> {
        private final Context context;

        public Factory(Context context) {
            // Keeps the application context, so the loaders it builds never hold an activity.
            this.context = context.getApplicationContext();
        }

        @NonNull
        @Override
        public ModelLoader<Digestible, InputStream> build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new DigestModelLoader(context);
        }

        @Override
        public void teardown() {
        }
    }
}
