/*
 * Builds a themed dialog from three resource ids that subclasses supply (title, message and
 * positive label) and routes the positive tap to onPositiveClick.
 */
package com.welvelix.license.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.ui.dialog.ThemedDialogFragment;

/**
 * A licence-screen message with one positive button, whose action the subclass gives.
 */
public abstract class LicenseDialogFragment extends ThemedDialogFragment<FragmentActivity> {
    public abstract void onPositiveClick();

    public abstract int getTitleRes();

    public abstract int getMessageRes();

    /**
     * Subclasses override this only to change the label, as BaseEmailDialogFragment does.
     */
    public int getPositiveRes() {
        return vpn.flatvpn.proxy.unblock.free.trial.R.string.ok;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The resource getters are called each time the dialog is created, so subclasses must
        // return valid ids by then.
        ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
        builder.setTitle(getTitleRes());
        builder.messageResId = getMessageRes();
        builder.setPositiveButton(getPositiveRes(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onPositiveClick();
            }
        });
        return builder.create();
    }
}
