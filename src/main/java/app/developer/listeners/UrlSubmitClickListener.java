/*
 * Validates the URL typed into the ping dialog. When the URL is acceptable, it closes the dialog
 * and starts a latency probe whose result PingResultCallback reports as a toast.
 */
package app.developer.listeners;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.app.AlertDialog;

import com.rengwuxian.materialedittext.MaterialEditText;

import lib.common.base.utils.LatencyProbe;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class UrlSubmitClickListener implements View.OnClickListener {
    public final DeveloperActivity.PingDialogFragment fragment;
    public final MaterialEditText urlInput;
    public final AlertDialog dialog;
    public final DeveloperActivity activity;

    public UrlSubmitClickListener(DeveloperActivity.PingDialogFragment pingDialogFragment, MaterialEditText materialEditText, AlertDialog alertDialog, DeveloperActivity developerActivity) {
        this.fragment = pingDialogFragment;
        this.urlInput = materialEditText;
        this.dialog = alertDialog;
        this.activity = developerActivity;
    }

    @Override
    public final void onClick(View view) {
        String url = urlInput.getText().toString();
        // Empty text, or text that Patterns.WEB_URL rejects, shakes the field and keeps the dialog
        // open so the user can correct it.
        if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url).matches()) {
            urlInput.startAnimation(AnimationUtils.loadAnimation(fragment.getActivity(), R.anim.th_shake));
            return;
        }
        // The dialog closes before the probe is started.
        dialog.dismiss();
        // The activity captured at show time, not fragment.getActivity(), receives the result.
        LatencyProbe.ping(url, 10, new PingResultCallback(activity));
    }
}
