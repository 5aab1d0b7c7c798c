package app.trial.ui.page;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity;

public final class LicenseUpgradeOpener implements View.OnClickListener {

    public final TrialTimeFragment fragment;

    public LicenseUpgradeOpener(TrialTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment frag = this.fragment;
        Objects.requireNonNull(frag);
        Intent intent = new Intent(frag.getActivity(), AppLicenseUpgradeActivity.class);
        // Started through the fragment; its activity supplies the intent context, so the fragment
        // must be attached.
        frag.startActivity(intent);
    }
}
