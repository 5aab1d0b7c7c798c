package ad.provider.mopub.mix;

import android.view.View;

import com.mopub.nativeads.BaseNativeAd;
import com.welvelix.common.ad.mopub.customevent.MixNativeCustomEvent;

/**
 * Wraps a MixNativeCustomEvent as a MoPub native ad, so MixNativeAdRenderer can recognize it by
 * type.
 */
public class MixNativeAd extends BaseNativeAd {

    public MixNativeCustomEvent customEvent;

    public MixNativeAd(MixNativeCustomEvent customEvent) {
        this.customEvent = customEvent;
    }

    @Override
    public void prepare(View view) {

    }

    @Override
    public void clear(View view) {

    }

    @Override
    public void destroy() {

    }
}
