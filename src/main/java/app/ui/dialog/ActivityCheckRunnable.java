package app.ui.dialog;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

public class ActivityCheckRunnable implements Runnable {
    public final ProgressDialogFragment activity;

    public ActivityCheckRunnable(ProgressDialogFragment fragment) {
        this.activity = fragment;
    }

    @Override
    public void run() {
        ProgressDialogFragment fragment = this.activity;
        // Passing null is harmless because handleHostActivity returns at once on a null activity.
        fragment.handleHostActivity(fragment.getActivity());
    }
}
