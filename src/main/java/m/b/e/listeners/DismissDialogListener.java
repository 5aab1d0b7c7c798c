/*
 * Click listener that dismisses the payment-failed dialog it holds and does nothing else; the host
 * activity keeps running.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity.PaymentFailedDialog;

public final class DismissDialogListener implements View.OnClickListener {
    public final PaymentFailedDialog fragment;

    public DismissDialogListener(final PaymentFailedDialog paymentFailedDialog) {
        fragment = paymentFailedDialog;
    }

    @Override
    public final void onClick(final View view) {
        fragment.dismiss();
    }
}
