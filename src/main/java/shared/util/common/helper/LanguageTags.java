/*
 * Converts stored language tags to Locale and forwards the app-open ad switch to AppConfig.
 */
package shared.util.common.helper;

import java.util.Locale;

import app.main.config.AppConfig;

/**
 * Language tags of the app's languages, and app-level switches.
 */
public class LanguageTags {
    /** The locale of a tag such as "en", "pt-BR" or "zh_TW"; null for null. */
    public static Locale toLocale(String tag) {
        // Underscores become hyphens first, so "zh_TW" parses as the tag "zh-TW".
        return tag == null ? null : Locale.forLanguageTag(tag.replace('_', '-'));
    }

    public static Locale forLanguageTag(String tag) {
        return toLocale(tag);
    }

    public static boolean isAppOpenAdEnabled() {
        return AppConfig.isAppOpenAdEnabled();
    }

    public static boolean isAvailable() {
        // Same answer as isAppOpenAdEnabled.
        return isAppOpenAdEnabled();
    }
}
