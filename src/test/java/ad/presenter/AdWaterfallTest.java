/*
 * Runs under Robolectric with a fetched Remote Config value listing two banner providers, loads
 * the presenter and idles the main looper so callbacks run. It then checks which provider ended up
 * loaded, that the failed one was destroyed, and that equal presenter entities collapse in a
 * HashSet.
 */
package ad.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import ad.provider.model.AdPresenterEntity;
import ads.provider.AdManager;
import lib.common.core.ads.provider.AdProvider;

/** A presenter tries its providers in order; the first vendor fails, the second serves. */
@RunWith(RobolectricTestRunner.class)
public class AdWaterfallTest {
    @Test
    public void firstVendorFailsSecondServes() {
        Context context = RuntimeEnvironment.getApplication();
        // AdColony has no 320x100 banner, so its provider fails the load
        FirebaseRemoteConfig.getInstance().setFetchedValue("B_Waterfall", "{\"Enabled\": true, \"Providers\": {"
                + "\"AdColony-Banner\": {\"\": \"zone_test\", \"AdSize\": \"320,100\"},"
                + " \"Admob-Banner\": {\"\": \"ca-app-pub-3940256099942544/6300978111\", \"AdSize\": \"320,50\"}}}");
        // AdManager builds the providers in the order the JSON lists them, which is why index 0 is
        // the failing vendor.
        ViewAdPresenter presenter = AdManager.getInstance().createPresenter(context, "B_Waterfall");
        AdProvider first = presenter.adProviders[0];
        presenter.loadAd(context);
        // One second of looper time lets the failed load and the fallback load both report.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(presenter.isLoaded());
        assertEquals("Admob", presenter.getLoadedProvider().getProviderInfo().vendor);
        assertEquals("AdColony", first.getProviderInfo().vendor);
        // The waterfall destroys a provider once it fails, rather than only skipping it.
        assertTrue(first.destroyed);

        // presenters equal by content hash alike, so a set keeps one of them
        assertEquals(1, new HashSet<>(Arrays.asList(new AdPresenterEntity("B_Waterfall", AdType.NativeAndBanner),
                new AdPresenterEntity("B_Waterfall", AdType.NativeAndBanner))).size());
    }
}
