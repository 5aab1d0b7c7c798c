/*
 * Closes the failed-to-load server list dialog and then finishes the server list activity, so
 * leaving the dialog also leaves that screen. When the dialog is detached it has no activity, and
 * only the dismiss runs.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.ServerListActivity;

public final class ServerListDismissListener implements View.OnClickListener {
    public final ServerListActivity.FailToGetServerListDialog fragment;

    public ServerListDismissListener(final ServerListActivity.FailToGetServerListDialog failToGetServerListDialog) {
        fragment = failToGetServerListDialog;
    }

    @Override
    public final void onClick(final View view) {
        fragment.dismissDialog(false, false);
        ServerListActivity activity = (ServerListActivity) fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
