/*
 * Checks the show policy of one rewarded presenter across time and shows. Install time is set just
 * inside and then past the fresh-install delay, one ad is loaded and shown, and the test checks
 * that the interval and the per-vendor daily cap then block further shows and presenter creation.
 */
package ads.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.presenter.AdType;
import ad.presenter.RewardedAdPresenter;
import ad.provider.model.AdPresenterEntity;
import app.core.prefs.AppPreferences;

/** The fresh-install delay, the interval after a show and the daily vendor cap. */
@RunWith(RobolectricTestRunner.class)
public class AdShowPolicyTest {
    @Test
    public void delayIntervalAndDailyVendorCap() {
        Context context = RuntimeEnvironment.getApplication();
        // Both Interval and DelaySinceFreshInstall are 60000 ms, one minute.
        FirebaseRemoteConfig.getInstance().setFetchedValue("R_Policy", "{\"Enabled\": true, \"Interval\": 60000,"
                + " \"DelaySinceFreshInstall\": 60000, \"Providers\": {\"Admob-RewardedVideo\":"
                + " {\"\": \"ca-app-pub-3940256099942544/5224354917\"}}}");
        // The app-wide Config key caps this vendor at one show a day.
        FirebaseRemoteConfig.getInstance().setFetchedValue("Config", "{\"AdVendorMaxShowTimesPerDay\": {\"Admob\": 1}}");
        AdPresenterEntity policy = new AdPresenterEntity("R_Policy", AdType.RewardedVideo);

        // Installed 1 s ago, 59 s short of the delay, so no show.
        AppPreferences.setInstallTime(context, System.currentTimeMillis() - 1000);
        assertFalse(AdShowPolicy.shouldShowAd(policy));
        // Installed 120 s ago, past the 60 s delay.
        AppPreferences.setInstallTime(context, System.currentTimeMillis() - 120000);
        assertTrue(AdShowPolicy.shouldShowAd(policy));

        RewardedAdPresenter presenter = AdManager.getInstance().createRewardedAdPresenter(context, "R_Policy");
        presenter.loadAd(context);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(presenter.showAd(context).shown);
        // Two seconds later is still well inside the 60 s interval.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // inside the interval the presenter refuses, and Admob has had its one show of the day
        assertFalse(AdShowPolicy.shouldShowAd(policy));
        assertFalse(presenter.showAd(context).shown);
        // Once capped, no rewarded presenter is created at all for R_Policy.
        assertNull(AdManager.getInstance().createRewardedAdPresenter(context, "R_Policy"));
        assertEquals(0, AdManager.getInstance().createAdProviders(context,
                new AdPresenterEntity("R_TEST", AdType.RewardedVideo)).length);
    }
}
