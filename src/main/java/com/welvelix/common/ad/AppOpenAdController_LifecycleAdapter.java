/*
 * Dispatches process lifecycle events to AppOpenAdController, calling onStart for ON_START and
 * onStop for ON_STOP and ignoring every other event.
 */
package com.welvelix.common.ad;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenAdController_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenAdController controller;

    public AppOpenAdController_LifecycleAdapter(AppOpenAdController controller) {
        this.controller = controller;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // The onAny pass returns at once because the controller has no handler that takes every
        // event.
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // When logger is given, it stops the same method being called twice for one
            // event. Without it, every call goes through.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                controller.onStart();
            }

            return;
        }
        if (event == Lifecycle.Event.ON_STOP) {
            if (!hasLogger || logger.approveCall("onStop", 1)) {
                controller.onStop();
            }

            return;
        }
    }
}
