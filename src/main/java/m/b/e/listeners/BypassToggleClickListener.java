/*
 * Click handler for the bypass toggle on the bypass-mode screen.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.BypassModeActivity;

public final class BypassToggleClickListener implements View.OnClickListener {
    public final BypassModeActivity activity;
    @Override
    public final void onClick(View view) {
        // Requests the inverse of the toggle's current checked state, e.g. checked true asks the
        // presenter to disable bypass; the toggle is not changed here.
        activity.getPresenter().setBypassEnabled(!activity.toggleButton.checked);
    }

    public BypassToggleClickListener(BypassModeActivity activity) {
        this.activity = activity;
    }
}
