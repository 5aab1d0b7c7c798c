/*
 * Click handler that makes a view act like the back key on the provider status screen by calling
 * its onBackPressed.
 */
package app.ads.debug;

import android.view.View;

import com.welvelix.common.ad.debug.AdProviderStatusActivity;

public class AdProviderBackListener implements View.OnClickListener {
    public final AdProviderStatusActivity activity;
    public AdProviderBackListener(AdProviderStatusActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
