/*
 * Process-wide registry holding a public mutable list of MoPubRendererFactory instances, reached
 * through a lazily created single instance guarded by a class lock.
 */
package ad.provider.mopub;

import java.util.ArrayList;
import java.util.List;

public class MoPubRendererRegistry {

    public static MoPubRendererRegistry instance;
    public List<MoPubRendererFactory> factories = new ArrayList<>();

    public static MoPubRendererRegistry getInstance() {
        if (instance == null) {
            synchronized (MoPubRendererRegistry.class) {
                if (instance == null) {
                    instance = new MoPubRendererRegistry();
                }
            }
        }
        return instance;
    }

}
