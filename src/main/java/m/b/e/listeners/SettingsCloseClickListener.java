/*
 * Click handler that closes the settings screen by finishing the activity it was built with.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.SettingsActivity;

public final class SettingsCloseClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public SettingsCloseClickListener(SettingsActivity activity) {
        this.activity = activity;

    }
}
