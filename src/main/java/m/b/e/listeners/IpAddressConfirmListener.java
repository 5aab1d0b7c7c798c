/*
 * Validates the custom DNS address typed in the dialog. Valid input is saved, the dialog is closed
 * and the settings list is reloaded, and while the VPN is connected a toast says a restart is
 * needed for the change to take effect. Empty or invalid input shakes the field and keeps the
 * dialog open.
 */
package m.b.e.listeners;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import app.core.prefs.AppPreferences;
import app.vpn.VpnManager;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.SettingsActivity;
import vpn.xnetwork.main.ui.activity.SettingsActivity.CustomDnsDialog;

public final class IpAddressConfirmListener implements View.OnClickListener {
    public final CustomDnsDialog fragment;
    public final MaterialEditText editText;
    public final AlertDialog dialog;

    public IpAddressConfirmListener(final CustomDnsDialog customDnsDialog, final MaterialEditText materialEditText, final AlertDialog alertDialog) {
        fragment = customDnsDialog;
        editText = materialEditText;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(final View view) {
        String input = editText.getText().toString();
        if (!TextUtils.isEmpty(input) && Patterns.IP_ADDRESS.matcher(input).matches()) {
            // The address is saved before the dialog closes, so the list reloaded below already
            // shows it.
            AppPreferences.setCustomDns(fragment.getContext(), input);
            dialog.dismiss();
            // The cast expects SettingsActivity as host. A detached dialog skips the list reload.
            SettingsActivity activity = (SettingsActivity) fragment.getActivity();
            if (activity != null) {
                activity.loadSettingItems();
            }
            // The saved address and closed dialog stand whether or not the VPN is connected; only
            // the toast depends on it.
            if (VpnManager.getInstance().isConnected()) {
                Toast.makeText(activity, R.string.toast_restart_vpn_to_take_effect, Toast.LENGTH_SHORT).show();
            }
        } else {
            editText.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
        }
    }
}
