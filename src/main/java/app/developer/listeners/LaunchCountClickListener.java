/*
 * Applies the launch-count dialog choice on the misc-info screen: item 0 resets the stored count
 * to 0 and item 1 raises it by one, then the info items are rebuilt.
 */
package app.developer.listeners;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;
import vpn.xnetwork.main.ui.activity.developer.MiscInfoDebugActivity;

public final class LaunchCountClickListener implements DialogInterface.OnClickListener {
    public final MiscInfoDebugActivity.LaunchCountDialogFragment fragment;

    public LaunchCountClickListener(MiscInfoDebugActivity.LaunchCountDialogFragment launchCountDialogFragment) {
        this.fragment = launchCountDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MiscInfoDebugActivity miscInfoDebugActivity;
        if (which != 0) {
            // Nothing is written when the fragment has no activity, because the activity is the
            // context for both the read and the write; for example, a count of 4 becomes 5.
            if (which == 1 && (miscInfoDebugActivity = (MiscInfoDebugActivity) fragment.getActivity()) != null) {
                AppPreferences.setLaunchCount(miscInfoDebugActivity, AppPreferences.getLaunchCount(miscInfoDebugActivity) + 1);
                miscInfoDebugActivity.setupInfoItems();
            }
        } else if ((miscInfoDebugActivity = (MiscInfoDebugActivity) fragment.getActivity()) != null) {
            AppPreferences.setLaunchCount(miscInfoDebugActivity, 0);
            miscInfoDebugActivity.setupInfoItems();
        }
    }
}
