/*
 * Drives the home screen: it loads servers, shows licensed or trial status, starts and stops the
 * VPN, and reacts to trial-time and VPN-state events. loadData is where the presenter registers
 * with EventBus and onDetach unregisters it, so events arrive only between those calls. Connecting
 * queries server info with ConnectionInfoQueryTask on a new thread, while disconnecting goes
 * through VpnManager with a callback built here. Each path rereads the view field and stops when
 * it is null.
 */
package vpn.xnetwork.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.core.prefs.AppPreferences;
import app.trial.server.ConnectionInfoQueryTask;
import app.trial.server.LicenseHelper;
import app.trial.server.ConnectionManager;
import app.trial.server.ServerManager;
import app.trial.server.TrialTimeManager;
import app.trial.server.VpnReporter;
import m.b.e.apps.TimedValue;
import app.list.contract.LoadingView;
import app.list.contract.ServerListView;
import app.bypass.task.ConnectionCallbackImpl;
import app.bypass.task.HomeConnectionListener;
import app.vpn.ConnectionInfo;
import app.vpn.StateChangeEvent;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;
import lib.common.core.Logger;
import lib.common.base.ui.mvp.presenter.BasePresenter;

public class HomePresenter extends BasePresenter<ServerListView> implements LoadingView {
    public static final Logger LOG = Logger.getLogger(HomePresenter.class);

    @Override
    public void onTakeView(ServerListView view) {
        initHandler();
    }

    public void initHandler() {
        // Created in onTakeView, so it binds to the Looper of the thread that attaches the view
        // and stays null until then.
        handler = new Handler();
    }

    // fields
    public final VpnManager vpnManager;
    public final ServerManager serverManager;

    // handler
    public Handler handler;

    public HomePresenter() {
        vpnManager = VpnManager.getInstance();
        serverManager = ServerManager.getInstance();
    }

    @Override
    public void loadData() {
        ServerListView view = this.view;
        if (view == null) {
            return;
        }

        serverManager.loadServers(view.getContext(), new HomeConnectionListener(this));
        if (LicenseHelper.isLicensed(view.getContext())) {
            view.showUnlimitedTime();
        } else {
            long timeLeftMillis = TrialTimeManager.getInstance().getRemainingTime();
            view.showTrialTimeLeft(timeLeftMillis);
        }

        // Once an unlicensed trial has run out, the presence of the new_trial_time_ended entry
        // gates the no-trial-time message; clearTrialEndedFlag is called before the message is
        // shown.
        if (!LicenseHelper.isLicensed(view.getContext()) && TrialTimeManager.getInstance().getRemainingTime() <= 0) {
            SharedPreferences sp = view.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
            String shown = sp == null ? null : sp.getString("new_trial_time_ended", null);
            if (shown != null) {
                AppPreferences.clearTrialEndedFlag(view.getContext(), null);
                view.showNoTrialTime();
            }
        }

        // EventBus refuses to register the same subscriber twice, so this check lets loadData run
        // more than once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void connect() {
        ServerListView view = this.view;
        if (view == null) {
            return;
        }
        List<VpnConfig> configs = serverManager.serverList;
        boolean hasConfigs = configs != null && !configs.isEmpty();
        if (!hasConfigs) {
            view.showConfigsNotReady();
            return;
        }
        // Checked after the server list, so an empty list reports configs not ready even when
        // trial time is also gone; a licensed user passes whatever time remains.
        if (TrialTimeManager.getInstance().getRemainingTime() <= 0 && !LicenseHelper.isLicensed(view.getContext())) {
            view.showNoTrialTime();
            return;
        }
        VpnConfig config;
        if (serverManager.autoSelect) {
            config = serverManager.chooseServer();
        } else {
            config = serverManager.lastSelectedServer;
        }
        // The connecting state is shown before the background query starts, so the UI reflects the
        // attempt while ConnectionInfoQueryTask runs with the chosen config and
        // ConnectionCallbackImpl.
        view.showConnecting(config);
        ConnectionManager reportHandlerHolder = ConnectionManager.getInstance();
        Context context = view.getContext();
        ConnectionCallbackImpl callback = new ConnectionCallbackImpl(this, view, config);
        // query server info
        new Thread(new ConnectionInfoQueryTask(reportHandlerHolder, context, config, callback)).start();
    }

    @Override
    public void disconnect() {
        // The callback reads HomePresenter.this.view at call time instead of capturing it, so a
        // detach between starting and finishing the disconnect is handled by its null checks.
        VpnManager.VpnCallback callback = new VpnManager.VpnCallback() {
            @Override
            public void onStarted(VpnConfig pendingConfig) {
                ServerListView view = HomePresenter.this.view;
                if (view == null) {
                    return;
                }
                view.showDisconnecting(pendingConfig);
            }

            @Override
            public void onStateChanged(VpnConfig finishedConfig, ConnectionInfo serverInfo, VpnManager.ConnectionState newState) {
                ServerListView view = HomePresenter.this.view;
                if (view == null) {
                    return;
                }
                view.showDisconnectResult(finishedConfig, newState);

                // Only a finished disconnect is reported to VpnReporter, with the server info
                // VpnManager supplies; other resulting states are only displayed.
                if (newState == VpnManager.ConnectionState.Disconnected) {
                    VpnReporter.getInstance().reportDisconnected(view.getContext(), finishedConfig, serverInfo);
                }
            }
        };

        vpnManager.disconnect(callback);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrialTimeChangedEvent(TimedValue e) {
        LOG.debug("==> onTrialTimeChangedEvent, " + e.value);
        ServerListView view = this.view;
        if (view == null) {
            return;
        }
        // Licensed users ignore trial-time events. For others a value at or below zero, for
        // example 0 when the countdown ends, shows both the zero time and the no-trial-time
        // message.
        if (!LicenseHelper.isLicensed(view.getContext())) {
            view.showTrialTimeLeft(e.value);
            if (e.value <= 0) {
                view.showNoTrialTime();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVPNStateChangeEvent(StateChangeEvent e) {
        LOG.debug("==> onVPNStateChangeEvent, " + e.oldState + " -> " + e.newState);
        ServerListView view = this.view;
        if (view == null) {
            return;
        }

        // Only the Disconnected to Connected transition shows a connect result, using the config
        // VpnManager now holds; any change ending in Disconnected shows a disconnect result with
        // no config, and all other transitions are ignored.
        if (e.oldState == VpnManager.ConnectionState.Disconnected && e.newState == VpnManager.ConnectionState.Connected) {
            VpnConfig serverConfig = VpnManager.getInstance().serverConfig;
            view.showConnectResult(serverConfig, e.newState);
        } else if (e.newState == VpnManager.ConnectionState.Disconnected) {
            view.showDisconnectResult(null, e.newState);
        }
    }
}
