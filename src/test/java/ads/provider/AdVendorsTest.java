/*
 * Drives the debug Test Ads activity under Robolectric: for each vendor a fetched Remote Config
 * value points one *_TEST presenter at that vendor's provider, a row is tapped, and the result is
 * read from toasts, a global listener or the ad container. It then refreshes the config to disable
 * a vendor and checks the stored list, and exercises single providers built through AdManager for
 * destroy and readiness. Every step idles the main looper so posted callbacks run before the
 * assertions.
 */
package ads.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvelix.common.ad.debug.AdsDebugTestAdsActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ad.config.AdPreferences;
import ad.presenter.AdType;
import ad.provider.model.AdPresenterEntity;
import app.ad.listener.AdFullListener;
import app.ad.listener.AdFullscreenListener;
import app.main.startup.modules.GlobalAdListener;
import core.common.ads.AdListenerRegistry;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.RewardedVideoAdProvider;
import lib.common.config.RemoteConfigHolder;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * The Test Ads screen's buttons load and show each vendor's ads, its *_TEST presenters set to that vendor;
 * a remote-config refresh that disables a vendor is stored at once; the vendors' providers drop their ads at
 * destroy and are ready when they report loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class AdVendorsTest {
    /**
     * Set once the activity is built; tap needs it.
     */
    private AdsDebugTestAdsActivity screen;

    /** Taps the screen's row: 0/1 load/show rewarded, 2/3 load/show interstitial, 4 native, 5 banner. */
    private void tap(int row) {
        ((ViewGroup) screen.findViewById(R.id.tlv_diagnostic)).getChildAt(row).performClick();
        // Two seconds of looper time lets the load or show post its callbacks and toasts before
        // the caller asserts.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Points one of the screen's presenters at one vendor's provider, as a fetched Remote Config value. */
    private static void use(String presenter, String provider) {
        // Each call replaces the presenter's whole provider list with this single entry, so the
        // last call wins.
        FirebaseRemoteConfig.getInstance().setFetchedValue(presenter, "{\"Enabled\": true, \"Providers\": {\""
                + provider + "\": {\"\": \"zone_test\", \"AdSize\": \"320,50\"}}}");
    }

    /** One vendor's provider, built by AdManager from a presenter's Remote Config value. */
    private static AdProvider provider(String provider, AdType type) {
        // All calls share the P_TEST key, so each overwrites the previous; index 0 is the only
        // provider configured.
        use("P_TEST", provider);
        return AdManager.getInstance().createAdProviders(RuntimeEnvironment.getApplication(),
                new AdPresenterEntity("P_TEST", type))[0];
    }

    /** Records a provider's events by name. */
    static class Events implements AdFullListener, AdFullscreenListener {
        /**
         * Events land in call order, and the assertions compare the list's toString.
         */
        final List<String> calls = new ArrayList<>();
        public void onAdLoaded() { calls.add("loaded"); }
        public void onAdClosed() { calls.add("closed"); }
        public void onAdClicked() { calls.add("clicked"); }
        public void onAdImpression() { calls.add("impression"); }
        public void onAdError(String errorMsg) { calls.add("error"); }
        public void onRewarded() { calls.add("rewarded"); }
    }

    @Test
    public void eachVendorLoadsAndShowsOnceFromTheScreen() {
        List<String> shown = new ArrayList<>();
        // Registered globally and never removed, it records the ad unit id of every presenter
        // shown from here on.
        AdListenerRegistry.getInstance().listeners.add(new GlobalAdListener(null) {
            @Override
            public void onAdShown(AdPresenterEntity presenter) {
                shown.add(presenter.adUnitId);
            }
        });
        // setup takes the activity through create, start and resume so its rows exist before any
        // tap.
        screen = Robolectric.buildActivity(AdsDebugTestAdsActivity.class).setup().get();
        for (String vendor : new String[] {"Applovin", "PangleGlobal", "Mopub"}) {
            use("R_TEST", vendor + "-RewardedVideo");
            tap(0);
            // The vendor string is the failure message, naming the vendor whose load didn't toast.
            assertEquals(vendor, "onRewardedVideoAdLoaded", ShadowToast.getTextOfLatestToast());
            tap(1);
            assertEquals(vendor, "Rewarded", ShadowToast.getTextOfLatestToast());
        }
        for (String provider : new String[] {"Applovin-Interstitial", "AdColony-Interstitial",
                "PangleGlobal-InterstitialVideo", "Mopub-Interstitial"}) {
            use("I_TEST", provider);
            // Cleared per provider so the assertion below counts only this show's events.
            shown.clear();
            tap(2);
            assertEquals(provider, "onAdLoaded", ShadowToast.getTextOfLatestToast());
            tap(3);
            assertEquals(provider, Collections.singletonList("I_TEST"), shown); // one shown event per show
            assertNull(provider, screen.interstitialAdPresenter); // closed
        }
        // Native and banner rows both render into this container.
        ViewGroup container = screen.findViewById(R.id.ad_container);
        for (String vendor : new String[] {"PangleGlobal", "Mopub"}) {
            use("N_TEST", vendor + "-Native");
            tap(4);
            assertTrue(vendor, container.getChildCount() > 0);
        }
        for (String vendor : new String[] {"Applovin", "AdColony", "PangleGlobal", "Mopub"}) {
            use("B_TEST", vendor + "-Banner");
            tap(5);
            assertTrue(vendor, container.getChildCount() > 0);
        }

        // Enabled before the refresh, so the change below comes from it.
        assertTrue(AdPreferences.isVendorEnabled(screen, "Mopub"));
        FirebaseRemoteConfig.getInstance().setFetchedValue("Config", "{\"DisabledVendorList\": [\"Mopub\", \"Tapjoy\"]}");
        RemoteConfigHolder.refresh();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The disabled list is stored joined with '|' in the "ad_config" preferences, including
        // the vendor the test never used.
        assertEquals("Mopub|Tapjoy", screen.getSharedPreferences("ad_config", 0).getString("disabled_vendor_list", null));
        assertFalse(AdPreferences.isVendorEnabled(screen, "Mopub"));

        Context context = RuntimeEnvironment.getApplication();
        // an Admob native ad that arrives after destroy is not kept nor reported loaded
        ads.admob.provider.NativeAdProvider admob =
                (ads.admob.provider.NativeAdProvider) provider("Admob-Native", AdType.NativeAndBanner);
        admob.loadAd(context);
        // Destroy comes before the looper runs, so the load's result arrives after destroy.
        admob.destroy(context);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(admob.mNativeAd);
        assertFalse(admob.loaded);

        // a destroyed Pangle banner destroys its express ad: its view reports no more clicks
        Events banner = new Events();
        AbstractBannerProvider pangle = (AbstractBannerProvider) provider("PangleGlobal-Banner", AdType.NativeAndBanner);
        // Events implements both listener types, so the same recorder fits the banner and the
        // rewarded provider.
        pangle.setListener(banner);
        pangle.loadAd(context);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View view = pangle.getView(context);
        // A click before destroy is recorded; the one after destroy must not add a second
        // "clicked".
        view.performClick();
        pangle.destroy(context);
        view.performClick();
        assertEquals("[loaded, clicked]", banner.calls.toString());

        // a Pangle rewarded video is ready in its loaded callback, and a show from there rewards
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RewardedVideoAdProvider rewarded =
                (RewardedVideoAdProvider) provider("PangleGlobal-RewardedVideo", AdType.RewardedVideo);
        // Overrides onAdLoaded to check readiness and show from inside the callback, in place of
        // recording a plain "loaded".
        Events video = new Events() {
            @Override
            public void onAdLoaded() {
                calls.add("loaded, ready " + rewarded.isReady());
                rewarded.showAd(activity);
            }
        };
        rewarded.setRewardedVideoAdCallback(video);
        rewarded.loadAd(context);
        // Two seconds lets load, show, reward and close all run.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // The exact list also means no impression or error event reached this recorder.
        assertEquals("[loaded, ready true, rewarded, closed]", video.calls.toString());
    }
}
