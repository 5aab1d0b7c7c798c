/*
 * Click listener for the trial-expired dialog that opens AppLicenseUpgradeActivity from the host
 * activity when there is one, and then dismisses the dialog in either case.
 */
package app.trial.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity;
import vpn.xnetwork.main.ui.activity.MainActivity;

public final class LicenseUpgradeDismissClick implements View.OnClickListener  {

    public final HomeFragment.TrialExpiredDialogFragment owner;

    public LicenseUpgradeDismissClick(HomeFragment.TrialExpiredDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the host to be a MainActivity; a null activity passes the cast and
        // only skips the launch.
        Activity activity = (MainActivity) owner.getActivity();
        if (activity != null) {
            Intent intent = new Intent(activity, AppLicenseUpgradeActivity.class);
            activity.startActivity(intent);
        }
        owner.dismiss();
    }
}
