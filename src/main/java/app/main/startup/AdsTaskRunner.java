/*
 * Shared TaskListener callback, reached through INSTANCE, with no behavior of its own.
 */
package app.main.startup;

import core.common.config.TaskListener;

public final class AdsTaskRunner implements TaskListener.Callback {
    public static final AdsTaskRunner INSTANCE = new AdsTaskRunner();
}
