package m.b.e.listeners;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import vpn.xnetwork.main.ui.activity.SettingsActivity.DemoInputDialog;

public final class DeveloperDialogShowListener implements DialogInterface.OnShowListener {
    public final DemoInputDialog fragment;
    public final AlertDialog dialog;
    public final MaterialEditText editText;

    public DeveloperDialogShowListener(final DemoInputDialog demoInputDialog, final AlertDialog alertDialog, final MaterialEditText materialEditText) {
        fragment = demoInputDialog;
        dialog = alertDialog;
        editText = materialEditText;
    }

    /**
     * Replacing the positive button's listener after show stops the default dismiss,
     * so the dialog stays open on a wrong entry.
     */
    @Override
    public final void onShow(final DialogInterface dialogInterface) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new DeveloperPasswordListener(fragment, editText, dialog));
    }
}
