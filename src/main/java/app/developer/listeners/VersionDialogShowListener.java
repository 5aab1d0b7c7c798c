/*
 * Installs VersionCodeSubmitListener on the version-code dialog's positive button when the dialog
 * is shown. The buttons exist only after show, and the replacement listener stops the button from
 * dismissing the dialog on its own, so bad input keeps it open.
 */
package app.developer.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import vpn.xnetwork.main.ui.activity.developer.MiscInfoDebugActivity;

public final class VersionDialogShowListener implements DialogInterface.OnShowListener {
    public final MaterialEditText input;
    public final AlertDialog dialog;
    public final MiscInfoDebugActivity.VersionCodeDialogFragment fragment;

    public VersionDialogShowListener(MiscInfoDebugActivity.VersionCodeDialogFragment versionCodeDialogFragment, AlertDialog alertDialog, MaterialEditText materialEditText) {
        this.fragment = versionCodeDialogFragment;
        this.dialog = alertDialog;
        this.input = materialEditText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // A new submit listener is created on every show.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new VersionCodeSubmitListener(fragment, input, dialog));
    }
}
