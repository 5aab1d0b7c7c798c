/*
 * Variant of the mix interstitial that always uses layout 4, has no title bar, and closes when its
 * content view is tapped. For banner providers it can hide the close button, and it removes
 * padding so the ad container shrinks to the banner's width.
 */
package com.welvelix.common.ad;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import lib.common.core.ads.provider.AbstractBannerProvider;
import lib.common.core.ads.provider.AdProvider;

public class MixInterstitialTransparentActivity extends MixInterstitialActivity{

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, which happens inside
        // super.onCreate, so this call has to come first.
        overridePendingTransition(0, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);


        View content = findViewById(R.id.content);
        if(content != null) {
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        boolean closeHidden = false;
        // adPresenter is null when super.onCreate failed early and finished, so all banner
        // adjustments are skipped.
        if(adPresenter != null && adPresenter.getLoadedProvider() != null){
            AdProvider adProvider = adPresenter.getLoadedProvider();
            if(adProvider instanceof AbstractBannerProvider){
                closeHidden = ((AbstractBannerProvider)adProvider).isCloseButtonHidden();
            }

            if(adProvider instanceof AbstractBannerProvider){
                if(closeHidden){
                    findViewById(R.id.btn_close).setVisibility(View.GONE);
                }
                ViewGroup container = findViewById(R.id.fl_ad_container);

                // banner padding
                container.setPadding(0, 0, 0, 0);

                // banner width
                ViewGroup.LayoutParams vlp = container.getLayoutParams();
                vlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                container.requestLayout();
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Returns layout 4 whatever the intent extras say, overriding the parent's selection.
        return R.layout.activity_mix_interstitial_4;
    }
}
