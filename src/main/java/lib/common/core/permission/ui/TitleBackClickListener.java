/*
 * On any click it calls sendResultAndFinish(false) on the request activity. The clicked view is
 * ignored, so one listener can serve any view.
 */
package lib.common.core.permission.ui;

import android.view.View;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

/**
 * Leaving the request screen by its back button reports the permissions as not granted.
 */
public class TitleBackClickListener implements View.OnClickListener {
    public final RuntimePermissionRequestActivity activity;

    public TitleBackClickListener(RuntimePermissionRequestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendResultAndFinish(false);
    }
}
