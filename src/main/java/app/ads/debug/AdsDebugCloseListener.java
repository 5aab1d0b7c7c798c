/*
 * Click handler that closes the ads debug screen by finishing its activity.
 */
package app.ads.debug;

import android.view.View;

import com.welvelix.common.ad.debug.AdsDebugActivity;

public class AdsDebugCloseListener implements View.OnClickListener {
    public final AdsDebugActivity activity;

    public AdsDebugCloseListener(AdsDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
