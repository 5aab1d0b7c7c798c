/*
 * Drives the three Mix custom events (native, banner and interstitial) the way MoPub would call
 * them. Each event gets listener objects and server extras, the main looper is idled so posted
 * callbacks run, and the recorded callback sequence is compared as a string. The shared Events
 * recorder maps both the BaseAd and the native listener callbacks to the same short labels, so
 * native and banner loads are both checked against "[loaded]". The interstitial path goes further:
 * show() must start MixInterstitialActivity, and closing that activity must add shown and then
 * dismissed to the same recorder.
 */
package com.welvelix.common.ad.mopub.customevent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.mopub.mobileads.AdData;
import com.mopub.mobileads.BaseAd;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.nativeads.BaseNativeAd;
import com.mopub.nativeads.CustomEventNative;
import com.mopub.nativeads.NativeErrorCode;
import com.welvelix.common.ad.MixInterstitialActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The Mix custom events, called as MoPub calls them, load a vendor's ad through the presenters. */
@RunWith(RobolectricTestRunner.class)
public class MixCustomEventsTest {
    /** MoPub's listeners: records the calls in order. */
    static class Events implements BaseAd.LoadListener, BaseAd.InteractionListener,
            CustomEventNative.CustomEventNativeListener {
        /**
         * Calls are appended in the order they arrive. Tests compare calls.toString(), so a
         * recorded sequence like [loaded, shown] must match the expected text exactly.
         */
        final List<String> calls = new ArrayList<>();
        public void onAdLoaded() { calls.add("loaded"); }
        public void onAdLoadFailed(MoPubErrorCode e) { calls.add("loadFailed"); }
        public void onAdFailed(MoPubErrorCode e) { calls.add("failed"); }
        public void onAdShown() { calls.add("shown"); }
        public void onAdClicked() { calls.add("clicked"); }
        public void onAdImpression() { calls.add("impression"); }
        public void onAdDismissed() { calls.add("dismissed"); }
        /**
         * Native load success and failure reuse the BaseAd labels, so one assertion form covers
         * both listener families.
         */
        public void onNativeAdLoaded(BaseNativeAd ad) { calls.add("loaded"); }
        public void onNativeAdFailed(NativeErrorCode e) { calls.add("loadFailed"); }
    }

    /** Server extras as MoPub hands them: the vendor's unit id (under the blank key) and provider type. */
    static Map<String, String> extras(String unitId, String providerType) {
        Map<String, String> extras = new HashMap<>();
        // The unit id goes under the empty-string key, which is where this test puts MoPub's
        // server extras. The providerType value chooses the vendor ad format.
        extras.put("", unitId);
        extras.put("providerType", providerType);
        return extras;
    }

    /**
     * One recorder is wired as both the load and the interaction listener before load() runs, so
     * no callback arrives with no listener set. Idling 2 seconds of main-looper time lets posted
     * load callbacks fire before the caller asserts.
     */
    static Events load(BaseAd ad, Map<String, String> extras, Integer width, Integer height) throws Exception {
        Events events = new Events();
        ad.mLoadListener = events;
        ad.mInteractionListener = events;
        ad.load(RuntimeEnvironment.getApplication(), new AdData(extras, width, height));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return events;
    }

    @Test
    public void eachEventLoadsAndTheInterstitialShows() throws Exception {
        Events natives = new Events();
        new MixNativeCustomEvent().loadNativeAd(RuntimeEnvironment.getApplication(), natives,
                Collections.emptyMap(), extras("901121737", "PangleGlobal-Native"));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals("[loaded]", natives.calls.toString());

        Map<String, String> extras = extras("901121895", "PangleGlobal-Banner");
        // The banner gets its size twice: as the adSize extra string "320,50" and as the AdData
        // width and height of 320 and 50.
        extras.put("adSize", "320,50");
        MixBannerCustomEvent2 banner = new MixBannerCustomEvent2();
        assertEquals("[loaded]", load(banner, extras, 320, 50).calls.toString());
        // A non-null view after load shows that the banner kept a view that MoPub can display.
        assertNotNull(banner.getAdView());

        MixInterstitialCustomEvent interstitial = new MixInterstitialCustomEvent();
        // The interstitial reuses a native unit and provider type, and passes null width and
        // height because it has no slot size.
        Events events = load(interstitial, extras("901121737", "PangleGlobal-Native"), null, null);
        assertEquals("[loaded]", events.calls.toString());
        interstitial.show();
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the intent instead of starting the activity, so the test builds
        // MixInterstitialActivity from that intent itself.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(MixInterstitialActivity.class.getName(), shown.getComponent().getClassName());
        ActivityController<MixInterstitialActivity> screen =
                Robolectric.buildActivity(MixInterstitialActivity.class, shown).setup();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        // The dismissed callback must be recorded by the end of the back press and full lifecycle
        // teardown, after loaded and shown.
        assertEquals("[loaded, shown, dismissed]", events.calls.toString());
    }
}
