/*
 * Click listener that finishes the add-app activity it holds, whichever view was clicked.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.AddAppToBypassActivity;

public final class AddAppFinishListener implements View.OnClickListener {
    public final AddAppToBypassActivity activity;

    public AddAppFinishListener(final AddAppToBypassActivity addAppToBypassActivity) {
        activity = addAppToBypassActivity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
