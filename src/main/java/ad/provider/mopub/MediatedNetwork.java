/*
 * Pairs a mediated network's name with its key-value configuration map, which MoPubProviderFactory
 * hands to the SDK configuration builder.
 */
package ad.provider.mopub;

import java.util.Map;

public class MediatedNetwork {
    public String networkName;
    public Map<String, String> configuration;

    public MediatedNetwork(String networkName, Map<String, String> configuration) {
        this.networkName = networkName;
        this.configuration = configuration;
    }
}
