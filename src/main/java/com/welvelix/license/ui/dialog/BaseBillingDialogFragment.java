/*
 * Gives the licence dialog the billing-unavailable title and message; subclasses supply the
 * positive action.
 */
package com.welvelix.license.ui.dialog;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public abstract class BaseBillingDialogFragment extends LicenseDialogFragment {
    @Override
    public int getTitleRes() {
        return R.string.dialog_title_billing_unavailable;
    }

    @Override
    public int getMessageRes() {
        return R.string.dialog_msg_billing_unavailable;
    }
}
