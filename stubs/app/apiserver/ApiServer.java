// Stand-in for the app's API server (the real one is not available here): a small HTTP server on
// 127.0.0.1 serving the GET endpoints the app calls. Servers, connection configs and error answers
// come from a JSON data file (api_data.json beside this file); report calls are recorded.
// Start: java -cp <classes>:<android-all jar> app.apiserver.ApiServer [port] [data file]
package app.apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class ApiServer {
    public static final String DEFAULT_DATA = "stubs/app/apiserver/api_data.json";
    public static final String[] REPORTS = {"/report_connected", "/report_disconnected", "/report_heart_beat",
            "/report_network_connectivity", "/contact_payment_failed"};

    public final JSONObject data;
    /** Query parameters of every request, in arrival order, keyed by path. */
    public final Map<String, List<Map<String, String>>> requests = Collections.synchronizedMap(new HashMap<>());
    private final AtomicInteger connections = new AtomicInteger();
    private HttpServer server;

    public ApiServer(File dataFile) throws IOException, JSONException {
        this.data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8));
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public ApiServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The base URL the app's API setting takes, e.g. http://127.0.0.1:8080 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Map<String, String>> requests(String path) {
        List<Map<String, String>> list = requests.get(path);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = parseQuery(exchange.getRequestURI().getRawQuery());
        requests.computeIfAbsent(path, k -> Collections.synchronizedList(new ArrayList<>())).add(params);
        int status = 200;
        JSONObject answer;
        try {
            if (path.equals("/servers")) {
                answer = new JSONObject().put("server_info_items", data.optJSONArray("servers") == null
                        ? new JSONArray() : data.getJSONArray("servers"));
            } else if (path.equals("/connection_info")) {
                answer = connectionInfo(params.get("server_id"));
            } else if (java.util.Arrays.asList(REPORTS).contains(path)) {
                answer = new JSONObject().put("success", true);
            } else {
                status = 404;
                answer = new JSONObject().put("error_message", "Not found: " + path);
            }
        } catch (JSONException e) {
            status = 500;
            answer = new JSONObject();
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The server's error answer if the data file has one, else a new connection with its config. */
    private JSONObject connectionInfo(String serverId) throws JSONException {
        JSONObject errors = data.optJSONObject("errors");
        if (serverId != null && errors != null && errors.has(serverId)) {
            return new JSONObject(errors.getJSONObject(serverId).toString());
        }
        JSONObject configs = data.optJSONObject("connections");
        if (serverId == null || configs == null || !configs.has(serverId)) {
            return new JSONObject().put("error_code", 400001).put("error_message", "Unknown server_id: " + serverId);
        }
        JSONObject answer = new JSONObject(configs.getJSONObject(serverId).toString());
        return answer.put("connection_id", serverId + "-" + connections.incrementAndGet());
    }

    private static Map<String, String> parseQuery(String query) {
        Map<String, String> params = new HashMap<>();
        if (query == null) {
            return params;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ApiServer server = new ApiServer(new File(args.length > 1 ? args[1] : DEFAULT_DATA)).start(port);
        System.out.println("API server stand-in at " + server.url());
    }
}
