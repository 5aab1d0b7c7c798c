/*
 * Load-and-show provider whose presenter listener is an AdVideoListener, so besides errors and
 * impressions it receives the sink's shown and close events.
 */
package lib.common.core.ads.provider;

import android.content.Context;

import ad.provider.model.ProviderInfo;
import app.ad.listener.AdVideoListener;

public abstract class InterstitialAdProvider extends AdProviderListenerHolder {

    public InterstitialAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    public void setListener(AdVideoListener listener) {
        adCallback = listener;
    }
}
