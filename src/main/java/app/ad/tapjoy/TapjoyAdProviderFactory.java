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
        AdConfigManager instance = AdConfigManager.getInstance();
        instance.ensureDataProvider();
        Objects.requireNonNull((AdsPresenter) instance.dataProvider);
        JSONObject vendorInitDataFor = AdConfigHelper.getVendorInitDataFor("");
        if (vendorInitDataFor == null) {
            logger.warn("Failed to get adVendorInitData. It's null");
            return false;
        }
        String optString = vendorInitDataFor.optString("sdkKey");
        if (!TextUtils.isEmpty(optString)) {
            Strings.logJoined("Get sdkKey from manifest. SdkKey: ", optString, logger);
            Tapjoy.setDebugEnabled(Logger.logLevel <= 2);
            Tapjoy.connect(context, optString, null, new TJConnectListener() {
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
        boolean initialized = this.initialized;
        return false;
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo adProviderEntity, String str, AdSize adSize) {
        logger.warn(Strings.newBuilder("Not implement yet. Cancel create ad provider. adProviderEntity: ").append(adProviderEntity.toString()).toString());
        return null;
    }
}
