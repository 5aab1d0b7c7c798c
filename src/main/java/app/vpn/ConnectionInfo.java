package app.vpn;

import lib.common.core.Logger;

import org.json.JSONObject;

/**
 * Connection answered by /connection_info: its id plus the WireGuard fields the tunnel is built
 * from.
 */
public class ConnectionInfo {
    public static final Logger LOG = Logger.create(ConnectionInfo.class);

    public String id;
    public JsonConfigInfoProvider provider;

    public ConnectionInfo(String connectionId, JsonConfigInfoProvider provider) {
        this.id = connectionId;
        this.provider = provider;
    }

    /**
     * WireGuard fields of the answer. Keys, addresses and endpoint are required; dns and
     * allowed_ips are optional.
     */
    public static class JsonConfigInfoProvider {
        public String privateKey;
        public String address;
        public String dns;
        public String publicKey;
        public String endpoint;
        public String allowedIps;

        /**
         * Returns null when a required field is missing or empty.
         */
        public static JsonConfigInfoProvider create(JSONObject json) {
            JsonConfigInfoProvider p = new JsonConfigInfoProvider();
            p.privateKey = json.optString("private_key");
            p.address = json.optString("address");
            p.publicKey = json.optString("public_key");
            p.endpoint = json.optString("endpoint");
            p.dns = json.optString("dns");
            p.allowedIps = json.optString("allowed_ips", "0.0.0.0/0");
            if (p.privateKey.isEmpty() || p.address.isEmpty() || p.publicKey.isEmpty() || p.endpoint.isEmpty()) {
                LOG.d("Missing WireGuard field in " + json);
                return null;
            }
            return p;
        }
    }

    @Override
    public String toString() {
        return "ConnectionInfo{" +
                "id='" + id + '\'' +
                ", address='" + (provider != null ? provider.address : null) + '\'' +
                ", endpoint='" + (provider != null ? provider.endpoint : null) + '\'' +
                '}';
    }
}
