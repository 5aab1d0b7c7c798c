/*
 * Click listener on the trial-time page that opens AppLicenseUpgradeActivity through the
 * fragment's own startActivity.
 */
package app.trial.ui.page;

import android.content.Intent;
import android.view.View;


import java.util.Objects;

import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity;

public final class LicenseUpgradeOpener implements View.OnClickListener {

    public final TrialTimeFragment fragment;

    public LicenseUpgradeOpener(TrialTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        Intent intent = new Intent(fragment.getActivity(), AppLicenseUpgradeActivity.class);
        // The fragment must be attached to a host here, both for this call and for the Intent
        // built from its activity.
        fragment.startActivity(intent);
    }
}
