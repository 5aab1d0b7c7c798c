/*
 * Passes the loaded server list to the view; a null or empty list is also recorded as a non-fatal
 * Crashlytics exception and an analytics event.
 */
package app.bypass.task;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.List;

import app.trial.server.ServerManager;
import app.list.contract.ServerView;

import lib.common.track.Analytics;

/**
 * Called when server list is loaded.
 */
public final class ServerListCallbackImpl implements ServerManager.ServerListCallback {

    public final ServerView view;

    public ServerListCallbackImpl(ServerView view) {
        this.view = view;
    }

    @Override
    public final void onServersLoaded(ServerManager manager, List servers) {
        if (servers == null || servers.isEmpty()) {
            FirebaseCrashlytics.getInstance().recordException(new Exception("Fail to get server list"));
            Analytics.getInstance().logEvent("get_vpn_server_list_failed", null);
        }
        // The view receives the list even when it is null or empty, so showServers has to handle
        // both.
        view.showServers(servers);
    }
}
