/*
 * Landing screen shown on return to the foreground. On every resume it either starts an app-open
 * ad flow or plays an intro animation. The ad path needs LanguageTags to be available, a launch
 * count above zero and no license. It fetches ads, hands the waiting to a background thread along
 * with the start time, and logs an analytics event. Otherwise the logo, app name and slogan fade
 * and slide in one after another, and a listener is attached to the end of the sequence.
 */
package vpn.xnetwork.main.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import lib.common.core.Logger;
import lib.common.track.Analytics;

import shared.util.common.helper.LanguageTags;

import app.core.prefs.AppPreferences;
import app.base.activity.PresenterActivity;
import app.trial.server.LicenseHelper;
import m.b.e.listeners.AppOpenAdWaitTask;
import m.b.e.listeners.BackToFrontAnimatorListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.ads.AppOpenAdManager;

public class BackToFrontLandingActivity extends PresenterActivity {
    public static final Logger LOG = Logger.create("BackToFrontLandingActivity");
    public Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Created in onCreate on the main thread, so anything posted through it runs there.
        handler = new Handler();
        setContentView(R.layout.activity_landing);
    }

    @Override
    public void onResume() {
        super.onResume();

        // A launch count above zero excludes the very first launch; licensed users always get the
        // animation.
        if (LanguageTags.isAvailable() && AppPreferences.getLaunchCount(this) > 0 && !LicenseHelper.isLicensed(this)) {
            // Show app open ad
            AppOpenAdManager appOpenAdManager = AppOpenAdManager.getInstance();
            appOpenAdManager.fetchAds(this);

            // elapsedRealtime is monotonic, so a wait measured from this start is unaffected by
            // wall-clock changes.
            long now = SystemClock.elapsedRealtime();
            // A plain thread keeps the wait off the main thread.
            new Thread(new AppOpenAdWaitTask(this, now)).start();

            Analytics.getInstance().logEvent("show_aod_back_to_front", null);
        } else {
            // Animate the landing views

            View ivLogo = findViewById(R.id.iv_logo);
            View ivAppName = findViewById(R.id.iv_app_name);
            TextView tvSlogan = findViewById(R.id.tv_slogan);
            // The start values are applied before the animators run, so the views stay hidden
            // until their turn. The 200 offset matches the animators' start value.
            ivLogo.setAlpha(0);
            ivAppName.setTranslationY(200);
            ivAppName.setAlpha(0);
            tvSlogan.setTranslationY(200);
            tvSlogan.setAlpha(0);

            ObjectAnimator logoTransition = ObjectAnimator.ofFloat(ivLogo, View.ALPHA, 0, 1f);
            logoTransition.setDuration(1000);

            ObjectAnimator appNameYTransition = ObjectAnimator.ofFloat(ivAppName, View.TRANSLATION_Y, 200.0f, 0.0f);
            appNameYTransition.setDuration(1000);
            appNameYTransition.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator appNameAlphaTransition = ObjectAnimator.ofFloat(ivAppName, View.ALPHA, 0.0f, 1.0f);
            appNameAlphaTransition.setDuration(1000);
            appNameAlphaTransition.setInterpolator(new DecelerateInterpolator());
            AnimatorSet appNameTransition = new AnimatorSet();
            appNameTransition.playTogether(appNameYTransition, appNameAlphaTransition);

            ObjectAnimator sloganYTransition = ObjectAnimator.ofFloat(tvSlogan, View.TRANSLATION_Y, 200.0f, 0.0f);
            sloganYTransition.setDuration(1000);
            sloganYTransition.setInterpolator(new DecelerateInterpolator());
            ObjectAnimator sloganAlphaTransition = ObjectAnimator.ofFloat(tvSlogan, View.ALPHA, 0.0f, 1.0f);
            sloganAlphaTransition.setDuration(1000);
            sloganAlphaTransition.setInterpolator(new DecelerateInterpolator());
            AnimatorSet sloganTransition = new AnimatorSet();
            sloganTransition.playTogether(sloganYTransition, sloganAlphaTransition);

            AnimatorSet set = new AnimatorSet();
            // Three one-second stages run in order, so the set ends, and its listener is notified,
            // after about three seconds.
            set.playSequentially(logoTransition, appNameTransition, sloganTransition);
            set.addListener(new BackToFrontAnimatorListener(this));
            set.start();
        }
    }


}
