/*
 * Checks the text typed into the fake-region dialog, stores it as the fake region, refreshes the
 * developer screen's common items and closes the dialog.
 */
package app.developer.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import java.util.Objects;

import app.core.prefs.AppPreferences;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class CodeSubmitClickListener implements View.OnClickListener {
    public final DeveloperActivity.FakeRegionDialogFragment fragment;

    public CodeSubmitClickListener(DeveloperActivity.FakeRegionDialogFragment fakeRegionDialogFragment) {
        this.fragment = fakeRegionDialogFragment;
    }

    @Override
    public final void onClick(View view) {
        DeveloperActivity activity = (DeveloperActivity) fragment.getActivity();
        Editable text = fragment.regionInput.getText();
        // A null Editable throws here.
        Objects.requireNonNull(text);
        String region = text.toString();
        // Empty input shakes the field and leaves the dialog open; whitespace-only input passes
        // this check and becomes an empty string after trim().
        if (TextUtils.isEmpty(region)) {
            fragment.regionInput.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.th_shake));
            return;
        }
        // Stored trimmed and upper-cased, so " us " is saved as "US".
        AppPreferences.setFakeRegion(activity, region.trim().toUpperCase());
        activity.setupCommonItems();
        fragment.dismiss();
    }
}
