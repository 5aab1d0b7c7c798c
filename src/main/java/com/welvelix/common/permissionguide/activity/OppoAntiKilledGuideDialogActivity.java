/*
 * Shows a non-cancelable how-to dialog with the Oppo anti-killed guide text and finishes the host
 * activity when the dialog goes away. The dialog itself comes from the callback held by
 * PermissionGuideHelper.
 */
package com.welvelix.common.permissionguide.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import lib.common.core.guide.PermissionGuideHelper;
import lib.common.core.ui.activity.DialogFragmentActivity;
import app.ui.dialog.ThemedDialogFragment;
import vpn.flatvpn.proxy.unblock.free.trial.R;

public class OppoAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public void showDialogFragment() {
        OppoHowToDoDialogFragment howToDoDialogFragment = new OppoHowToDoDialogFragment();
        // Because the dialog cannot be cancelled, back and outside taps leave it open.
        howToDoDialogFragment.setCancelable(false);
        howToDoDialogFragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class OppoHowToDoDialogFragment extends ThemedDialogFragment {
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);

            // This is skipped when the fragment is no longer attached and getActivity returns
            // null.
            Activity activity = this.getActivity();
            if(activity != null) {
                activity.finish();
            }

        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            return PermissionGuideHelper.getInstance().getCallback().createHowToDoDialog(getActivity(), R.string.guide_oppo_anti_killed);
        }
    }
}
