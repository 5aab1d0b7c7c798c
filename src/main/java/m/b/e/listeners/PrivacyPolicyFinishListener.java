/*
 * Click listener that finishes the privacy policy activity, returning to whichever screen started
 * it, such as the agreement screen.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.PrivacyPolicyActivity;

public final class PrivacyPolicyFinishListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyFinishListener(final PrivacyPolicyActivity privacyPolicyActivity) {
        activity = privacyPolicyActivity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
