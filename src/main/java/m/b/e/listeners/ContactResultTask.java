/*
 * Runs on the dialog's handler after the contact request finishes and reports the result to the
 * user. It always hands the current host activity, possibly null, to the dialog first. Then, only
 * while an activity is attached, success shows the keep_in_touch toast and finishes through the
 * dialog, and failure shows the sorry_try_again toast.
 */
package m.b.e.listeners;

import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.trial.server.VpnReporter.ContactPaymentResult;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity.ContactPaymentFailedDialog;

public final class ContactResultTask implements Runnable {
    public final ContactPaymentFailedDialog fragment;
    /**
     * Its success flag alone decides which toast is shown and whether the activity is finished.
     */
    public final ContactPaymentResult result;

    public ContactResultTask(final ContactPaymentFailedDialog contactPaymentFailedDialog, final ContactPaymentResult contactPaymentResult) {
        fragment = contactPaymentFailedDialog;
        result = contactPaymentResult;
    }

    /**
     * handleHostActivity runs even when detached; toasts and finishActivity run only while an activity is attached.
     */
    @Override
    public final void run() {
        FragmentActivity activity = fragment.getActivity();
        fragment.handleHostActivity(activity);
        if (activity != null) {
            if (result.success) {
                Toast.makeText(fragment.getContext(), R.string.keep_in_touch, Toast.LENGTH_LONG).show();
                fragment.finishActivity();
            } else {
                Toast.makeText(fragment.getContext(), R.string.sorry_try_again, Toast.LENGTH_LONG).show();
            }
        }
    }
}
