/*
 * Picks one of four container layouts from intent extras, then takes the presenter from the static
 * hand-off slot. It renders the loaded provider's view, attaches it to the ad container and tells
 * the placement it is displayed. The three steps each call getLoadedProvider again and branch on
 * native versus banner providers. onDestroy does the same, mapping the provider type to its
 * callback interface to report the close. A presenter close event on the bus ends the screen, and
 * the back key follows the provider's FinishByBackKey setting.
 */
package com.welvelix.common.ad;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lib.common.core.Logger;
import lib.common.core.ads.CloseClickListener;
import ad.provider.model.ProviderInfo;
import app.common.core.ad.placement.BaseAdPlacement;
import ad.presenter.MixInterstitialAdPresenter;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.ads.provider.AdProvider;
import lib.common.core.ads.provider.InterstitialAdProvider;
import lib.common.core.ads.provider.NativeAdProvider;
import lib.common.core.ads.provider.data.NativeAdData;
import lib.common.core.config.AdParams;
import app.ad.listener.AdFullListener;
import app.ad.listener.AdStateListener;
import app.ad.listener.AdVideoListener;
import lib.common.core.ui.activity.BaseActivity;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Shows a mix interstitial ad whose presenter is handed over through tempAdPresenter. It finishes
 * itself when nothing can be shown.
 */
public class MixInterstitialActivity extends BaseActivity {
    public static final Logger logger = Logger.createLogger("MixInterstitialActivity");


    public MixInterstitialAdPresenter adPresenter;
    /**
     * Read once in onCreate and cleared right away, so a later instance finds null and finishes
     * instead of showing the same presenter twice. If the referent was already collected, the
     * screen also finishes.
     */
    public static WeakReference<MixInterstitialAdPresenter> tempAdPresenter;

    /**
     * container_layout_type wins: Container_2, Container_3 and Container_4 map to layouts 2 to 4,
     * and any other non-empty value falls through to layout 1. Only when it is empty is
     * native_layout_type read, where Native_4 gives layout 2, Native_6 gives layout 3 and anything
     * else gives layout 1. Example: with container_layout_type absent and native_layout_type
     * Native_6, the result is activity_mix_interstitial_3.
     */
    public int getLayoutId() {
        Intent extra = getIntent();
        if (extra == null) return R.layout.activity_mix_interstitial_1;

        String containerLayoutType = getIntent().getStringExtra("container_layout_type");
        if (!TextUtils.isEmpty(containerLayoutType)) {
            switch (containerLayoutType) {
                case "Container_2":
                    return R.layout.activity_mix_interstitial_2;
                case "Container_3":
                    return R.layout.activity_mix_interstitial_3;
                case "Container_4":
                    return R.layout.activity_mix_interstitial_4;

            }
        } else {
            containerLayoutType = getIntent().getStringExtra("native_layout_type");
            int containerLayoutId = R.layout.activity_mix_interstitial_1;
            if (!TextUtils.isEmpty(containerLayoutType)) {
                switch (containerLayoutType) {
                    case "Native_4":
                        containerLayoutId = R.layout.activity_mix_interstitial_2;
                        break;
                    case "Native_6":
                        containerLayoutId = R.layout.activity_mix_interstitial_3;
                        break;
                    default:
                        containerLayoutId = R.layout.activity_mix_interstitial_1;
                        break;

                }
            }
            return containerLayoutId;
        }
        return R.layout.activity_mix_interstitial_1;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any layout returned by getLayoutId must contain btn_close and fl_ad_container, because
        // onCreate looks both up.
        setContentView(getLayoutId()); // allow subclass override
        overridePendingTransition(0, 0);

        // Tints the status bar gray, but only on API levels above Lollipop.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(Color.GRAY);
        }

        ImageView ivClose = findViewById(R.id.btn_close);
        ivClose.setOnClickListener(new CloseClickListener(this));

