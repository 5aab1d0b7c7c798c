/*
 * Sends VPN usage reports to the backend as GET requests. Each query string carries
 * report-specific ids plus a shared block of device, user and app parameters. reportDisconnected
 * builds the URL, enqueues the request through FirebasePerfOkHttpClient and handles the reply in
 * an inline callback. addCommonParams is static, so other reporters, such as the heartbeat task,
 * reuse it. The instance is created lazily and shared.
 */
package app.trial.server;

import android.content.Context;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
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

  public static class ContactPaymentResult {

    public boolean success;
    public JSONObject json;
    public String errorMessage;

    public ContactPaymentResult(boolean success, JSONObject json, String errorMessage) {
      this.success = success;
      this.json = json;
      this.errorMessage = errorMessage;
    }
  }

  public void reportDisconnected(Context ctx, VpnConfig server, ConnectionInfo connection) {
    String baseUrl = LanguageTags.getServerUrl(ctx);
    // LanguageTags.getServerUrl must give an absolute http or https URL, because HttpUrl.parse
    // returns null otherwise and newBuilder would then throw a NullPointerException.
    HttpUrl.Builder urlBuilder = HttpUrl.parse(baseUrl + "/report_disconnected").newBuilder();

    addCommonParams(ctx, urlBuilder);

    // A null server or connection becomes "unknown", so the report is still sent.
    urlBuilder.addQueryParameter("server_id", server != null ? server.id : "unknown");
    urlBuilder.addQueryParameter("connection_id", connection != null ? connection.id : "unknown");
    HttpUrl url = urlBuilder.build();

    // A fresh client is made for each report. The call is enqueued and runs on OkHttp's dispatcher
    // thread, so this method returns at once.
    OkHttpClient httpClient = new OkHttpClient();
    Request.Builder reqBuilder = new Request.Builder();
    reqBuilder.url(url);

    final Request req = reqBuilder.build();
    FirebasePerfOkHttpClient.enqueue(httpClient.newCall(req), new Callback() {
      @Override
      public void onResponse(Call call, Response response) {
        LOG.debug(
            "ReportDisconnected response, code: "
                + response.code()
                + ", body: "
                + response.body());
        // Closing the response hands its connection back to OkHttp.
        response.close();
      }

      @Override
      public void onFailure(Call call, IOException e) {
        LOG.error("Fail to reportDisconnected, serverId: " + (server != null ? server.id : "unknown"), e);
        // The IOException is kept as the cause, so Crashlytics shows where the request failed.
        FirebaseCrashlytics.getInstance()
            .recordException(new Exception("Fail to reportDisconnected, server_id:" + (server != null ? server.id : "unknown") + ", connection_id: " + (connection != null ? connection.id : "unknown"), e));
      }
    });
  }

  // Appends the device, user and app parameters shared by all reports
  public static HttpUrl.Builder addCommonParams(Context ctx, HttpUrl.Builder urlBuilder) {
    // Each call appends its parameters, so calling it twice on one builder repeats every name. The
    // same builder is returned for chaining.
    urlBuilder.addQueryParameter("platform", "Android");
    urlBuilder.addQueryParameter("os_version", String.valueOf(Build.VERSION.SDK_INT));
    urlBuilder.addQueryParameter("launch_times", String.valueOf(AppPreferences.getLaunchCount(ctx)));
    urlBuilder.addQueryParameter("install_days", String.valueOf(AppPreferences.getInstallDays(ctx)));
    urlBuilder.addQueryParameter("language", Locale.getDefault().getLanguage());
    urlBuilder.addQueryParameter("region", Locale.getDefault().getCountry());
    urlBuilder.addQueryParameter("user_random_number", String.valueOf(AppPreferences.getUserRandomNumber(ctx)));
    urlBuilder.addQueryParameter("app_id", "XNetFree");
    urlBuilder.addQueryParameter("app_version", "1.1.1");
    urlBuilder.addQueryParameter("app_version_code", String.valueOf(111));
    urlBuilder.addQueryParameter("user_id", AppPreferences.getUserId(ctx));
    urlBuilder.addQueryParameter("pseudo_user_id", AppPreferences.getPseudoUserId(ctx));
    // The license is checked on every call, so is_pro reflects the license state at the moment the
    // report is built.
    boolean isLicensed = LicenseHelper.isLicensed(ctx);
    urlBuilder.addQueryParameter("is_pro", isLicensed ? "true" : "false");
    return urlBuilder;
  }
}
