/*
 * Click listener that finishes the server list activity it holds, whichever view was clicked.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.ServerListActivity;

public final class ServerListFinishListener implements View.OnClickListener {
    public final ServerListActivity activity;

    public ServerListFinishListener(final ServerListActivity serverListActivity) {
        activity = serverListActivity;
    }

    @Override
    public final void onClick(final View view) {
        activity.finish();
    }
}
