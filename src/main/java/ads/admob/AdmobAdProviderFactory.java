/*
 * Creates Admob ad providers for one provider entry once the Admob vendor has been set up.
 * initVendor reads the Admob init data from the ad config, starts the mobile ads SDK with an app
 * id taken from that data or from the manifest metadata, and applies the configured ad volume. It
 * sets sdkInitialized either right away or from the SDK completion callback. createProvider builds
 * nothing until isInitialized sees both that flag and the base class's initialized flag. It then
 * picks a provider class by the entry's ad type name and swaps in fixed test unit ids when the
 * use_test_ad preference is on.
 */
package ads.admob;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.ads.gm2;
import com.google.android.gms.internal.ads.i_2;

import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import ad.provider.mopub.MoPubRendererRegistry;
import ads.admob.provider.AdmobBannerAdProvider;
import ads.admob.provider.AdmobInterstitialAdProvider;
import ads.admob.provider.AppOpenAdProvider;
import ads.admob.provider.NativeAdProvider;
import ads.admob.provider.NativeBannerProvider;
import ads.admob.provider.RewardedVideoProvider;
import app.main.ads.AdsPresenter;
import ads.provider.AdConfigHelper;
import ads.provider.BaseAdFactory;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.Logger;

import org.json.JSONObject;

import java.util.Objects;
import java.util.Random;

/**
 * Factory for Admob providers. It hands out providers only after both the base init flag and
 * sdkInitialized are set.
 */
public class AdmobAdProviderFactory extends BaseAdFactory {
    public static final Logger logger = Logger.getLogger("AdmobAdProviderFactory");
    /**
     * Set by initVendor directly on the server-config path, or later from the SDK completion
     * callback on the manifest path. It is only read together with the inherited initialized flag.
     */
    public boolean sdkInitialized = false;

    public AdmobAdProviderFactory() {
        super("Admob");
        // Registers an Admob renderer factory in the shared renderer registry. The contains check
        // skips the add when the list already holds an entry equal to the new instance.
        MoPubRendererRegistry registry = MoPubRendererRegistry.getInstance();
        AdmobRendererFactory rendererFactory = new AdmobRendererFactory();
        if (!registry.factories.contains(rendererFactory)) {
            registry.factories.add(rendererFactory);
        }
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo adProviderEntity, String adUnitId, AdSize requestAdSize) {
        // Returns null until both init flags are set, so a null result can mean "not ready" as
        // well as "unsupported type".
        if (!isInitialized()) {
            logger.warn("Not inited. Cancel create ad provider. adProviderEntity: " + adProviderEntity.toString());
            return null;
        }
        AdProvider adProvider = null;
        // Chooses the provider by adTypeName. A name that matches no case leaves adProvider null,
        // and a null name makes the String switch throw NullPointerException.
        switch (adProviderEntity.adTypeName) {
            case "Interstitial":
                // When the use_test_ad preference is on, the configured unit id is replaced by one
                // of two fixed test ids, picked at random on each call.
                boolean useTestAdmobInterstitial = AdPreferences.getBooleanPref(context, "use_test_ad", false);
                if (useTestAdmobInterstitial) {
                    if (new Random().nextBoolean()) {
                        adUnitId = "ca-app-pub-3940256099942544/1033173712";
                    } else {
                        adUnitId = "ca-app-pub-3940256099942544/8691691433";
                    }
                    logger.info("User test ad unit id: " + adUnitId);
                }
                adProvider = new AdmobInterstitialAdProvider(context, adProviderEntity, adUnitId);
                break;
            case "Banner":
                boolean useTestAdmobBanner = AdPreferences.getBooleanPref(context, "use_test_ad", false);
                if (useTestAdmobBanner) {
                    adUnitId = "ca-app-pub-3940256099942544/6300978111";
                    // In test mode a missing size falls back to 320x50, so the size check below
                    // passes.
                    if (requestAdSize == null) {
                        requestAdSize = new AdSize(320, 50);
                    }
                    logger.info("User test ad unit id: " + adUnitId);
                }

                // admob banner
                if (TextUtils.isEmpty(adUnitId)) {
                    logger.warn("adUnitId is empty");
                } else if (requestAdSize == null) {
                    logger.warn("adSize is null");
                } else {
                    // A banner is built only with a non-empty unit id and a size; otherwise a
                    // warning is logged and null is returned. The app's size is copied width and
                    // height into the SDK's AdSize.
                    com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(requestAdSize.width, requestAdSize.height);
                    adProvider = new AdmobBannerAdProvider(context, adProviderEntity, adUnitId, adSize);
                }
                break;
            case "RewardedVideo":
                boolean useTestAdmobRewardVideo = AdPreferences.getBooleanPref(context, "use_test_ad", false);
                if (useTestAdmobRewardVideo) {
                    adUnitId = "ca-app-pub-3940256099942544/5224354917";
                    logger.info("User test ad unit id: " + adUnitId);
                }
                // Rewarded video, interstitial and app-open skip the empty unit id check that
                // banner, native and native banner apply.
                adProvider = new RewardedVideoProvider(context, adProviderEntity, adUnitId);
                break;
            case "Native":
                boolean useTestAdmobNative = AdPreferences.getBooleanPref(context, "use_test_ad", false);
                if (useTestAdmobNative) {
                    if (new Random().nextBoolean()) {
                        adUnitId = "ca-app-pub-3940256099942544/2247696110";
                    } else {
                        adUnitId = "ca-app-pub-3940256099942544/1044960115";
                    }
                    logger.info("User test ad unit id: " + adUnitId);
                }
                if (TextUtils.isEmpty(adUnitId)) {
                    logger.warn("adUnitId is empty");
                } else {
                    adProvider = new NativeAdProvider(context, adProviderEntity, adUnitId);
                }
                break;

            // Native banner has no test-mode override, so it uses the passed unit id and size as
            // given.
            case "NativeBanner":
                if (TextUtils.isEmpty(adUnitId)) {
                    logger.warn("adUnitId is empty");
                } else if (requestAdSize == null) {
                    logger.warn("adSize is null");
                } else {
                    com.google.android.gms.ads.AdSize adSize = new com.google.android.gms.ads.AdSize(requestAdSize.width, requestAdSize.height);
                    adProvider = new NativeBannerProvider(context, adProviderEntity, adUnitId, adSize);
                }
                break;
            case "AppOpen":
                boolean useTestAdmobAppOpen = AdPreferences.getBooleanPref(context, "use_test_ad", false);
                if (useTestAdmobAppOpen) {
                    adUnitId = "ca-app-pub-3940256099942544/9257395921";
                    logger.info("User test ad unit id: " + adUnitId);
                }
                adProvider = new AppOpenAdProvider(context, adProviderEntity, adUnitId);
                break;

        }
        return adProvider;
    }

