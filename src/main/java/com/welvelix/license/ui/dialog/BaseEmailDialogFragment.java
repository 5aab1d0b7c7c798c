/*
 * Shows the already-purchased title and message and replaces the default OK label with send-email;
 * subclasses supply the button's action.
 */
package com.welvelix.license.ui.dialog;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public abstract class BaseEmailDialogFragment extends LicenseDialogFragment {
    @Override
    public int getTitleRes() {
        return R.string.dialog_title_already_purchased;
    }

    @Override
    public int getMessageRes() {
        return R.string.dialog_msg_already_purchased;
    }

    @Override
    public int getPositiveRes() {
        return R.string.send_email;
    }
}
