/*
 * Click handler that closes the bypass-mode screen by finishing the activity it was built with.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.BypassModeActivity;

public final class BypassModeCloseListener implements View.OnClickListener {
    public final BypassModeActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public BypassModeCloseListener(BypassModeActivity activity) {
        this.activity = activity;
    }
}
