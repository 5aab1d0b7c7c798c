/*
 * Replaces the payment-failed dialog with a contact dialog shown on the same activity.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity;
import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity.PaymentFailedDialog;

public final class ContactUsOpenListener implements View.OnClickListener {
    public final PaymentFailedDialog fragment;

    public ContactUsOpenListener(final PaymentFailedDialog paymentFailedDialog) {
        fragment = paymentFailedDialog;
    }

    @Override
    public final void onClick(final View view) {
        // The cast expects AppLicenseUpgradeActivity as host. When the dialog is detached,
        // getActivity is null, the click is ignored and the dialog stays open.
        AppLicenseUpgradeActivity activity = (AppLicenseUpgradeActivity) fragment.getActivity();
        if (activity != null) {
            AppLicenseUpgradeActivity.ContactPaymentFailedDialog contactDialog = new AppLicenseUpgradeActivity.ContactPaymentFailedDialog();
            // Back presses and taps outside do not close the contact dialog.
            contactDialog.setCancelable(false);
            contactDialog.showDialog(activity, "ContactUsDialogFragment");
            // The new dialog is shown before this one is dismissed.
            fragment.dismiss();
        }
    }
}
