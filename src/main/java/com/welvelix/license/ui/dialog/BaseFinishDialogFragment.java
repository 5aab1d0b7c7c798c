/*
 * Gives the licence dialog the price-load-failure title and message; subclasses supply the OK
 * action.
 */
package com.welvelix.license.ui.dialog;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public abstract class BaseFinishDialogFragment extends LicenseDialogFragment {
    @Override
    public int getTitleRes() {
        return R.string.dialog_title_price_load_failed;
    }

    @Override
    public int getMessageRes() {
        return R.string.dialog_msg_price_load_failed;
    }
}
