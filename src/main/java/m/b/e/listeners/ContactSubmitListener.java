/*
 * Starts the contact-payment report on a new background thread for each click, which keeps the
 * network call off the UI thread. Repeated clicks start repeated requests.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity.ContactPaymentFailedDialog;

public final class ContactSubmitListener implements View.OnClickListener {
    public final ContactPaymentFailedDialog fragment;

    public ContactSubmitListener(final ContactPaymentFailedDialog contactPaymentFailedDialog) {
        fragment = contactPaymentFailedDialog;
    }

    @Override
    public final void onClick(final View view) {
        new Thread(new ReportContactPaymentTask(fragment)).start();
    }
}
