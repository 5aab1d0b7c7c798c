/*
 * Applies the choice made in the install-time dialog: item 0 stores a fixed past install time,
 * item 1 stores the current time, and other items change nothing.
 */
package app.developer.listeners;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class InstallTimeClickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.InstallTimeDialogFragment fragment;

    public InstallTimeClickListener(DeveloperActivity.InstallTimeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which != 0) {
            if (which == 1) {
                AppPreferences.setInstallTime(fragment.getActivity(), System.currentTimeMillis());
                // The stored time is written first; the developer screen's info items are rebuilt
                // only while the fragment is still attached to an activity.
                if (fragment.getActivity() != null) {
                    ((DeveloperActivity) fragment.getActivity()).setupInfoItems();
                }
            }
        } else {
            // 2000-01-01 00:00:00 UTC
            AppPreferences.setInstallTime(fragment.getActivity(), 946684800000L);
            if (fragment.getActivity() != null) {
                ((DeveloperActivity) fragment.getActivity()).setupInfoItems();
            }
        }
    }
}
