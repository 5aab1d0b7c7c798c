/*
 * Splash screen that routes the user on at launch. onCreate keeps the launch intent, sends a
 * deep-link event for one host, and sends users who have not accepted the agreement to
 * AgreementActivity instead. onResume either starts loading an app-open ad and hands the wait to
 * LandingAdWaitTask on a background thread, or plays a three-step logo animation that ends in
 * LandingAnimatorListener. onResume also reports once whether the device is a tablet or a phone.
 * gotoMain opens MainActivity and closes this screen.
 */
package vpn.xnetwork.main.ui.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import androidx.lifecycle.LifecycleObserver;

import lib.common.core.Logger;
import lib.common.track.Analytics;
import lib.core.common.util.ConfigUtils;

import shared.util.common.helper.LanguageTags;

import app.core.prefs.AppPreferences;
import app.base.activity.PresenterActivity;
import app.trial.server.LicenseHelper;
import m.b.e.listeners.LandingAdWaitTask;
import m.b.e.listeners.LandingAnimatorListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.ads.AppOpenAdManager;

public class LandingActivity extends PresenterActivity implements LifecycleObserver {
    public static final Logger LOG = Logger.forName("LandingActivity");
    /**
     * Holds the latest intent. It is set in onCreate and replaced in onNewIntent, so
     * handleDeepLink reads the newest one.
     */
    public Intent intent;
    public Handler handler;

    /**
     * Returns false, so gotoMain and the animation branch of onResume carry on instead of
     * finishing early.
     */
    public final boolean shouldFinish() {
        return false;
    }

    public final void gotoMain() {
        if (shouldFinish()) {
            finish();
            return;
        }

        Intent intent = new Intent(LandingActivity.this, MainActivity.class);
        startActivity(intent);

        // The transition override follows startActivity so it applies to this switch. Finishing
        // afterwards removes the splash from the back stack, so Back does not return to it.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        finish();
    }

    /**
     * Only the host of the data URI is checked. A missing intent, a missing URI or any other host
     * sends nothing.
     */
    public final void handleDeepLink() {
        if (intent == null) {
            return;
        }
        Uri data = intent.getData();
        if (data == null) {
            return;
        }
        String host = data.getHost();
        if ("open.app.ace".equals(host)) {
            Analytics.getInstance().sendEvent("deep_link_ace", null);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        handler = new Handler();
        setContentView(R.layout.activity_landing);
        intent = getIntent();

        handleDeepLink();

        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        // Missing preferences and a missing key both count as not agreed.
        boolean isAgreeAgreed = false;
        if (sharedPreferences != null) {
            isAgreeAgreed = sharedPreferences.getBoolean("is_agreement_agreed", false);
        }
        // Without agreement the user is redirected, and this screen closes with no transition
        // animation, so the agreement screen takes the splash's place.
        if (!isAgreeAgreed) {
            Intent agreementIntent = new Intent(LandingActivity.this, AgreementActivity.class);
            startActivity(agreementIntent);
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // The field is updated before handling because handleDeepLink reads the field, not the
        // argument.
        intent = newIntent;
        handleDeepLink();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The ad path needs the feature enabled, at least one earlier launch counted and no
        // license. With a launch count of 0 the animation always plays instead.
        if (LanguageTags.isAppOpenAdEnabled() && AppPreferences.getLaunchCount(LandingActivity.this) > 0 && !LicenseHelper.isLicensed(this)) {
            // 开始加载 AOD 广告
            AppOpenAdManager.getInstance().fetchAds(LandingActivity.this);

            // The start timestamp, taken from the monotonic clock, is handed to the wait task,
            // which runs on its own thread rather than the main thread.
            final long currTime = SystemClock.elapsedRealtime();
            new Thread(new LandingAdWaitTask(LandingActivity.this, currTime)).start();
            Analytics.getInstance().sendEvent("show_aod_cold_start", null);
        } else {
            if (shouldFinish()) {
                finish();
                return;
            }

            final View logoImageView = findViewById(R.id.iv_logo);
            final View appNameImageView = findViewById(R.id.iv_app_name);
            final TextView sloganView = findViewById(R.id.tv_slogan);

            // The views start hidden and 200 px below their place, so the first frame does not
            // show them in their final state before the animators run.
            logoImageView.setAlpha(0);
            appNameImageView.setTranslationY(200f);
            appNameImageView.setAlpha(0f);
            sloganView.setTranslationY(200f);
            sloganView.setAlpha(0f);

            final ObjectAnimator alphaLogo = ObjectAnimator.ofFloat(logoImageView, View.ALPHA, 0f, 1f);
            alphaLogo.setDuration(1000);

            final ObjectAnimator translateAppName = ObjectAnimator.ofFloat(appNameImageView,
                    View.TRANSLATION_Y, 200f, 0);
            translateAppName.setDuration(1000);
            translateAppName.setInterpolator(new DecelerateInterpolator());
            final ObjectAnimator alphaAppName = ObjectAnimator.ofFloat(appNameImageView, View.ALPHA, 0f, 1f);
            alphaAppName.setDuration(1000);
            alphaAppName.setInterpolator(new DecelerateInterpolator());
            final AnimatorSet appNameAnimatorSet = new AnimatorSet();
            appNameAnimatorSet.playTogether(translateAppName, alphaAppName);

            final ObjectAnimator translateSlogan = ObjectAnimator.ofFloat(sloganView, View.TRANSLATION_Y, 200f, 0);
            translateSlogan.setDuration(1000);
            translateSlogan.setInterpolator(new DecelerateInterpolator());
            final ObjectAnimator alphaSlogan = ObjectAnimator.ofFloat(sloganView, View.ALPHA, 0f, 1f);
            alphaSlogan.setDuration(1000);
            alphaSlogan.setInterpolator(new DecelerateInterpolator());

            final AnimatorSet sloganAnimatorSet = new AnimatorSet();
            sloganAnimatorSet.playTogether(translateSlogan, alphaSlogan);

            // The steps play one after another at 1000 ms each: the logo fade, then the app name,
            // then the slogan. The listener sees the end after 3000 ms in total.
            final AnimatorSet allAnimatorSet = new AnimatorSet();
            allAnimatorSet.playSequentially(alphaLogo, appNameAnimatorSet, sloganAnimatorSet);
            allAnimatorSet.addListener(new LandingAnimatorListener(this));
            allAnimatorSet.start();
        }

        // The flag is read from the "main" file but written through
        // AppPreferences.editorProvider. The event is sent once only while both refer to the same
        // file. A null preferences object counts as not yet sent.
        SharedPreferences sharedPreferences = getSharedPreferences("main", MODE_PRIVATE);
        if (sharedPreferences == null || !sharedPreferences.getBoolean("has_sent_is_phone_event", false)) {
            String event = ConfigUtils.isTablet(this) ? "is_tablet" : "is_phone";
            Analytics.getInstance().sendEvent(event, null);

            // The flag is written only when an editor is available. With none, the event is sent
            // again on the next resume.
            SharedPreferences.Editor editor = AppPreferences.editorProvider.edit(this);
            if (editor != null) {
                editor.putBoolean("has_sent_is_phone_event", true);
                editor.apply();
            }
        }
    }
}
