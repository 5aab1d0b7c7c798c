/*
 * Shows a non-cancelable how-to dialog built by the PermissionGuideHelper callback from the
 * guide_meizu_anti_killed string. The activity only hosts that dialog and closes once the dialog
 * is dismissed.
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

public class MeizuAntiKilledGuideDialogActivity extends DialogFragmentActivity {
    @Override
    public void showDialogFragment() {
            MeizuHowToDoDialogFragment fragment = new MeizuHowToDoDialogFragment();
            // Back presses and outside taps cannot dismiss it.
            fragment.setCancelable(false);
            fragment.showDialog(this, "HowToDoDialogFragment");
    }

    public static class MeizuHowToDoDialogFragment extends ThemedDialogFragment {

        @Override
        public void onDismiss(DialogInterface dialog) {
            // The host is finished only while the fragment is still attached, since getActivity is
            // null otherwise.
            super.onDismiss(dialog);
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The dialog is built from a string resource id rather than from text.
            return PermissionGuideHelper.getInstance().getCallback().createHowToDoDialog(getActivity(), R.string.guide_meizu_anti_killed);
        }
    }
}
