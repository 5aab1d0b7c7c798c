/*
 * Logs whether an AppLovin impression postback succeeded or failed, using the native provider's
 * logger; the native click listener passes one when a click is tracked as an impression.
 */
package applovin.provider2;

import com.applovin.sdk.AppLovinPostbackListener;

public class ImpressionPostbackListener implements AppLovinPostbackListener {
    public ImpressionPostbackListener(ApplovinNativeAdProvider provider) {
    }

    @Override
    public void onPostbackSuccess(String url) {
        ApplovinNativeAdProvider.log.info("Post impression successfully.");
    }

    @Override
    public void onPostbackFailure(String url, int errorCode) {
        ApplovinNativeAdProvider.log.info("Failed to Post impression.");
    }
}
