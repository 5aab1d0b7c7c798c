/*
 * Gives each load-and-show provider a WrapperHandle sink that owns one AdProviderWrapper;
 * setListener stores the presenter's listener both as adCallback and in that wrapper.
 */
package lib.common.core.ads.provider;

import android.content.Context;

import ad.provider.model.ProviderInfo;
import app.ad.listener.AdEventListener;
import lib.common.core.Logger;

/**
 * Load-and-show provider whose completion goes through an {@link AdProviderWrapper}.
 */
public abstract class BaseAdProvider extends AdProviderListenerHolder {

    public static final Logger logger = Logger.create("BaseAdProvider");

    public BaseAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    @Override
    public ProviderCallback createCallback() {
        return new WrapperHandle();
    }

    public void setListener(AdEventListener listener) {
        // The cast relies on createCallback returning a WrapperHandle; a subclass that overrides
        // it with another sink type makes this throw ClassCastException.
        adCallback = listener;
        ((WrapperHandle) handle).wrapper.listener = listener;
    }

    public class WrapperHandle extends InterstitialAdListener {
        public final AdProviderWrapper wrapper = new AdProviderWrapper();
    }
}
