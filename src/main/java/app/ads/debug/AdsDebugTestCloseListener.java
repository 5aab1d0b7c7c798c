/*
 * Click handler that closes the test ads screen by finishing its activity.
 */
package app.ads.debug;

import android.view.View;

import com.welvelix.common.ad.debug.AdsDebugTestAdsActivity;

public class AdsDebugTestCloseListener implements View.OnClickListener {
    public final AdsDebugTestAdsActivity activity;

    public AdsDebugTestCloseListener(AdsDebugTestAdsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
