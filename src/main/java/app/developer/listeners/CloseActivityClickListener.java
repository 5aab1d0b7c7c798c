/*
 * Click listener that closes the developer activity it was built with by calling finish(),
 * whichever view it is attached to.
 */
package app.developer.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class CloseActivityClickListener implements View.OnClickListener {
    public final DeveloperActivity activity;

    public CloseActivityClickListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
