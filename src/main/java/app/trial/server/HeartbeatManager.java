/*
 * Sends periodic heartbeat reports while the VPN is connected. An EventBus subscriber receives
 * state changes on a background thread. It starts a Timer on a move from Disconnected to Connected
 * and cancels it on any move to Disconnected; the shared heartbeatTimer field links the two. Each
 * tick reads the current server and connection from VpnManager, builds a report URL with the
 * common report parameters and enqueues the request asynchronously.
 */
package app.trial.server;

import android.content.Context;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import lib.common.core.Logger;
import lib.common.config.RemoteConfig;

import net.api.host.config.LanguageTags;

import app.vpn.ConnectionInfo;
import app.vpn.StateChangeEvent;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeartbeatManager {

  public static final Logger LOG = Logger.create(HeartbeatManager.class);

  public Context appContext;
  public static HeartbeatManager instance;

  public static HeartbeatManager getInstance(Context context) {
    if (instance == null) {
      synchronized (HeartbeatManager.class) {
        if (instance == null) {
          instance = new HeartbeatManager(context);
        }
      }
    }
    return instance;
  }

  public HeartbeatManager(Context context) {
    // The application context is kept, not the caller's, so this long-lived singleton never holds
    // on to an activity.
    appContext = context.getApplicationContext();
  }

  public Timer heartbeatTimer;

  @Subscribe(threadMode = ThreadMode.BACKGROUND)
  public void onVPNStateChangedEvent(final StateChangeEvent event) {
    LOG.debug("==> onVPNStateChangedEvent, " + event.oldState + " -> " + event.newState);
    // The remote flag is checked before both branches, so while it is off neither starting nor
    // stopping takes place.
    if (!RemoteConfig.getInstance().getBoolean("app", "HeartBeatEnabled", true)) {
      return;
    }
    if (event.oldState == VpnManager.ConnectionState.Disconnected
        && event.newState == VpnManager.ConnectionState.Connected) {
      LOG.info("start heart beat");

      // Any earlier timer is cancelled first, so a repeated connect event never leaves two timers
      // reporting.
      if (heartbeatTimer != null) {
        heartbeatTimer.cancel();
        heartbeatTimer = null;
      }
      heartbeatTimer = new Timer();
      // The first tick comes after 60 s, and later ticks come at a fixed rate taken from the
      // HeartBeatRate remote value, which defaults to 600000 ms, that is 10 minutes.
      heartbeatTimer.scheduleAtFixedRate(new TimerTask() {
        @Override
        public void run() {
          // Reports the current server and connection to the backend
          VpnReporter reporter = VpnReporter.getInstance();
          Context context = appContext;
          // These are read on every tick, so each report carries the server and connection current
          // at that moment, or "unknown" when either is null.
          VpnConfig server = VpnManager.getInstance().serverConfig;
          ConnectionInfo connection = VpnManager.getInstance().connectionConfig;
          VpnReporter.LOG.debug("==> reportHeartBeat, serverId: " + (server != null ? server.id : "unknown")
              + ", connectionId: " + (connection != null ? connection.id : "unknown"));
          HttpUrl.Builder urlBuilder = HttpUrl.parse(LanguageTags.getServerUrl(context) + "/report_heart_beat").newBuilder();
          VpnReporter.addCommonParams(context, urlBuilder);
          urlBuilder.addQueryParameter("server_id", server != null ? server.id : "unknown");
          urlBuilder.addQueryParameter("connection_id", connection != null ? connection.id : "unknown");
          HttpUrl url = urlBuilder.build();
          OkHttpClient httpClient = new OkHttpClient();
          Request.Builder reqBuilder = new Request.Builder();
          reqBuilder.url(url);
          FirebasePerfOkHttpClient.enqueue(httpClient.newCall(reqBuilder.build()),
              new ConnectivityReportCallback(reporter, server, connection));
        }
      }, 60 * 1000, RemoteConfig.getInstance().getLong("app", "HeartBeatRate", 600 * 1000));
    } else if (event.newState == VpnManager.ConnectionState.Disconnected) {
      LOG.info("stop heart beat");
      if (heartbeatTimer != null) {
        heartbeatTimer.cancel();
        heartbeatTimer = null;
      }
    }
  }
}
