/*
 * Forwards lifecycle events from a LifecycleOwner to AppOpenAdManager. Only ON_START is delivered,
 * by calling onLifecycleEventStart, and the call is made when there is no logger or the logger
 * approves it.
 */
package vpn.xnetwork.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * Dispatches lifecycle events to {@link AppOpenAdManager}.
 */
public class AppOpenAdManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenAdManager mReceiver;

    public AppOpenAdManager_LifecycleAdapter(AppOpenAdManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            // Calls flagged onAny are ignored, since the manager has no handler for every event.
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When a logger is given, it decides whether onLifecycleEventStart runs for this
            // event; without a logger the method always runs.
            if (!hasLogger || logger.approveCall("onLifecycleEventStart", 1)) {
                mReceiver.onLifecycleEventStart();
            }
            return;
        }
    }
}
