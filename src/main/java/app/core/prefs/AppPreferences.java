/*
 * Reads and writes typed settings of the "main" preferences file through a shared
 * PreferenceEditorProvider. Every getter goes through small helpers that return false, 0, null or
 * the given fallback when the provider gives no preferences object. Writes go straight to
 * editorProvider.putValue. The random number and the pseudo id are made on first read and saved at
 * once, so later reads return the same value.
 */
package app.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;
import java.util.UUID;

import lib.common.core.PreferenceEditorProvider;

/**
 * The app's settings in the preferences file "main".
 */
public class AppPreferences {
    /**
     * Shared with other classes that write keys into the same file, such as the selected server.
     */
    public static final PreferenceEditorProvider editorProvider = new PreferenceEditorProvider("main");

    /**
     * One day in milliseconds, 24 * 3600 * 1000 = 86,400,000, computed as a long.
     */
    private static final long DAY_MILLIS = 24L * 3600 * 1000;

    private static SharedPreferences prefs(Context context) {
        return editorProvider.getPreferences(context);
    }

    private static boolean getBoolean(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // An absent key and a missing preferences object both read as false.
        return prefs != null && prefs.getBoolean(key, false);
    }

    private static int getInt(Context context, String key, int defaultValue) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? defaultValue : prefs.getInt(key, defaultValue);
    }

    private static long getLong(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        // A missing key and a missing preferences object both read as 0.
        return prefs == null ? 0L : prefs.getLong(key, 0L);
    }

    private static String getString(Context context, String key) {
        SharedPreferences prefs = prefs(context);
        return prefs == null ? null : prefs.getString(key, null);
    }

    public static boolean isDebugEnabled(Context context) {
        return getBoolean(context, "debug_enabled");
    }

    public static boolean isDeveloperModeEnabled(Context context) {
        return getBoolean(context, "developer_door_opened");
    }

    public static boolean isTestBuild(Context context) {
        return getBoolean(context, "test_build");
    }

    public static boolean isAppModeEnabled(Context context) {
        return getBoolean(context, "app_mode_enabled");
    }

    public static void setVersionCode(Context context, int versionCode) {
        editorProvider.putValue(context, "version_code", versionCode);
    }

    /**
     * Reads as 0 when no app id has been stored.
     */
    public static int getAppId(Context context) {
        return getInt(context, "app_id", 0);
    }

    public static String getAdvertisingId(Context context) {
        // Reads as null until an id has been saved with setAdvertisingId.
        return getString(context, "advertising_id");
    }

    public static void setAdvertisingId(Context context, String id) {
        editorProvider.putValue(context, "advertising_id", id);
    }

    public static void setLastSeenTime(Context context, long time) {
        editorProvider.putValue(context, "last_seen_time", time);
    }

    /** 0-99, or -1 when none is drawn yet. */
    public static int getSampleBucket(Context context) {
        // The -1 fallback keeps an unset bucket apart from bucket 0.
        return getInt(context, "sample_bucket", -1);
    }

    public static void setSampleBucket(Context context, int bucket) {
        editorProvider.putValue(context, "sample_bucket", bucket);
    }

    public static void setAppState(Context context, int state) {
        editorProvider.putValue(context, "app_state", state);
    }

    public static int getLaunchCount(Context context) {
        return getInt(context, "launch_count", 0);
    }

    public static void setLaunchCount(Context context, int count) {
        editorProvider.putValue(context, "launch_count", count);
    }

    public static long getInstallTime(Context context) {
        return getLong(context, "install_time");
    }

    public static void setInstallTime(Context context, long time) {
        editorProvider.putValue(context, "install_time", time);
    }

    /** Whole days since the install time. */
    public static long getInstallDays(Context context) {
        // Integer division drops partial days, so an install 36 hours ago gives 1. With no stored
        // install time the read is 0, and the result then counts days since the epoch.
        return (System.currentTimeMillis() - getInstallTime(context)) / DAY_MILLIS;
    }

    public static long getTrialStartTime(Context context) {
        return getLong(context, "trial_start_time");
    }

    public static void setTrialStartTime(Context context, long time) {
        editorProvider.putValue(context, "trial_start_time", time);
    }

    /** Sets the "new_trial_time_ended" flag; null clears it. */
    public static void clearTrialEndedFlag(Context context, String value) {
        editorProvider.putValue(context, "new_trial_time_ended", value);
    }

    public static String getLanguageCode(Context context) {
        // Reads as null when no language code was saved.
        return getString(context, "language");
    }

    public static String getCustomDns(Context context) {
        return getString(context, "custom_dns");
    }

    public static void setCustomDns(Context context, String dns) {
        editorProvider.putValue(context, "custom_dns", dns);
    }

    public static String getFakeRegion(Context context) {
        return getString(context, "fake_region");
    }

    public static void setFakeRegion(Context context, String region) {
        editorProvider.putValue(context, "fake_region", region);
    }

    /** 0-99, drawn once and kept. */
    public static int getUserRandomNumber(Context context) {
        int number = getInt(context, "user_random_number", -1);
        // A negative value means nothing is stored yet, since stored draws are 0 to 99.
        if (number < 0) {
            // nextInt(100) returns 0 to 99, and the draw is saved at once so later reads return
            // it.
            number = new Random().nextInt(100);
            setRandomNumber(context, number);
        }
        return number;
    }

    public static void setRandomNumber(Context context, int number) {
        editorProvider.putValue(context, "user_random_number", number);
    }

    public static void setSessionId(Context context, String sessionId) {
        editorProvider.putValue(context, "session_id", sessionId);
    }

    public static String getUserId(Context context) {
        return getString(context, "user_id");
    }

    /** A random id made on first use and kept. */
    public static String getPseudoUserId(Context context) {
        String id = getString(context, "pseudo_user_id");
        if (id == null) {
            // Stores a random UUID string right away, so every later call returns the same id.
            id = UUID.randomUUID().toString();
            editorProvider.putValue(context, "pseudo_user_id", id);
        }
        return id;
    }
}
