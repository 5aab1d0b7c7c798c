/*
 * Runnable that hands the fragment's current activity, which may be null, to the fragment's
 * handleHostActivity when it runs.
 */
package app.ui.dialog;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public class ActivityCheckRunnable implements Runnable {
    public final ProgressDialogFragment fragment;

    public ActivityCheckRunnable(ProgressDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handleHostActivity(fragment.getActivity());
    }
}
