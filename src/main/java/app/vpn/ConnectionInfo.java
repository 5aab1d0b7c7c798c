/*
 * Holds one connection the server returned: an id plus the WireGuard settings that
 * JsonConfigInfoProvider.create parses from JSON. create returns null unless the private key,
 * address, public key and endpoint are all present and non-empty. toString prints only the id,
 * address and endpoint, and prints null for both when provider is null.
 */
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
    /**
     * May be null; toString checks for that before it reads the provider's fields.
     */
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
            JsonConfigInfoProvider provider = new JsonConfigInfoProvider();
            // optString returns an empty string, not null, for a missing key, so the check below
            // only needs isEmpty.
            provider.privateKey = json.optString("private_key");
            provider.address = json.optString("address");
            provider.publicKey = json.optString("public_key");
            provider.endpoint = json.optString("endpoint");
            provider.dns = json.optString("dns");
            provider.allowedIps = json.optString("allowed_ips", "0.0.0.0/0");
            if (provider.privateKey.isEmpty() || provider.address.isEmpty() || provider.publicKey.isEmpty() || provider.endpoint.isEmpty()) {
                LOG.d("Missing WireGuard field in " + json);
                return null;
            }
            return provider;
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
