/*
 * Walks from DeveloperActivity through the ads debug screens. click() finds a ThinkItem row by
 * item id, clicks it and returns the intent it started, and open() checks that intent's target and
 * builds the activity by hand. The test checks that every ad vendor reports inited, reads test ad
 * callbacks from the latest toast, and checks that ad containers fill. It also checks that the
 * splash screen finishes on its own.
 */
package com.welvelix.common.ad.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welvelix.common.ad.SplashAdActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import libs.common.core.ui.thinklist.ThinkItem;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

/** From the developer screen to the ads debug page, the provider status and the test ads. */
@RunWith(RobolectricTestRunner.class)
public class AdsDebugTest {
    /** Clicks the item with the given id in a think list and returns the screen it starts, if any. */
    static Intent click(Activity a, int list, int itemId) {
        // Only direct children of the list are scanned; items nested deeper are not found.
        ViewGroup items = a.findViewById(list);
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof ThinkItem && ((ThinkItem) items.getChildAt(i)).itemId == itemId) {
                items.getChildAt(i).performClick();
                // Two seconds of looper time let the click's posted work run before the started
                // intent is read.
                ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
                // Returns null when the click started no screen.
                return shadowOf(a).getNextStartedActivity();
            }
        }
        throw new AssertionError("no item " + itemId);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // A click that opened the wrong screen fails here with both class names, rather than
        // later.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void debugScreensLoadAndShowTestAds() {
        DeveloperActivity developer = Robolectric.buildActivity(DeveloperActivity.class).setup().get();
        AdsDebugActivity debug = open(AdsDebugActivity.class, click(developer, R.id.tlv_infos, 6));
        AdProviderStatusActivity status = open(AdProviderStatusActivity.class, click(debug, R.id.tlv_diagnostic, 5));
        String lines = ((TextView) status.findViewById(R.id.tv_ad_provider_status)).getText().toString();
        for (String vendor : new String[] {"Admob", "Applovin", "AdColony", "PangleGlobal", "Mopub", "Unity", "Generic"}) {
            // Each vendor needs its own line ending in ---inited; the full text is the failure
            // message.
            assertTrue(lines, lines.contains(vendor + "---inited\n"));
        }

        AdsDebugTestAdsActivity test = open(AdsDebugTestAdsActivity.class, click(debug, R.id.tlv_diagnostic, 7));
        // The numbers passed to click are item ids; each one is checked through the toast or state
        // it leaves.
        click(test, R.id.tlv_diagnostic, 10);
        assertEquals("onRewardedVideoAdLoaded", ShadowToast.getTextOfLatestToast());
        click(test, R.id.tlv_diagnostic, 11);
        assertEquals("Rewarded", ShadowToast.getTextOfLatestToast());

        click(test, R.id.tlv_diagnostic, 12);
        assertEquals("onAdLoaded", ShadowToast.getTextOfLatestToast());
        click(test, R.id.tlv_diagnostic, 13);
        // The presenter is null once the interstitial has been shown and closed.
        assertNull(test.interstitialAdPresenter); // shown, then closed

        ViewGroup container = test.findViewById(R.id.ad_container);
        click(test, R.id.tlv_diagnostic, 14);
        assertTrue(container.getChildCount() > 0);
        // The container is emptied between the two checks, so the second one sees only views the
        // next click added.
        container.removeAllViews();
        click(test, R.id.tlv_diagnostic, 15);
        assertTrue(container.getChildCount() > 0);

        // no vendor makes splash providers, so the splash screen ends without an ad
        shadowOf(test.getApplication()).grantPermissions("android.permission.READ_PHONE_STATE");
        SplashAdActivity splash = open(SplashAdActivity.class, click(test, R.id.tlv_diagnostic, 16));
        // Seven seconds of looper time let the splash screen's timeouts run to the end.
        ShadowLooper.idleMainLooper(7, TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
    }
}