        boolean success = true;
        // The do-while(false) acts as a breakable block: each failed check sets success to false
        // and breaks out to the single finish below.
        do {
            if (tempAdPresenter == null) {
                logger.error("sTempViewData is null");
                success = false;
                break;
            }

            adPresenter = tempAdPresenter.get();
            tempAdPresenter = null;

            if (adPresenter == null) {
                logger.error("mAdPresenter is null");

                success = false;
                break;
            }

            // Render the ad view of the loaded provider
            boolean rendered = false;
            AdProvider renderProvider = adPresenter.getLoadedProvider();
            if (renderProvider == null) {
                MixInterstitialAdPresenter.LOG.error("Failed to get loaded provider");
            } else if (renderProvider instanceof NativeAdProvider) {
                NativeAdProvider nativeAdProvider = (NativeAdProvider) renderProvider;
                // The placement takes the provider's entity as its config before any view is
                // built.
                adPresenter.nativeAdPlacement.placementConfig = nativeAdProvider.providerEntity;
                boolean viewProcessed = true;
                // Self-rendering providers build their own view. Otherwise nativeAdData must
                // exist, and the placement inflates and binds it before its view holder is passed
                // to processViews.
                if (nativeAdProvider.isSelfRendering()) {
                    adPresenter.adView = nativeAdProvider.processViews(this, null);
                } else {
                    NativeAdData nativeAdData = nativeAdProvider.nativeAdData;
                    if (nativeAdData == null) {
                        MixInterstitialAdPresenter.LOG.error("Native ad data is null, cancel show ad");
                        viewProcessed = false;
                    } else {
                        adPresenter.nativeAdPlacement.inflateView(this, null);
                        adPresenter.nativeAdPlacement.bindAdData(this, nativeAdData);
                        adPresenter.adView = nativeAdProvider.processViews(this, adPresenter.nativeAdPlacement.createViewHolder());
                    }
                }
                // viewProcessed is false only when the data was missing and already logged, so the
                // null-view log is skipped in that case.
                if (viewProcessed) {
                    if (adPresenter.adView == null) {
                        MixInterstitialAdPresenter.LOG.error("The view return by processViews is null. ");
                    } else {
                        rendered = true;
                    }
                }
            } else if (renderProvider instanceof AbstractBannerProvider) {
                AbstractBannerProvider bannerProvider = (AbstractBannerProvider) renderProvider;
                adPresenter.bannerAdPlacement.placementConfig = bannerProvider.providerEntity;
                adPresenter.adView = bannerProvider.createAdView(this);
                if (adPresenter.adView == null) {
                    MixInterstitialAdPresenter.LOG.error("adView of bannerAdProvider is null, cancel show ad");
                } else {
                    rendered = true;
                }
            } else {
                // Any other provider type counts as rendered without building a view here. It then
                // relies on adView already being set on the presenter, or the next check fails.
                rendered = true;
            }

            if (!rendered) {
                logger.error("Failed to render ad view");

                success = false;
                break;
            }

            if (adPresenter.adView == null) {
                logger.error("Failed to get adView from sTempAdPresenter");

                success = false;
                break;
            }

            ViewGroup contentView = findViewById(R.id.fl_ad_container);

            // Attach the ad view to the container through the provider's placement
            AdProvider attachProvider = adPresenter.getLoadedProvider();
            // From here on, failures only log. The screen stays open even if the view is never
            // attached or bound.
            if (attachProvider == null) {
                MixInterstitialAdPresenter.LOG.debug("Loaded Provider is null");
            } else {
                if (adPresenter.adView == null) {
                    MixInterstitialAdPresenter.LOG.debug("mAdView is null");
                }
                if (attachProvider instanceof NativeAdProvider) {
                    BaseAdPlacement nativeAdPlacement = adPresenter.nativeAdPlacement;
                    if (nativeAdPlacement == null) {
                        MixInterstitialAdPresenter.LOG.debug("mNativeAdPlacement is null");
                    } else {
                        nativeAdPlacement.attachView(this, adPresenter.adView, contentView);
                    }
                } else if (attachProvider instanceof AbstractBannerProvider) {
                    BaseAdPlacement bannerAdPlacement = adPresenter.bannerAdPlacement;
                    if (bannerAdPlacement == null) {
                        MixInterstitialAdPresenter.LOG.debug("mBannerAdPlacement is null");
                    } else {
                        bannerAdPlacement.attachView(this, adPresenter.adView, contentView);
                    }
                } else {
                    MixInterstitialAdPresenter.LOG.debug("Unknown provider type: " + attachProvider);
                }
            }

            // Notify the provider's placement that the ad is displayed
            AdProvider displayProvider = adPresenter.getLoadedProvider();
            // Native placements are bound to the attached view, while banner providers are told
            // directly that they are displayed.
            if (displayProvider == null) {
                MixInterstitialAdPresenter.LOG.debug("Loaded Provider is null");
            } else if (displayProvider instanceof NativeAdProvider) {
                BaseAdPlacement nativeAdPlacement = adPresenter.nativeAdPlacement;
                if (nativeAdPlacement == null) {
                    MixInterstitialAdPresenter.LOG.debug("mNativeAdPlacement is null");
                } else {
                    View adView = adPresenter.adView;
                    if (adView != null) {
                        nativeAdPlacement.bindView(this, adView);
                    }
                }
            } else if (displayProvider instanceof AbstractBannerProvider) {
                ((AbstractBannerProvider) displayProvider).onAdDisplayed();
            } else {
                MixInterstitialAdPresenter.LOG.debug("Unknown provider type: " + displayProvider);
            }

        } while (false);

        // A failed screen finishes before registering on the bus, so it never receives close
        // events.
        if (!success) {
            finish();
            return;
        }


        EventBus.getDefault().register(this);
    }


    /**
     * Any presenter's AdClosedEvent closes this screen, because the event is not checked against
     * adPresenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdCloseEventReceived(MixInterstitialAdPresenter.AdClosedEvent event) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Reports the close through the provider's callback, cast to the interface matching its
        // type: AdVideoListener for interstitial, AdStateListener for native, AdFullListener for
        // banner. Providers of other types get no callback.
        if (adPresenter != null) {
            AdProvider loadedProvider = adPresenter.getLoadedProvider();
            if (loadedProvider instanceof InterstitialAdProvider) {
                AdVideoListener callback = (AdVideoListener) loadedProvider.adCallback;
                if (callback != null) {
                    callback.onAdClosed();
                }
            } else if (loadedProvider instanceof NativeAdProvider) {
                AdStateListener callback = (AdStateListener) loadedProvider.adCallback;
                if (callback != null) {
                    callback.onAdClosed();
                }
            } else if (loadedProvider instanceof AbstractBannerProvider) {
                AdFullListener callback = (AdFullListener) loadedProvider.adCallback;
                if (callback != null) {
                    callback.onAdClosed();
                }
            }
        }
        // Dropping the presenter here keeps the finished activity from holding on to it.
        adPresenter = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // FinishByBackKey from the provider's ad info decides. It defaults to true when the
        // provider, its info or the config is missing. A false value makes the back key do
        // nothing.
        boolean shouldFinishOnBackKey = true;
        AdProvider provider = adPresenter.getLoadedProvider();
        if (provider != null) {
            ProviderInfo target = provider.getProviderInfo();
            if (target != null) {
                AdParams config = target.adInfo;
                if (config != null) {
                    shouldFinishOnBackKey = config.getBoolean("FinishByBackKey", true);
                }
            }
        }

        if (!shouldFinishOnBackKey) {
            return;
        }

        super.onBackPressed();
    }
}
