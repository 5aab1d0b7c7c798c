/*
 * Receives MoPub's SDK initialization-finished callback and only writes a debug line through
 * MoPubProviderFactory's logger.
 */
package ad.provider.mopub;

import com.mopub.common.SdkInitializationListener;

public class MoPubSdkInitListener implements SdkInitializationListener {

    public MoPubSdkInitListener(MoPubProviderFactory factory) {
    }

    @Override
    public void onInitializationFinished() {
        MoPubProviderFactory.logger.debug("==> onInitializationFinished");
    }
}
