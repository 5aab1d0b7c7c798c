/*
 * Opens the privacy policy screen on top of the agreement screen. The agreement screen keeps
 * running, so going back returns to it.
 */
package m.b.e.listeners;

import android.content.Intent;
import android.view.View;

import vpn.xnetwork.main.ui.activity.AgreementActivity;
import vpn.xnetwork.main.ui.activity.PrivacyPolicyActivity;

public final class AgreementPrivacyListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public AgreementPrivacyListener(final AgreementActivity agreementActivity) {
        activity = agreementActivity;
    }

    @Override
    public final void onClick(final View view) {
        activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
    }
}
