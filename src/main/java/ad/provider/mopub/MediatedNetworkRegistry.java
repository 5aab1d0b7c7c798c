/*
 * Process-wide registry holding a mutable list of MediatedNetwork entries.
 * MoPubProviderFactory.initVendor reads the list once while building the SDK configuration, so
 * only entries present at that moment take effect.
 */
package ad.provider.mopub;

import java.util.ArrayList;
import java.util.List;

/**
 * Use this class for mediation
 */
public class MediatedNetworkRegistry {
    public static MediatedNetworkRegistry instance;

    public List<MediatedNetwork> networks = new ArrayList<>();

    /**
     * Lazily creates the single instance, checking again inside a class-level lock.
     */
    public static MediatedNetworkRegistry getInstance() {
        if (instance == null) {
            synchronized (MediatedNetworkRegistry.class) {
                if (instance == null) {
                    instance = new MediatedNetworkRegistry();
                }
            }
        }
        return instance;
    }
}
