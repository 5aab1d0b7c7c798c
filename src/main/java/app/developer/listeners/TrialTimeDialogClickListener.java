package app.developer.listeners;

import android.content.DialogInterface;

import app.core.prefs.AppPreferences;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

/**
 * Item 0 clears the trial start time to 0 and item 1 sets it to a fixed past instant; other indexes
 * do nothing. Both branches rebuild the app items only while the fragment still has an activity.
 */
public final class TrialTimeDialogClickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.TrialBeginTimeDialogFragment fragment;

    public TrialTimeDialogClickListener(DeveloperActivity.TrialBeginTimeDialogFragment trialBeginTimeDialogFragment) {
        this.fragment = trialBeginTimeDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        DeveloperActivity.TrialBeginTimeDialogFragment trialBeginTimeDialogFragment = fragment;
        if (i != 0) {
            if (i == 1) {
                // 2000-01-01 00:00:00 UTC
                AppPreferences.setTrialStartTime(trialBeginTimeDialogFragment.getActivity(), 946684800000L);
                DeveloperActivity developerActivity = (DeveloperActivity) trialBeginTimeDialogFragment.getActivity();
                if (developerActivity != null) {
                    developerActivity.setupAppItems();
                }
            }
        } else {
            AppPreferences.setTrialStartTime(trialBeginTimeDialogFragment.getActivity(), 0L);
            DeveloperActivity developerActivity = (DeveloperActivity) trialBeginTimeDialogFragment.getActivity();
            if (developerActivity != null) {
                developerActivity.setupAppItems();
            }
        }
    }
}
