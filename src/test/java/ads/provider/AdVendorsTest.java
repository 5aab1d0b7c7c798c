package ads.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.welvelix.common.ad.debug.AdsDebugTestAdsActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ad.config.AdPreferences;
import ad.presenter.AdType;
import ad.presenter.MixInterstitialAdPresenter;
import ad.provider.model.AdPresenterEntity;
import app.ads.debug.AdsDebugTestAdsListener;
import app.ads.debug.AdsDebugTestBannerListener;
import app.ads.debug.AdsDebugTestInterstitialListener;
import lib.common.config.RemoteConfigHolder;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * J19: each vendor's test presenters (remote-config defaults) load and show through its stand-in;
 * a remote-config refresh that disables a vendor is stored at once (J21).
 */
@RunWith(RobolectricTestRunner.class)
public class AdVendorsTest {
  static void idle() {
    ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
  }

  @Test
  public void eachVendorLoadsAndShows() {
    AdsDebugTestAdsActivity a = Robolectric.buildActivity(AdsDebugTestAdsActivity.class).setup().get();
    AdManager ads = AdManager.getInstance();
    for (String id : new String[] {"R_TEST_Applovin", "R_TEST_PangleGlobal", "R_TEST_Mopub"}) {
      a.rewardedVideoPresenter = ads.createRewardedPresenter(a, id);
      a.rewardedVideoPresenter.listener = a.new RewardedVideoCallback();
      a.rewardedVideoPresenter.loadAd(a);
      idle();
      assertEquals(id, "onRewardedVideoAdLoaded", ShadowToast.getTextOfLatestToast());
      a.rewardedVideoPresenter.showAd(a);
      idle();
      assertEquals(id, "Rewarded", ShadowToast.getTextOfLatestToast());
    }
    for (String id : new String[] {"I_TEST_Applovin", "I_TEST_AdColony", "I_TEST_PangleGlobal", "I_TEST_Mopub"}) {
      AdPresenterEntity entity = new AdPresenterEntity(id, AdType.Interstitial);
      a.interstitialAdPresenter = new MixInterstitialAdPresenter(a, entity, ads.createAdProviders(a, entity));
      a.interstitialAdPresenter.listener = new AdsDebugTestInterstitialListener(a);
      a.interstitialAdPresenter.loadAd(a);
      idle();
      assertEquals(id, "onAdLoaded", ShadowToast.getTextOfLatestToast());
      assertTrue(id, a.interstitialAdPresenter.showAd(a).shown);
      idle();
      assertNull(id, a.interstitialAdPresenter); // closed
    }
    ViewGroup container = a.findViewById(R.id.ad_container);
    for (String id : new String[] {"N_TEST_PangleGlobal", "N_TEST_Mopub"}) {
      container.removeAllViews();
      a.nativeAdPresenter = ads.createPresenter(a, id);
      a.nativeAdPresenter.listener = new AdsDebugTestAdsListener(a, container);
      a.nativeAdPresenter.loadAd(a);
      idle();
      assertTrue(id, container.getChildCount() > 0);
    }
    for (String id : new String[] {"B_TEST_Applovin", "B_TEST_AdColony", "B_TEST_PangleGlobal", "B_TEST_Mopub"}) {
      container.removeAllViews();
      a.bannerAdPresenter = ads.createPresenter(a, id);
      a.bannerAdPresenter.containerView = container;
      a.bannerAdPresenter.listener = new AdsDebugTestBannerListener(a, container);
      a.bannerAdPresenter.loadAd(a);
      idle();
      assertTrue(id, container.getChildCount() > 0);
    }

    assertTrue(AdPreferences.isVendorEnabled(a, "Mopub"));
    FirebaseRemoteConfig.getInstance().setFetchedValue("Config", "{\"DisabledVendorList\": [\"Mopub\", \"Tapjoy\"]}");
    RemoteConfigHolder.refresh();
    idle();
    assertEquals("Mopub|Tapjoy", a.getSharedPreferences("ad_config", 0).getString("disabled_vendor_list", null));
    assertFalse(AdPreferences.isVendorEnabled(a, "Mopub"));
  }
}
