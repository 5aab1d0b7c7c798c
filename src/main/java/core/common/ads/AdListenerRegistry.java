/*
 * Keeps the process-wide list of ad listeners in one lazily created registry, built by
 * double-checked locking. The volatile field lets other threads see the fully built instance.
 */
package core.common.ads;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdListenerRegistry {

    public static volatile AdListenerRegistry instance;

    public final List<AdListener> listeners = new CopyOnWriteArrayList<>();

    public static AdListenerRegistry getInstance() {
        if (instance == null) {
            synchronized (AdListenerRegistry.class) {
                if (instance == null) {
                    instance = new AdListenerRegistry();
                }
            }
        }
        return instance;
    }
}
