package ad.provider.mopub.mix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.MoPubAdRenderer;

/**
 * MoPub renderer for MixNativeAd. supports claims only MixNativeAd instances, and createAdView
 * returns a new bare View built from the context, ignoring the parent.
 */
public class MixNativeAdRenderer implements MoPubAdRenderer {

    @Override
    public void renderAdView(View view, BaseNativeAd adapter) {
        MixNativeAd mixNativeAd = (MixNativeAd) adapter;
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        // Type check only: any MixNativeAd is accepted regardless of which custom event it holds.
        return nativeAd instanceof MixNativeAd;
    }

    @NonNull
    @Override
    public View createAdView(@NonNull Context context, @Nullable ViewGroup parent) {
        return new View(context);
    }

}
