package m.b.e.listeners;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import vpn.xnetwork.main.ui.activity.AddAppToBypassActivity;
import vpn.xnetwork.main.ui.activity.BypassModeActivity;

/**
 * Opens the screen for adding apps to the bypass list.
 */
public final class AddAppToBypassClickListener implements View.OnClickListener {
    public final BypassModeActivity activity;
    @Override
    public final void onClick(View view) {
        BypassModeActivity bypassModeActivity = this.activity;
        Objects.requireNonNull(bypassModeActivity);
        bypassModeActivity.startActivity(new Intent(bypassModeActivity, AddAppToBypassActivity.class));
    }

    public AddAppToBypassClickListener(BypassModeActivity activity) {
        this.activity = activity;
    }
}
