/*
 * Starts the Tapjoy SDK from an sdkKey in the vendor init data but creates no providers.
 * initVendor reads the init data under an empty vendor key and connects only when a key is
 * present. It returns true whenever init data exists, even with no key or before the connection
 * finishes. isInitialized always reports false, and createProvider always returns null.
 */
package app.ad.tapjoy;

import android.content.Context;
import android.text.TextUtils;

import com.tapjoy.TJConnectListener;
import com.tapjoy.Tapjoy;

import lib.common.core.Logger;
import ads.provider.AdConfigHelper;
import ads.provider.BaseAdFactory;
import ad.config.AdConfigManager;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import lib.common.core.ads.provider.AdProvider;

import com.shared.lang.text.Strings;

import app.main.ads.AdsPresenter;

import java.util.Objects;

import org.json.JSONObject;

public class TapjoyAdProviderFactory extends BaseAdFactory {
    public static final Logger logger = Logger.getLogger("TapjoyAdProviderFactory");

    public TapjoyAdProviderFactory() {
        super("");
    }

    @Override
    public boolean initVendor(Context context) {
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        adConfigManager.ensureDataProvider();
        Objects.requireNonNull((AdsPresenter) adConfigManager.dataProvider);
        JSONObject adVendorInitData = AdConfigHelper.getVendorInitDataFor("");
        // Missing init data is the only case that returns false.
        if (adVendorInitData == null) {
            logger.warn("Failed to get adVendorInitData. It's null");
            return false;
        }
        String sdkKey = adVendorInitData.optString("sdkKey");
        if (!TextUtils.isEmpty(sdkKey)) {
            Strings.logJoined("Get sdkKey from manifest. SdkKey: ", sdkKey, logger);
            // Tapjoy debug output is on when the app log level is 2 or lower.
            Tapjoy.setDebugEnabled(Logger.logLevel <= 2);
            // The connect result arrives through this listener and is only logged, so it never
            // changes the value initVendor returns.
            Tapjoy.connect(context, sdkKey, null, new TJConnectListener() {
                @Override
                public void onConnectFailure() {
                    logger.debug("Init failed");
                }

                @Override
                public void onConnectSuccess() {
                    logger.debug("Init success");
                }
            });
        }
        return true;
    }

    @Override
    public boolean isInitialized() {
        return false;
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo adProviderEntity, String adUnitId, AdSize adSize) {
        logger.warn(Strings.newBuilder("Not implement yet. Cancel create ad provider. adProviderEntity: ").append(adProviderEntity.toString()).toString());
        return null;
    }
}
