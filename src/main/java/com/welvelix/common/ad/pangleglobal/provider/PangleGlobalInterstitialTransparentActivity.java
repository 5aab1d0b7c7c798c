/*
 * Hosts a full-screen ad on top of an otherwise empty activity. The static rewardVideoAd or
 * fullScreenVideoAd field has to be set before the activity starts, and the reward ad is chosen
 * when both are set. isShowingAd separates the first resume, which shows the ad, from later
 * resumes, which close the activity. The flag survives recreation through the saved instance
 * state.
 */
package com.welvelix.common.ad.pangleglobal.provider;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import lib.common.core.Logger;
import lib.common.core.ui.activity.BaseActivity;

/**
 * Transparent activity that shows the pending reward video or full screen video ad.
 */
public class PangleGlobalInterstitialTransparentActivity extends BaseActivity {
    public static final Logger logger = Logger.getLogger(PangleGlobalInterstitialTransparentActivity.class.getSimpleName());
    public static TTRewardVideoAd rewardVideoAd;
    public static TTFullScreenVideoAd fullScreenVideoAd;

    /**
     * False until an ad's show call returns without throwing. onCreate restores it from the same
     * key that onSaveInstanceState writes, so a recreated activity does not show the ad twice.
     */
    public boolean isShowingAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            isShowingAd = savedInstanceState.getBoolean("is_showing_ad");
        }

        LinearLayout rootView = new LinearLayout(this);
        // A tap anywhere on the empty layout closes the activity.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setContentView(rootView);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A resume after the ad has been shown closes this host. The finish runs 200 ms later and
        // is skipped if the activity is already finishing or paused is true by then.
        if (isShowingAd) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isFinishing()) {
                        return;
                    }
                    if (paused) {
                        return;
                    }
                    finish();
                }
            }, 200);
        } else {
            // On the first resume, the reward ad is shown if set, otherwise the full screen ad.
            // With neither ad, or if showing throws, the activity finishes at once.
            try {
                if (rewardVideoAd != null) {
                    rewardVideoAd.showRewardVideoAd(this);
                    isShowingAd = true;
                } else if (fullScreenVideoAd != null) {
                    fullScreenVideoAd.showFullScreenVideoAd(this);
                    isShowingAd = true;
                } else {
                    finish();
                }
            } catch (Exception e) {
                logger.error(e);
                finish();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean("is_showing_ad", isShowingAd);
        super.onSaveInstanceState(outState);
    }
}
