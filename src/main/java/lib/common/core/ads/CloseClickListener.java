/*
 * Finishes the stored activity on any click, whichever view was clicked; the activity must be
 * non-null or the click throws.
 */
package lib.common.core.ads;

import android.app.Activity;
import android.view.View;

/**
 * Close button of an ad screen; finishing the activity closes the ad.
 */
public class CloseClickListener implements View.OnClickListener {
    public final Activity activity;

    public CloseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
