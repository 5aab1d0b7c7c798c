/*
 * Attaches the URL check to the ping dialog's positive button once the dialog is shown, because an
 * AlertDialog's buttons can only be looked up after show.
 */
package app.developer.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class UrlDialogShowListener implements DialogInterface.OnShowListener {
    public final DeveloperActivity.PingDialogFragment fragment;
    public final AlertDialog dialog;
    public final MaterialEditText urlInput;

    public UrlDialogShowListener(DeveloperActivity.PingDialogFragment pingDialogFragment, AlertDialog alertDialog, MaterialEditText materialEditText) {
        this.fragment = pingDialogFragment;
        this.dialog = alertDialog;
        this.urlInput = materialEditText;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DeveloperActivity developerActivity = (DeveloperActivity) fragment.getActivity();
        if (developerActivity != null) {
            // Replacing the button's click listener stops the default auto-dismiss, so invalid
            // input can keep the dialog open; if the fragment is detached, the default listener
            // stays.
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UrlSubmitClickListener(fragment, urlInput, dialog, developerActivity));
        }
    }
}
