/*
 * Once the custom DNS dialog is shown, hands its positive button to IpAddressConfirmListener. The
 * button exists only after show, which is why the swap happens in onShow. The same fragment, edit
 * field and dialog are passed on, so the confirm step can read the input and dismiss the dialog
 * itself.
 */
package m.b.e.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import vpn.xnetwork.main.ui.activity.SettingsActivity.CustomDnsDialog;

public final class IpAddressDialogShowListener implements DialogInterface.OnShowListener {
    public final CustomDnsDialog fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public IpAddressDialogShowListener(final CustomDnsDialog customDnsDialog, final AlertDialog alertDialog, final MaterialEditText materialEditText) {
        fragment = customDnsDialog;
        dialog = alertDialog;
        editText = materialEditText;
    }

    /**
     * Replacing the positive button's listener after show stops the default dismiss,
     * so the dialog closes only on valid input.
     */
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new IpAddressConfirmListener(fragment, editText, dialog));
    }
}
