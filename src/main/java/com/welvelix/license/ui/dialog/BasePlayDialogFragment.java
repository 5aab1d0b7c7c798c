/*
 * Gives the licence dialog the gp-unavailable title and message; subclasses supply the OK action.
 */
package com.welvelix.license.ui.dialog;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public abstract class BasePlayDialogFragment extends LicenseDialogFragment {
    @Override
    public int getTitleRes() {
        return R.string.dialog_title_gp_unavailable;
    }

    @Override
    public int getMessageRes() {
        return R.string.dialog_msg_gp_unavailable;
    }
}
