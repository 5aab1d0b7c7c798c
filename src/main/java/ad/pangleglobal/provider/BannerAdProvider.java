/*
 * Loads and shows one Pangle express banner for the shared banner framework. loadAd builds an
 * express AdSlot sized from the AdSize given at construction and requests a banner. On the first
 * returned ad it attaches an interaction listener and a dislike dialog, then calls render. The
 * rendered view arrives in onRenderSuccess, is kept in expressView and is returned by getView.
 * Load, render and click outcomes go through the inherited callback, and release destroys the ad
 * and sets destroyed so later loads return at once.
 */
package ad.pangleglobal.provider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import lib.common.core.Logger;
import lib.common.core.ads.provider.AbstractBannerProvider;
import ad.config.AdSize;
import ad.provider.model.ProviderInfo;

import e.f.c.c.g.y.h_2;

import java.util.List;

public class BannerAdProvider extends AbstractBannerProvider {
    public final static Logger LOG = Logger.createLogger("PangleGlobalBannerAdProvider");

    public TTAdNative adNative;

    public String codeId;
    public TTNativeExpressAd expressAd;

    public AdSize adSize;
    /**
     * Set only in onRenderSuccess, so getView returns null until a render has succeeded.
     */
    public View expressView;

    public BannerAdProvider(Context context, ProviderInfo providerInfo, String codeId, AdSize adSize) {
        super(context, providerInfo);
        this.codeId = codeId;
        this.adSize = adSize;
    }

    @Override
    public String getCodeId() {
        return codeId;
    }

    @Override
    public void loadAd(Context context) {
        if (destroyed) {
            LOG.warn("Provider is destroyed, loadAd: " + providerInfo);
            return;
        }

        // Without an AdSize the express slot cannot be sized, so the load fails at once and no SDK
        // request is made.
        if (adSize == null) {
            LOG.debug("No AdSize");
            callback.onAdFailedToLoad("No AdSize");
            return;
        }

        // Width and height pass unchanged from adSize as the accepted express view size; for
        // example, an AdSize of 320 by 50 requests a 320 by 50 banner.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .isExpressAd(true)
                .setExpressViewAcceptedSize(adSize.width, adSize.height)
                .build();

        // A new TTAdNative is created for each load, and onAdLoading is reported before the
        // request so the loading state comes before any result.
        adNative = TTAdSdk.getAdManager().createAdNative(context);
        callback.onAdLoading();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                String errorMsg = "Error Code: " + code + ", Error Msg: " + message;
                LOG.error("Failed to load ads, " + errorMsg);
                callback.onAdFailedToLoad(errorMsg);
            }


            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                LOG.debug("onNativeExpressAdLoad");
                // An empty list counts as a load failure; otherwise only the first ad is used and
                // any others are ignored.
                if (adList.size() == 0) {
                    LOG.error("ad is null");
                    callback.onAdFailedToLoad("list is null");
                    return;
                }

                expressAd = adList.get(0);
                if (expressAd == null) {
                    callback.onAdFailedToLoad("ad.getBannerView() is null");
                    return;
                }

                // 30*1000 gives a slide interval of 30,000 ms, which is 30 seconds.
                expressAd.setSlideIntervalTime(30*1000);

                // The listener and the dislike dialog are attached before render() is called
                // below, so the render success or failure has a receiver.
                expressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        LOG.debug("onAdClicked");
                        callback.onAdClicked();
                    }

                    @Override
                    public void onAdDismiss() {
                        LOG.debug("onAdDismiss");
                        callback.onAdClosed();
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        LOG.debug("onAdShow");
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        LOG.error("onRenderFail. msg: " + msg + ", code: " + code);
                        // A render failure is reported as a load failure, so the framework sees
                        // request errors and render errors on one failure path.
                        callback.onAdFailedToLoad("Render failed, code: " + code + ", msg: " + msg);
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        LOG.debug("onRenderSuccess");
                        expressView = view;

                        // Picks the container to adjust: the rendered view itself if it is an h_2,
                        // otherwise its first child if that is an h_2. In any other case no layout
                        // change is made. This branch expects the rendered view to be a ViewGroup.
                        ViewGroup bannerContainer = null;// 根布局
                        if (view instanceof h_2) {
                            bannerContainer = (h_2) view;
                        } else {
                            ViewGroup viewGroup = (ViewGroup) view;
                            if (viewGroup.getChildCount() > 0) {
                                View childView = viewGroup.getChildAt(0);
                                if (childView instanceof h_2) {
                                    bannerContainer = (h_2) childView;
                                }
                            }
                        }

                        // Each FrameLayout child with margin params has its left margin set to
                        // zero, keeping the other margins. Every child's gravity is set to
                        // CENTER_HORIZONTAL, which requires each child to carry
                        // FrameLayout.LayoutParams.
                        if (bannerContainer != null) {
                            int childViewCount = bannerContainer.getChildCount();
                            for (int i = 0; i < childViewCount; i++) {
                                View childView = bannerContainer.getChildAt(i);
                                if (childView instanceof FrameLayout) {
                                    if (childView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
                                        params.setMargins(0, params.topMargin, params.rightMargin, params.bottomMargin);
                                        childView.requestLayout();
                                    }
                                }
                                FrameLayout.LayoutParams childLayoutParams = (FrameLayout.LayoutParams) childView.getLayoutParams();
                                childLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
                            }
                        }

                        // onAdLoaded is reported only after a successful render, so the banner
                        // counts as loaded only once expressView exists.
                        callback.onAdLoaded();
                    }
                });

                // dislike设置
                LOG.debug("CurrentContext: " + context);
                // The context used here is the loadAd argument captured by the listener, and the
                // dislike dialog is built with it.
                bindDislike(context, expressAd);

                expressAd.render();
            }
        });
    }

    /**
     * Binds a custom dislike dialog only when the ad has filter words; with null or empty words
     * nothing is bound. The dialog's callback holds this provider, so picking an item reports this
     * banner as closed.
     */
    private void bindDislike(Context context, TTNativeExpressAd ad) {
        List<FilterWord> words = ad.getFilterWords();
        if (words == null || words.isEmpty()) {
            return;
        }

        PangleDislikeDialog dislikeDialog = new PangleDislikeDialog(context, words);
        dislikeDialog.callback = new BannerDislikeCallback(this);
        ad.setDislikeDialog(dislikeDialog);
    }

    /**
     * Destroys the loaded express ad and marks the provider destroyed, so later loadAd calls return early.
     */
    @Override
    public void release(Context context) {
        // adNative is only dropped, while expressAd is destroyed. Clearing cachedAdData and loaded
        // leaves the provider reporting nothing ready.
        if (adNative != null) {
            adNative = null;
        }
        if (expressAd != null) {
            expressAd.destroy();
        }
        destroyed = true;
        cachedAdData = null;
        loaded = false;
    }

    @Override
    public View getView(Context context) {
        return expressView;
    }

    @Override
    public boolean isVideoAd() {
        return false;
    }
}
