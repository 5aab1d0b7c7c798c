/*
 * Click listener for the no-trial-time dialog that dismisses it and then switches the host
 * MainActivity's bottom navigation to the trial-time tab.
 */
package app.trial.ui.page;

import android.view.View;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.MainActivity;

public final class TrialTimeNavClick implements View.OnClickListener {
    public final HomeFragment.NoTrialTimeDialogFragment owner;

    public TrialTimeNavClick(HomeFragment.NoTrialTimeDialogFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onClick(View view) {
        owner.dismiss();
        // The activity is read after dismiss(); the null check skips the tab change if the dialog
        // no longer has a host.
        MainActivity activity = (MainActivity) owner.getActivity();
        if (activity != null) {
            activity.bottomNavigationView.setSelectedItemId(R.id.navigation_trial_time);
        }
    }
}
