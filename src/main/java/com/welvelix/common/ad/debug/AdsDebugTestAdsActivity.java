/*
 * A debug screen lists nine tappable rows with ids 10 to 18 and routes every tap through one
 * shared click listener that switches on the id. Rows 10 to 15 load or show rewarded,
 * interstitial, native and banner ads through presenters kept in four fields. Rows 16 to 18 only
 * start other activities. A show row does nothing useful until its load row has stored a presenter
 * and that presenter reports it is loaded. The pause, resume and destroy callbacks read the same
 * four fields to pause, resume and finally destroy whichever presenters exist.
 */
package com.welvelix.common.ad.debug;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.welvelix.common.ad.SplashAdActivity;
import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.Logger;
import ads.provider.AdManager;
import lib.common.app.ads.FeedsAdActivity;
import lib.common.app.ads.FeedsVideoAdActivity;
import app.ads.debug.AdsDebugTestAdsListener;
import app.ads.debug.AdsDebugTestBannerListener;
import app.ads.debug.AdsDebugTestCloseListener;
import app.ads.debug.AdsDebugTestInterstitialListener;
import ad.provider.model.AdPresenterEntity;
import ad.presenter.AdType;
import ad.presenter.MixInterstitialAdPresenter;
import ad.presenter.NativeBannerAdPresenter;
import ad.presenter.RewardedAdPresenter;
import ad.presenter.ViewAdPresenter;
import app.ads.presenter.callback.EmptyRewardedAdListener;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.NativeAdProvider;
import lib.common.core.ads.provider.RewardedVideoAdProvider;
import lib.common.core.ui.activity.BaseActivity;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import libs.common.core.ui.thinklist.ThinkItem;
import libs.common.core.ui.thinklist.ThinkItemAdapter;
import libs.common.core.ui.thinklist.ThinkItemView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class AdsDebugTestAdsActivity extends BaseActivity {
    /**
     * Shared by the click handlers, the rewarded callback and logAndToast, so every status message
     * on this screen appears under one tag.
     */
    public static final Logger LOG = Logger.create("AdsDebugTestAdsActivity");
    /**
     * Set by row 14 from the N_TEST presenter string. It stays null until a tap gets a non-null
     * presenter back, and onResume and onDestroy check for that null.
     */
    public ViewAdPresenter nativeAdPresenter;
    /**
     * Set by row 15 from B_TEST. It is handled like the native presenter, and the two share one
     * on-screen container.
     */
    public ViewAdPresenter bannerAdPresenter;
    /**
     * Replaced on every row 10 tap. onPause and onResume reach into its loaded provider, and
     * onDestroy releases it.
     */
    public RewardedAdPresenter rewardedVideoPresenter;
    /**
     * Built by hand in row 12 from I_TEST. Unlike the other three fields, it is kept across load
     * taps while it is loading or loaded.
     */
    public NativeBannerAdPresenter interstitialAdPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before the findViewById calls for title_bar, tlv_diagnostic and
        // ad_container, or those lookups find nothing.
        setContentView(R.layout.activity_ads_debug_test_page);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, "Test Ads");
        configure.setOnBackClickListener(new AdsDebugTestCloseListener(this));
        // The title and back listener are only staged on the configure object until apply commits
        // them to the title bar.
        configure.apply();

        List<ThinkItem> thinkItems = new ArrayList<>();

        // The number passed here is what onItemClick switches on, and the label is only display
        // text. Changing an id therefore means changing the matching case as well.
        ThinkItemView thinkItemLoadRewardVideo = new ThinkItemView(this, 10, "Load Reward Video");
        thinkItemLoadRewardVideo.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItemLoadRewardVideo);

        ThinkItemView thinkShowRewardVideo = new ThinkItemView(this, 11, "Show Reward Video");
        thinkShowRewardVideo.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkShowRewardVideo);

        ThinkItemView thinkLoadInterstitialAd = new ThinkItemView(this, 12, "Load Interstitial Ad");
        thinkLoadInterstitialAd.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkLoadInterstitialAd);

        ThinkItemView thinkShowInterstitialAd = new ThinkItemView(this, 13, "Show Interstitial Ad");
        thinkShowInterstitialAd.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkShowInterstitialAd);

        ThinkItemView thinkItemShowNativeAd = new ThinkItemView(this, 14, "Show Native Ad");
        thinkItemShowNativeAd.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItemShowNativeAd);

        ThinkItemView thinkItemShowBannerAd = new ThinkItemView(this, 15, "Show Banner Ad");
        thinkItemShowBannerAd.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItemShowBannerAd);

        // Unlike the rows above, this row opens a separate splash activity instead of loading an
        // ad into this screen.
        ThinkItemView thinkItemShowSplashAd = new ThinkItemView(this, 16, "Show Splash Ad");
        thinkItemShowSplashAd.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItemShowSplashAd);

        // Rows 17 and 18 hand off to their own activities, so this screen keeps no presenter for
        // them.
        ThinkItemView thinkItemShowFeedsVideoAd = new ThinkItemView(this, 17, "Show Feeds Video Ad");
        thinkItemShowFeedsVideoAd.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItemShowFeedsVideoAd);

        ThinkItemView thinkItemShowFeedsAd = new ThinkItemView(this, 18, "Show Feeds Ad");
        thinkItemShowFeedsAd.setThinkItemClickListener(itemClickListener);
        thinkItems.add(thinkItemShowFeedsAd);

        // The list shows the rows in the order they were added to thinkItems.
        ThinkList tlDiagnostic = findViewById(R.id.tlv_diagnostic);
        tlDiagnostic.setAdapter(new ThinkItemAdapter(thinkItems));
    }

    @Override
    public void onDestroy() {
        // Each presenter is destroyed only if it was created. A field stays null when its row was
        // never tapped or when creation returned null.
        if (rewardedVideoPresenter != null) {
            rewardedVideoPresenter.destroy(this);
        }

        if (interstitialAdPresenter != null) {
            interstitialAdPresenter.destroy(this);
        }

        if (nativeAdPresenter != null) {
            nativeAdPresenter.destroy(this);
        }

        if (bannerAdPresenter != null) {
            bannerAdPresenter.destroy(this);
        }

        // All presenters are released, with this activity passed in, before super.onDestroy runs.
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Only the rewarded provider is paused here. Before any load completes, getLoadedProvider
        // may return something that is not a RewardedVideoAdProvider, for example null, so the
        // cast is skipped and the warning is logged instead.
        if (rewardedVideoPresenter != null) {
            AdProvider loadedAdProvider = rewardedVideoPresenter.getLoadedProvider();
            if (loadedAdProvider instanceof RewardedVideoAdProvider) {
                ((RewardedVideoAdProvider) loadedAdProvider).pause(this);
            } else {
                // The warning goes through the rewarded presenter's logger, not this class's LOG.
                RewardedAdPresenter.LOG.w("Unrecognized adProvider, cancel pause. AdProvider: " + loadedAdProvider);
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        // This mirrors onPause for the rewarded provider. The native and banner providers are also
        // resumed here, although onPause does not pause them.
        if (rewardedVideoPresenter != null) {
            AdProvider loadedAdProvider = rewardedVideoPresenter.getLoadedProvider();
            if (loadedAdProvider instanceof RewardedVideoAdProvider) {
                ((RewardedVideoAdProvider) loadedAdProvider).resume(this);
            } else {
                RewardedAdPresenter.LOG.w("Unrecognized adProvider, cancel resume. AdProvider: " + loadedAdProvider);
            }
        }

        // When the loaded provider is not a NativeAdProvider, it is skipped without any log,
        // unlike the rewarded branch.
        if (nativeAdPresenter != null) {
            AdProvider loadedAdProvider = nativeAdPresenter.getLoadedProvider();
            if (loadedAdProvider instanceof NativeAdProvider) {
                ((NativeAdProvider) loadedAdProvider).resume(this);
            }
        }

        if (bannerAdPresenter != null) {
            AdProvider loadedAdProvider = bannerAdPresenter.getLoadedProvider();
            if (loadedAdProvider instanceof NativeAdProvider) {
                ((NativeAdProvider) loadedAdProvider).resume(this);
            }
        }

        super.onResume();
    }

    /**
     * As an instance field initializer, this runs during construction, before onCreate. It is
     * therefore already non-null when onCreate hands it to each row.
     */
    public ClickableThinkItem.ThinkItemClickListener itemClickListener = new ClickableThinkItem.ThinkItemClickListener() {

        @Override
        public void onItemClick(View view, int position, int id) {
            // An id with no matching case does nothing.
            switch (id) {
                case 10: {
                    logAndToast("loading rewardedVideo...");
                    // A null result means R_TEST is not enabled. Each tap replaces the field with
                    // a fresh presenter, so the old one is destroyed first.
                    if (rewardedVideoPresenter != null) {
                        rewardedVideoPresenter.destroy(AdsDebugTestAdsActivity.this);
                    }
                    // The old presenter destroyed just above is overwritten here. The field
                    // becomes null when creation fails, so a later show tap finds nothing.
                    rewardedVideoPresenter = AdManager.getInstance().createRewardedAdPresenter(AdsDebugTestAdsActivity.this, "R_TEST");
                    if (rewardedVideoPresenter == null) {
                        logAndToast("R_TEST is not enabled.");
                        break;
                    }
                    // The listener is attached before loadAd so that load success or failure
                    // reaches RewardedVideoCallback.
                    rewardedVideoPresenter.listener = new RewardedVideoCallback();
                    rewardedVideoPresenter.loadAd(AdsDebugTestAdsActivity.this);
                    break;
                }

                case 11: {
                    // If row 10 was never tapped or its presenter came back null, this tap does
                    // nothing and shows no toast.
                    if (rewardedVideoPresenter != null) {
                        // The loading flag is logged so that "still loading" can be told apart
                        // from "failed or never started" when isLoaded is false.
                        LOG.i("Rewarded Video isLoading State " + rewardedVideoPresenter.loading);
                        if (rewardedVideoPresenter.isLoaded()) {
                            rewardedVideoPresenter.showAd(AdsDebugTestAdsActivity.this);
                        } else {
                            Toast.makeText(AdsDebugTestAdsActivity.this,
                                    "Rewarded Video is not loaded",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case 12: {
                    logAndToast("loading interstitial");

                    if (interstitialAdPresenter != null) {
                        // If Load is tapped twice quickly, the second tap sees loading set and
                        // leaves the in-flight request alone. Rows 10, 14 and 15 instead always
                        // destroy and rebuild.
                        if (interstitialAdPresenter.loading) {
                            logAndToast("Is loading, pass");
                            break;
                        }

                        if (interstitialAdPresenter.isLoaded()) {
                            logAndToast("Is loaded, pass");
                            break;
                        }

                        // Only reached when the presenter is neither loading nor loaded. It is
                        // destroyed here and a fresh one is built below.
                        interstitialAdPresenter.destroy(AdsDebugTestAdsActivity.this);
                        interstitialAdPresenter = null;
                    }

                    // The interstitial presenter is built on the first tap and after each destroy
                    // above. It stays null when I_TEST is not configured, ads are disabled, or no
                    // providers are created; the check below handles all three.
                    if (interstitialAdPresenter == null) {
                        // Builds the interstitial presenter directly from the configured ad providers
                        MixInterstitialAdPresenter presenter = null;
                        AdManager adManager = AdManager.getInstance();
                        // The entity is built first because its adUnitId drives both the enabled
                        // check and provider creation.
                        AdPresenterEntity adPresenterEntity = new AdPresenterEntity("I_TEST", AdType.Interstitial);
                        // When I_TEST is not configured, nothing is logged and presenter stays
                        // null.
                        if (adManager.isPresenterConfigured("I_TEST")) {
                            if (!adManager.isAdEnabled(adPresenterEntity.adUnitId)) {
                                AdManager.LOG.i("Ads not enabled, adPresenterStr: " + adPresenterEntity.adUnitId);
                            } else {
                                // The providers and the presenter get the application context
                                // rather than the activity, although loadAd, showAd and destroy
                                // still receive the activity.
                                AdProvider[] adProviders = adManager.createAdProviders(getApplicationContext(), adPresenterEntity);
                                // A null array and an empty array are both treated as a failure to
                                // create providers.
                                if (adProviders != null && adProviders.length > 0) {
                                    presenter = new MixInterstitialAdPresenter(getApplicationContext(), adPresenterEntity, adProviders);
                                } else {
                                    AdManager.LOG.e("Failed to get or create adProviders of Presenter: " + adPresenterEntity.adUnitId);
                                }
                            }
                        }
                        interstitialAdPresenter = presenter;
                    }

                    // Null here only when the build above produced no presenter.
                    if (interstitialAdPresenter == null) {
                        logAndToast("I_TEST is not enabled.");
                        break;
                    }

                    // A new listener is attached on every successful load tap, bound to this
                    // activity.
                    interstitialAdPresenter.listener = new AdsDebugTestInterstitialListener(AdsDebugTestAdsActivity.this);
                    interstitialAdPresenter.loadAd(AdsDebugTestAdsActivity.this);
                    break;
                }

                case 13: {
                    // Like row 11, this does nothing without a stored presenter. A presenter that
                    // is still loading only gets the not-loaded toast.
                    if (interstitialAdPresenter != null) {
                        LOG.i("Interstitial isLoading State " + interstitialAdPresenter.loading);
                        if (interstitialAdPresenter.isLoaded()) {
                            interstitialAdPresenter.showAd(AdsDebugTestAdsActivity.this);
                        } else {
                            Toast.makeText(AdsDebugTestAdsActivity.this,
                                    "Interstitial is not loaded",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case 14: {
                    logAndToast("loading native....");

                    if (nativeAdPresenter != null) {
                        nativeAdPresenter.destroy(AdsDebugTestAdsActivity.this);
                    }

                    nativeAdPresenter = AdManager.getInstance().createPresenter(AdsDebugTestAdsActivity.this, "N_TEST");
                    if (nativeAdPresenter == null) {
                        logAndToast("N_TEST is not enabled.");
                        break;
                    }

                    // Native and banner ads share this container. Loading either one clears
                    // whatever view the other left there.
                    ViewGroup adContainer = findViewById(R.id.ad_container);
                    adContainer.removeAllViews();

                    //在设置监听器之前设置宽度
                    nativeAdPresenter.fixedWidth = adContainer.getWidth();

                    // The listener receives the container that was just emptied.
                    nativeAdPresenter.listener = new AdsDebugTestAdsListener(AdsDebugTestAdsActivity.this, adContainer);
                    nativeAdPresenter.loadAd(AdsDebugTestAdsActivity.this);
                    break;
                }

                case 15: {
                    logAndToast("loading banner....");

                    if (bannerAdPresenter != null) {
                        bannerAdPresenter.destroy(AdsDebugTestAdsActivity.this);
                    }

                    bannerAdPresenter = AdManager.getInstance().createPresenter(AdsDebugTestAdsActivity.this, "B_TEST");
                    if (bannerAdPresenter == null) {
                        // The failure is logged and shown as a long toast instead of going through
                        // logAndToast.
                        LOG.i("Failed to create AdPresenter: B_Test");
                        Toast.makeText(AdsDebugTestAdsActivity.this, "B_TEST is not enabled.", Toast.LENGTH_LONG).show();
                        break;
                    }

                    ViewGroup adContainer = findViewById(R.id.ad_container);
                    adContainer.removeAllViews();

                    //在设置监听器之前设置容器和宽度
                    bannerAdPresenter.containerView = adContainer;
                    bannerAdPresenter.fixedWidth = adContainer.getWidth();

                    // The container and width are assigned first, then the listener, and loadAd
                    // comes last.
                    bannerAdPresenter.listener = new AdsDebugTestBannerListener(AdsDebugTestAdsActivity.this, adContainer);
                    bannerAdPresenter.loadAd(AdsDebugTestAdsActivity.this);
                    break;
                }

                case 16: {
                    // The list holds a single permission name and travels to the splash activity
                    // as a string array list extra.
                    ArrayList<String> requestPermissions = new ArrayList<>(Collections.singletonList("android.permission.READ_PHONE_STATE"));
                    Intent intent = new Intent(AdsDebugTestAdsActivity.this, SplashAdActivity.class);
                    // The splash activity reads these extras by key. Here the logo resource id is
                    // 0 and the presenter string is S_TEST.
                    intent.putExtra("bottom_logo_res_id", 0);
                    intent.putExtra("ad_presenter_str", "S_TEST");
                    intent.putStringArrayListExtra("request_permissions", requestPermissions);
                    startActivity(intent);
                    // Passing 0 for both animations disables the transition when the splash
                    // activity opens.
                    overridePendingTransition(0, 0);
                    break;
                }
                case 17:
                    // No extras are passed. The feed activity handles its own ads.
                    startActivity(new Intent(AdsDebugTestAdsActivity.this, FeedsVideoAdActivity.class));
                    break;
                case 18:
                    startActivity(new Intent(AdsDebugTestAdsActivity.this, FeedsAdActivity.class));
                    break;
            }
        }
    };

    /**
     * As an inner class, it can use the enclosing activity for toasts. Only three callbacks are
     * overridden, and the rest come from EmptyRewardedAdListener.
     */
    public class RewardedVideoCallback extends EmptyRewardedAdListener {
        @Override
        public void onRewarded() {
            LOG.i("onRewarded");
            Toast.makeText(AdsDebugTestAdsActivity.this, "Rewarded", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdFailedToLoad() {
            LOG.i("onRewardedVideoAdFailedToLoad");
            Toast.makeText(AdsDebugTestAdsActivity.this, "onRewardedVideoAdFailedToLoad", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onAdLoaded(String providerName) {
            LOG.i("onRewardedVideoAdLoaded");
            Toast.makeText(AdsDebugTestAdsActivity.this, "onRewardedVideoAdLoaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The same text is logged at info level and shown as a short toast, so a status message shows
     * on screen and appears in the log.
     */
    public final void logAndToast(String log) {
        LOG.i(log);
        Toast.makeText(AdsDebugTestAdsActivity.this, log, Toast.LENGTH_SHORT).show();
    }
}
