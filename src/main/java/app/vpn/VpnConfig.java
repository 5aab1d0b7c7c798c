/*
 * Plain holder for one VPN server entry, built from JSON by fromJson.
 */
package app.vpn;

import lib.common.core.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class VpnConfig {
    public static final Logger LOG = Logger.forClass(VpnConfig.class);

    public String id;
    public String name;
    public String serverAddress;
    public String region;
    public String description;

    public VpnConfig(String id, String name, String serverAddress, String region, String description) {
        this.id = id;
        this.name = name;
        this.serverAddress = serverAddress;
        this.region = region;
        this.description = description;
    }

    /**
     * id, name, server_address and region are required. If one is missing, getString throws, the
     * error is logged and the method returns null, so callers must check for null. description
     * uses optString, so a missing value becomes an empty string.
     */
    public static VpnConfig fromJson(JSONObject jsonObject) {
        try {
            String id = jsonObject.getString("id");
            String name = jsonObject.getString("name");
            String serverAddress = jsonObject.getString("server_address");
            String region = jsonObject.getString("region");
            String description = jsonObject.optString("description");
            return new VpnConfig(id, name, serverAddress, region, description);
        } catch (JSONException e) {
            LOG.logError(e);
            return null;
        }
    }

    @Override
    public String toString() {
        // Prints only id and serverAddress, for example VPNConfig{id='a', serverAddress='b'}.
        return "VPNConfig{" +
                "id='" + id + '\'' +
                ", serverAddress='" + serverAddress + '\'' +
                '}';
    }
}
