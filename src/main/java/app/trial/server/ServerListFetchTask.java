/*
 * Loads the VPN server list for ServerManager, either reusing the cached list or fetching it from
 * the server, and reports the result on the manager's mainHandler. It runs on the manager's
 * single-thread executor, which is why it checks the cache again: a fetch queued behind another
 * one finds the fresh list. On failure the callback gets a null list through
 * EmptyServerListDelivery. On success the manager's list, refresh time and last selected server
 * are updated before ServerListReadyNotifier runs.
 */
package app.trial.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.vpn.VpnConfig;
import lib.common.config.RemoteConfig;
import net.api.host.config.LanguageTags;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ServerListFetchTask implements Runnable {

    public final ServerManager manager;
    public final ServerManager.ServerListCallback callback;
    public final Context context;

    public ServerListFetchTask(ServerManager manager, ServerManager.ServerListCallback callback, Context context) {
        this.manager = manager;
        this.callback = callback;
        this.context = context;
    }

    /**
     * The cache lasts for the remote ServerListCacheTime, 3600000 ms by default. For example, a
     * list refreshed 600000 ms ago is reused, because 600000 < 3600000.
     */
    @Override
    public void run() {


        // A fetch queued behind another one gets the list that one just stored, while it is fresh.
        if (!manager.serverList.isEmpty() && SystemClock.elapsedRealtime() - manager.lastRefreshTime
                < RemoteConfig.getInstance().getDuration("app", "ServerListCacheTime", 3600000L)) {
            // we have cache, queue a task for listener notifier of cache result.
            manager.mainHandler.post(new ServerListDeliveryTask(manager, callback));
            return;
        }

        // query remote.
        Objects.requireNonNull(VpnReporter.getInstance());
        // Uses the same base URL and common query parameters as the connection query, with no
        // server id.
        HttpUrl.Builder urlBuilder = HttpUrl.parse(LanguageTags.getBaseUrl(context) + "/servers").newBuilder();
        VpnReporter.addCommonParams(context, urlBuilder);
        HttpUrl url = urlBuilder.build();
        OkHttpClient client = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Call call = client.newCall(requestBuilder.build());

        VpnReporter.ContactPaymentResult response;
        try {
            // Blocking call. An error status, a null body or invalid JSON counts as failure.
            Response httpResponse = FirebasePerfOkHttpClient.execute(call);
            ResponseBody body = httpResponse.body();
            if (body != null) {
                String bodyString = body.string();
                VpnReporter.LOG.info("bodyString: " + bodyString);
                // Unlike the connection query, the HTTP status decides success here, so an error
                // status with a JSON body keeps its JSON for the error log below.
                response = new VpnReporter.ContactPaymentResult(httpResponse.isSuccessful(), new JSONObject(bodyString), null);
            } else {
                VpnReporter.LOG.d("response body is null!");
                response = new VpnReporter.ContactPaymentResult(false, null, null);
            }
        } catch (IOException | JSONException e) {
            VpnReporter.LOG.e("Fail to queryServerList", e);
            response = new VpnReporter.ContactPaymentResult(false, null, null);
        }

        // Only an error status with a JSON body carries json here; every other failure logs unknown.
        if (!response.success) {
            JSONObject json = response.json;
            ServerManager.LOG.d("Fail to query server list, error_message: " + (json != null ?
                    json.optString("error_message") : "unknown"));
            // On failure the cached list and the refresh time are left as they were.
            manager.mainHandler.post(new EmptyServerListDelivery(manager, callback));
        } else {
            JSONObject json = response.json;
            // Configs that fail to parse are skipped. If a JSONException stops the loop, the
            // configs parsed before it are kept, and a missing server_info_items key gives an
            // empty list.
            List<VpnConfig> serverList = new ArrayList<>();
            if (json != null) {
                try {
                    // parse serverList
                    JSONArray items = json.getJSONArray("server_info_items");
                    final int N = items.length();
                    for (int i = 0; i < N; i++) {
                        JSONObject item = items.getJSONObject(i);
                        VpnConfig config = VpnConfig.fromJson(item);
                        if (config == null) {
                            ServerManager.LOG.d("Failed to parse config");
                        } else {
                            serverList.add(config);
                        }
                    }
                } catch (JSONException e) {
                    ServerManager.LOG.error(e);
                }
            }
            // The list is cleared and refilled in place, because the field is final and the same
            // list was already handed to earlier callbacks.
            manager.serverList.clear();
            manager.serverList.addAll(serverList);

            // This is set even when the new list is empty. The cache checks also need a non-empty
            // list, so an empty result is fetched again on the next load.
            manager.lastRefreshTime = SystemClock.elapsedRealtime();

            // Use server selected last time
            String lastServerId = null;
            // The id of the last selected server is read from the "main" preferences.
            SharedPreferences prefs = context.getSharedPreferences("main",
                    Context.MODE_PRIVATE);

            if (prefs != null) {
                lastServerId = prefs.getString("last_selected_server", null);
            }

            // A match by id turns autoSelect off and records that server. With no match or no
            // stored id, both fields keep their values.
            if (!TextUtils.isEmpty(lastServerId)) {
                for (VpnConfig option : serverList) {
                    if (option.id.equals(lastServerId)) {
                        manager.autoSelect = false;
                        manager.lastSelectedServer = option;
                        break;
                    }
                }
            }

            // The callback sees the list only after all of these fields are set.
            manager.mainHandler.post(new ServerListReadyNotifier(manager, callback));
        }
    }
}
