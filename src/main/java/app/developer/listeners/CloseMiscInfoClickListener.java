/*
 * Click listener that finishes the misc-info debug activity passed to its constructor; the clicked
 * view is ignored, so any view can carry it.
 */
package app.developer.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.developer.MiscInfoDebugActivity;

public final class CloseMiscInfoClickListener implements View.OnClickListener {
    public final MiscInfoDebugActivity activity;

    public CloseMiscInfoClickListener(MiscInfoDebugActivity miscInfoDebugActivity) {
        this.activity = miscInfoDebugActivity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
