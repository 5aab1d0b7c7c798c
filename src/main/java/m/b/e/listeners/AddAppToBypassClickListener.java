/*
 * Click handler on the bypass-mode screen that opens the add-app screen, using the stored
 * BypassModeActivity as both launch context and Intent source.
 */
package m.b.e.listeners;

import android.content.Intent;
import android.view.View;

import java.util.Objects;

import vpn.xnetwork.main.ui.activity.AddAppToBypassActivity;
import vpn.xnetwork.main.ui.activity.BypassModeActivity;

public final class AddAppToBypassClickListener implements View.OnClickListener {
    public final BypassModeActivity activity;
    @Override
    public final void onClick(View view) {
        // Throws NullPointerException before any Intent is built if the listener was made with a
        // null activity.
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, AddAppToBypassActivity.class));
    }

    public AddAppToBypassClickListener(BypassModeActivity activity) {
        this.activity = activity;
    }
}
