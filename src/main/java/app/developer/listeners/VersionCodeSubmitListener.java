/*
 * Handles the positive button of the version-code dialog. It parses the typed number, stores it as
 * the fresh-install version code, refreshes the misc-info items, and only then closes the dialog.
 * Any invalid input shakes the field and leaves the dialog open.
 */
package app.developer.listeners;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.core.prefs.AppPreferences;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.developer.MiscInfoDebugActivity;

public final class VersionCodeSubmitListener implements View.OnClickListener {
    public final MiscInfoDebugActivity.VersionCodeDialogFragment fragment;
    public final MaterialEditText input;
    public final AlertDialog dialog;

    public VersionCodeSubmitListener(MiscInfoDebugActivity.VersionCodeDialogFragment versionCodeDialogFragment, MaterialEditText materialEditText, AlertDialog alertDialog) {
        this.fragment = versionCodeDialogFragment;
        this.input = materialEditText;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        String versionText = input.getText().toString();
        // Empty text is rejected before parsing and before the value is logged.
        if (TextUtils.isEmpty(versionText)) {
            input.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
            return;
        }
        MiscInfoDebugActivity.LOG.d("version code: " + versionText);
        try {
            // Text such as "12a", or a value past Integer.MAX_VALUE such as "3000000000", throws
            // NumberFormatException and lands in the catch below.
            int versionCode = Integer.parseInt(versionText);
            // The screen shows "fresh_install_version_code", so the edit is written there.
            AppPreferences.editorProvider.putValue(fragment.getActivity(), "fresh_install_version_code", versionCode);
            ((MiscInfoDebugActivity) fragment.getActivity()).setupInfoItems();
            dialog.dismiss();
        } catch (NumberFormatException e) {
            // Nothing is stored on a parse failure.
            input.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
        }
    }
}
