/*
 * Base of the rewarded-video ad providers. The callback it creates is a RewardedVideoAdListener,
 * which adds nothing to InterstitialAdListener, so rewarded events are handled the same way as
 * interstitial ones.
 */
package lib.common.core.ads.provider;

import android.content.Context;

import ad.provider.model.ProviderInfo;
import app.ad.listener.AdFullscreenListener;

public abstract class RewardedVideoAdProvider extends AdProviderListenerHolder {

    public RewardedVideoAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }

    @Override
    public ProviderCallback createCallback() {
        return new RewardedVideoAdListener();
    }

    public void setRewardedVideoAdCallback(AdFullscreenListener listener) {
        // Both inherited fields get the same listener, so events sent through either one reach it.
        adCallback = fullscreenListener = listener;
    }

    public class RewardedCallback extends InterstitialAdListener {
    }

    public class RewardedVideoAdListener extends RewardedCallback {
    }
}
