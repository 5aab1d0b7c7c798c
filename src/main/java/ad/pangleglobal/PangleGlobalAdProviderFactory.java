/*
 * Connects the Pangle ad SDK to the shared ad framework under the vendor name PangleGlobal. The
 * constructor registers a native renderer factory with the MoPub renderer registry. When the
 * vendor init data carries an appId, it also registers a mediated network entry for the Pangle
 * adapter. initVendor reads the same init data to start TTAdSdk, and createProvider maps an ad
 * type name to one of four provider classes. A missing init record or an empty appId leaves the
 * mediated network unregistered and makes initVendor return false.
 */
package ad.pangleglobal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.mopub.mobileads.PangleAdapterConfiguration;
import lib.common.core.Logger;
import ads.provider.AdConfigHelper;
import ads.provider.BaseAdFactory;
import lib.common.core.ads.provider.AdProvider;
import ad.config.AdConfigManager;
import ad.config.AdPreferences;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;
import ad.provider.mopub.MediatedNetwork;
import ad.provider.mopub.MediatedNetworkRegistry;
import ad.provider.mopub.MoPubRendererRegistry;
import ad.pangleglobal.provider.BannerAdProvider;
import ad.pangleglobal.provider.InterstitialVideoAdProvider;
import ad.pangleglobal.provider.NativeAdProviderImpl;
import ad.pangleglobal.provider.PangleGlobalRewardedVideoAdProvider;

import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public class PangleGlobalAdProviderFactory extends BaseAdFactory {
    public static final Logger logger = Logger.createLogger("PangleGlobalAdProviderFactory");

    public PangleGlobalAdProviderFactory() {
        super("PangleGlobal");

        // The renderer registry is a shared singleton list. The contains check stops a repeat
        // construction of this factory from adding a second equal renderer factory.
        MoPubRendererRegistry moPubRendererRegistry = MoPubRendererRegistry.getInstance();
        PangleNativeRendererFactory rendererFactory = new PangleNativeRendererFactory();
        if (!moPubRendererRegistry.factories.contains(rendererFactory)) {
            moPubRendererRegistry.factories.add(rendererFactory);
        }

        // initVendor reads this same PangleGlobal init record again. Here a missing record only
        // logs an error and leaves appId null, so no mediated network is registered.
        JSONObject adVendorInitData = AdConfigHelper.getVendorInitDataFor("PangleGlobal");

        String appId = null;
        if (adVendorInitData == null) {
            logger.error("Failed to get adVendorInitData. It's null");
        } else {
            // optString returns an empty string rather than null for a missing key, so the isEmpty
            // test below catches both an absent record and an absent appId.
            appId = adVendorInitData.optString("appId");
        }

        MediatedNetwork mediatedNetwork = null;
        if (TextUtils.isEmpty(appId)) {
            logger.error("Not set app id.");
        } else {
            // The network entry pairs the Pangle adapter configuration class name with a one-entry
            // map such as {app_id=<appId>}.
            HashMap<String, String> configuration = new HashMap<>();
            configuration.put("app_id", appId);
            mediatedNetwork = new MediatedNetwork(PangleAdapterConfiguration.class.getName(), configuration);
        }
        if (mediatedNetwork != null) {
            MediatedNetworkRegistry mediatedNetworkRegistry = MediatedNetworkRegistry.getInstance();
            // This uses the same duplicate guard as the renderer: the shared network list gains
            // this entry only if no equal entry is already there.
            if (!mediatedNetworkRegistry.networks.contains(mediatedNetwork)) {
                mediatedNetworkRegistry.networks.add(mediatedNetwork);
            }
        }
    }

    /**
     * Chooses the provider by providerInfo.adTypeName: Native, InterstitialVideo, RewardedVideo
     * and Banner each build their own provider, and any other name returns null. When the
     * use_test_ad preference is true, the incoming codeId is replaced by a fixed test unit id for
     * that ad type before construction. Only the banner provider also receives adSize.
     */
    @Override
    public AdProvider createProvider(final Context context, final ProviderInfo providerInfo, String codeId, AdSize adSize) {
        switch (providerInfo.adTypeName) {
            case "Native": {
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    codeId = "901121737";
                    logger.debug("User test ad unit id: " + codeId);
                }
                return new NativeAdProviderImpl(context, providerInfo, codeId);
            }
            case "InterstitialVideo": {
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    codeId = "901121073";
                    logger.debug("User test ad unit id: " + codeId);
                }
                return new InterstitialVideoAdProvider(context, providerInfo, codeId);
            }
            case "RewardedVideo": {
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    codeId = "901121365";
                    logger.debug("User test ad unit id: " + codeId);
                }
                return new PangleGlobalRewardedVideoAdProvider(context, providerInfo, codeId);
            }
            case "Banner": {
                if (AdPreferences.getBooleanPref(context, "use_test_ad", false)) {
                    codeId = "901121895";
                    logger.debug("User test ad unit id: " + codeId);
                }
                return new BannerAdProvider(context, providerInfo, codeId, adSize);
            }
            default: {
                return null;
            }
        }
    }

    /**
     * Starts TTAdSdk from the PangleGlobal init record and returns true only after init has been
     * called. A null record or an empty appId returns false without touching the SDK. The config
     * data provider is ensured first, and requireNonNull throws if it is still null.
     */
    @Override
    public boolean initVendor(Context context) {
        AdConfigManager manager = AdConfigManager.getInstance();
        manager.ensureDataProvider();
        Objects.requireNonNull(manager.dataProvider);

        JSONObject adVendorInitData = AdConfigHelper.getVendorInitDataFor("PangleGlobal");

        if (adVendorInitData == null) {
            logger.error("Failed to get adVendorInitData. It's null");
            return false;
        }

        // Check whether android.permission.WAKE_LOCK is declared
        boolean hasWakeLockPermission = false;
        // Searches the manifest's requested permissions for WAKE_LOCK, ignoring case. Any failure,
        // including a missing package, is swallowed and leaves the flag false.
        try {
            String appPackageName = context.getPackageName();
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(appPackageName, PackageManager.GET_PERMISSIONS);
            String[] requestedPermissions = packageInfo.requestedPermissions;
            if ((requestedPermissions != null) && (requestedPermissions.length > 0)) {
                for (String perm : requestedPermissions) {
                    if ("android.permission.WAKE_LOCK".equalsIgnoreCase(perm)) {
                        hasWakeLockPermission = true;
                        break;
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        if (!hasWakeLockPermission) {
            logger.debug("For video ads to work in Pangle Ad TextureView, declare the android.permission.WAKE_LOCK permission in your AndroidManifest.");
        }

        final String appId = adVendorInitData.optString("appId");
        if (TextUtils.isEmpty(appId)) {
            logger.error("appId is not set in adVendorInitData");
            return false;
        }

        // TextureView playback is turned on only when WAKE_LOCK was found. SDK debug mode follows
        // whether the app logger is at VERBOSE, and supportMultiProcess falls back to false when
        // the key is absent.
        TTAdSdk.init(context,
                new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(hasWakeLockPermission)
                .appName("Pangle")
                .allowShowPageWhenScreenLock(false)
                .debug(Logger.logLevel == Log.VERBOSE)
                .supportMultiProcess(adVendorInitData.optBoolean("supportMultiProcess"))
                .build());
        return true;
    }
}
