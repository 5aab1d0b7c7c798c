/*
 * Keeps a reference to the add-app activity and serves as the adapter's add-app callback. It
 * declares no methods of its own.
 */
package m.b.e.listeners;

import app.list.adapter.AddAppAdapter;
import vpn.xnetwork.main.ui.activity.AddAppToBypassActivity;

public final class AddAppActivityListener implements AddAppAdapter.AddAppCallback {
    public final AddAppToBypassActivity activity;

    public AddAppActivityListener(final AddAppToBypassActivity addAppToBypassActivity) {
        activity = addAppToBypassActivity;
    }
}
