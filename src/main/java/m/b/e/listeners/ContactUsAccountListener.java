/*
 * Opens the system account picker, limited to the com.google account type and titled with the
 * contact_us string. The choice is delivered to the dialog's onActivityResult under request code
 * 27.
 */
package m.b.e.listeners;

import android.accounts.AccountManager;
import android.os.Build;
import android.view.View;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity.ContactPaymentFailedDialog;

public final class ContactUsAccountListener implements View.OnClickListener {
    public final ContactPaymentFailedDialog fragment;

    public ContactUsAccountListener(final ContactPaymentFailedDialog contactPaymentFailedDialog) {
        fragment = contactPaymentFailedDialog;
    }

    @Override
    public final void onClick(final View view) {
        // This newChooseAccountIntent overload exists only from API 26, so on older devices the
        // click does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragment.startActivityForResult(AccountManager.newChooseAccountIntent(null, null, new String[]{"com.google"},
                    fragment.getString(R.string.contact_us), null, null, null), 27);
        }
    }
}
