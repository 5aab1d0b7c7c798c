/*
 * All three getters return the one static value and ignore the context.
 */
package net.api.host.config;

import android.content.Context;

/**
 * The base URL of the app's API server: one setting, {@link #baseUrl}. Unless set in code it is
 * read from the system property {@code app.api.base.url}.
 */
public class LanguageTags {
    /**
     * Read once when the class loads; null if the property is unset, and volatile so an assignment
     * on one thread is seen by others.
     */
    public static volatile String baseUrl = System.getProperty("app.api.base.url");

    public static String getBaseUrl(Context context) {
        return baseUrl;
    }

    public static String getServerUrl(Context context) {
        return getBaseUrl(context);
    }

    public static String getApiBaseUrl(Context context) {
        return getBaseUrl(context);
    }
}
