/*
 * Holds app-wide lookups: the app's display label, the region the app uses, and a readable byte
 * size.
 */
package app.main.config;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.Locale;

import app.core.prefs.AppPreferences;
import lib.common.core.Logger;

/**
 * App-level settings and formats.
 */
public class AppConfig {
    public static final Logger LOG = Logger.create(AppConfig.class);
    /**
     * The same logger object as LOG, under a second name.
     */
    public static final Logger logger = LOG;

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** App-open ads are part of this app. */
    public static boolean isAppOpenAdEnabled() {
        return true;
    }

    /**
     * The user's region in upper case: the fake region set in developer mode, else the SIM's or
     * network's country, else the locale's.
     */
    public static String getRegion(Context context) {
        String region = AppPreferences.getFakeRegion(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // TelephonyManager may be null, and that step is then skipped. The SIM country wins, and
        // the network country is used only when the SIM reports none.
        if (TextUtils.isEmpty(region) && tm != null) {
            region = !TextUtils.isEmpty(tm.getSimCountryIso()) ? tm.getSimCountryIso() : tm.getNetworkCountryIso();
        }
        if (TextUtils.isEmpty(region)) {
            // This can still be empty when the locale has no country, and "" is then returned.
            region = Locale.getDefault().getCountry();
        }
        // Locale.US keeps the upper-casing free of locale rules such as the Turkish dotted i.
        return region.toUpperCase(Locale.US);
    }

    /** The region the app uses, shown beside the fake-region switch. */
    public static String getComment(Context context) {
        return "Region: " + getRegion(context);
    }

    /** A byte count as "512 B", "1.5 KB", "2.0 MB" ... */
    public static String formatSize(long bytes) {
        if (bytes < 1024) {
            return bytes + " B";
        }
        // The unit is the floor of log base 1024. For 1536 that is 1.06, so the unit is 1 and the
        // result is "1.5 KB"; 2,621,440 gives unit 2 and "2.5 MB". "KMGTPE" has one letter for
        // each unit from 1 to 6.
        int unit = (int) (Math.log(bytes) / Math.log(1024));
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(1024, unit), "KMGTPE".charAt(unit - 1));
    }
}