    @Override
    public boolean initVendor(Context context) {
        AdConfigManager adConfigManager = AdConfigManager.getInstance();
        // Makes sure the config manager has its data provider. requireNonNull throws if it is
        // null, and the cast throws ClassCastException if it is not an AdsPresenter.
        adConfigManager.ensureDataProvider();
        Objects.requireNonNull((AdsPresenter) adConfigManager.dataProvider);
        JSONObject adVendorInitData = AdConfigHelper.getVendorInitDataFor("Admob");
        // Missing Admob init data fails the setup and leaves sdkInitialized false.
        if (adVendorInitData == null) {
            logger.warn("Failed to get adVendorInitData. It's null");
            return false;
        }

        String appId = null;
        String appIdFromServerConfig = adVendorInitData.optString("appId");
        // A server-supplied appId takes priority over the manifest. On this path sdkInitialized is
        // set as soon as the init call returns, without waiting for a callback.
        if (!TextUtils.isEmpty(appIdFromServerConfig)) {
            // Initialize the Google Mobile Ads SDK.
            appId = appIdFromServerConfig;
            gm2.g().d(context, appId, null);
            sdkInitialized = true;
        } else {
            // Any exception while reading the manifest metadata, including a missing metaData
            // bundle, is logged and leaves appId null. The next check turns that into a false
            // result.
            try {
                PackageManager packageManager = context.getPackageManager();
                Bundle data = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                appId = data.getString("com.google.android.gms.ads.APPLICATION_ID");
            } catch (Exception e) {
                logger.error(e);
            }

            if (TextUtils.isEmpty(appId)) {
                logger.warn("No app id found in AdVendorInitData and Metadata in AndroidManifest. Vendor Name: Admob");
                return false;
            }
            logger.info("Get appId from manifest. AppID: " + appId);

            // On the manifest path sdkInitialized flips only when this callback runs. Until then
            // isInitialized stays false and createProvider returns null.
            OnInitializationCompleteListener listener = new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    logger.info("Admob inited callback");
                    sdkInitialized = true;
                }
            };

            gm2.g().d(context, null, listener);
        }

        // adVolume defaults to 1.0 when absent. A value outside 0..1, say 1.5, makes checkArgument
        // throw IllegalArgumentException out of initVendor after the SDK init call has already
        // been made.
        float adVolume = (float) adVendorInitData.optDouble("adVolume", 1.0);
        gm2 mobileAds = gm2.g();
        Preconditions.checkArgument(0.0F <= adVolume && adVolume <= 1.0F, "The app volume must be a value between 0 and 1 inclusive.");
        // The volume is set while holding a lock on mobileAds.b. checkState throws
        // IllegalStateException while mobileAds.c is null, so this block must follow one of the
        // init calls above. A RemoteException from the volume call is only logged, and initVendor
        // still returns true.
        synchronized (mobileAds.b) {
            Preconditions.checkState(mobileAds.c != null, "MobileAds.initialize() must be called prior to setting the app volume.");
            try {
                mobileAds.c.O4(adVolume);
            } catch (RemoteException e) {
                i_2.y2("Unable to set app volume.", e);
            }
        }
        // true means setup was started, not that sdkInitialized is set; on the manifest path it
        // may still be false at this point.
        return true;
    }

    @Override
    public boolean isInitialized() {
        return initialized && sdkInitialized;
    }
}
