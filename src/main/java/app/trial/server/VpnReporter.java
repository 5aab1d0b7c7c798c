package app.trial.server;

import android.content.Context;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import e.i.d.m.d_2;
import lib.common.core.Logger;

import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;

import net.api.host.config.LanguageTags;

import java.io.IOException;
import java.util.Locale;

import app.core.prefs.AppPreferences;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Builds report URLs from LanguageTags.getServerUrl plus common query parameters and sends them
 * asynchronously through FirebasePerfOkHttpClient.enqueue.
 */
public class VpnReporter {

  public static final Logger LOG = Logger.create(VpnReporter.class);

  public static VpnReporter instance;

  public static VpnReporter getInstance() {
    if (instance == null) {
      synchronized (VpnReporter.class) {
        if (instance == null) {
          instance = new VpnReporter();
        }
      }
    }
    return instance;
  }

  /**
   * Pairs a success flag with a JSONObject. Neither field is checked here.
   */
  public static class ContactPaymentResult {

    public boolean success;
    public JSONObject json;

    public ContactPaymentResult(boolean success, JSONObject json) {
      this.success = success;
      this.json = json;
    }
  }

  /**
   * Returns before the request finishes, and the outcome is only logged. Each call creates a new
   * OkHttpClient.
   */
  public void reportDisconnected(Context ctx, VpnConfig server, ConnectionInfo connection) {
    String baseUrl = LanguageTags.getServerUrl(ctx);
    HttpUrl.Builder urlBuilder = HttpUrl.l(baseUrl + "/report_disconnected").k();

    addCommonParams(ctx, urlBuilder);

    // "unknown" stands in for null, so both parameters are always present.
    urlBuilder.a("server_id", server != null ? server.id : "unknown");
    urlBuilder.a("connection_id", connection != null ? connection.id : "unknown");
    HttpUrl url = urlBuilder.b();

    OkHttpClient httpClient = new OkHttpClient();
    Request.Builder reqBuilder = new Request.Builder();
    reqBuilder.url(url);

    final Request req = reqBuilder.b();
    FirebasePerfOkHttpClient.enqueue(httpClient.newCall(req), new Callback() {
      // OkHttp runs this callback on its own worker thread, not the main thread.
      @Override
      public void onResponse(Call call, Response response) {
        LOG.debug(
            "ReportDisconnected response, code: "
                + response.c
                + ", body: "
                + response.g);
      }

      @Override
      public void onFailure(Call call, IOException e) {
        LOG.error("Fail to reportDisconnected, serverId: " + (server != null ? server.id : "unknown"), e);
        d_2.a()
            .b(new Exception("Fail to reportDisconnected, server_id:" + (server != null ? server.id : "unknown") + ", connection_id: " + (connection != null ? connection.id : "unknown"), e));
      }
    });
  }

  // Appends the device, user and app parameters shared by all reports
  public static HttpUrl.Builder addCommonParams(Context ctx, HttpUrl.Builder urlBuilder) {
    // Preferences, locale and license status are read on every call, so each report carries
    // current values. The app id and version values are fixed literals here, not read from the
    // package.
    urlBuilder.a("platform", "Android");
    urlBuilder.a("os_version", String.valueOf(Build.VERSION.SDK_INT));
    urlBuilder.a("launch_times", String.valueOf(AppPreferences.getLaunchTimes(ctx)));
    urlBuilder.a("install_days", String.valueOf(AppPreferences.getInstallDays(ctx)));
    // The language and region come from the default Locale at call time. The country can be an
    // empty string.
    urlBuilder.a("language", Locale.getDefault().getLanguage());
    urlBuilder.a("region", Locale.getDefault().getCountry());
    urlBuilder.a("user_random_number", String.valueOf(AppPreferences.getUserRandomNumber(ctx)));
    urlBuilder.a("app_id", "XNetFree");
    urlBuilder.a("app_version", "1.1.1");
    urlBuilder.a("app_version_code", String.valueOf(111));
    urlBuilder.a("user_id", AppPreferences.getUserId(ctx));
    urlBuilder.a("pseudo_user_id", AppPreferences.getPseudoUserId(ctx));
    boolean isLicensed = LicenseHelper.isLicensed(ctx);
    // Sent as the literal text "true" or "false".
    urlBuilder.a("is_pro", isLicensed ? "true" : "false");
    return urlBuilder;
  }
}
