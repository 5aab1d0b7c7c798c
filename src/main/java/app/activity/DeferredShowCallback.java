/*
 * Shows the stored dialog with its tag on the given activity when it runs.
 */
package app.activity;

import lib.common.core.ui.activity.BaseActivity;

/**
 * Runs on resume and shows the deferred dialog, unless the activity is finishing by then.
 */
public class DeferredShowCallback implements Runnable {
    public final BaseActivity activity;
    public final DeferredShow deferredShow;

    public DeferredShowCallback(BaseActivity activity, DeferredShow deferredShow) {
        this.activity = activity;
        this.deferredShow = deferredShow;
    }

    @Override
    public void run() {
        // Skips the show while the activity is finishing, so no dialog appears on a screen that is
        // going away.
        if (!activity.isFinishing()) {
            deferredShow.fragment.showDialog(activity, deferredShow.tag);
        }
    }
}
