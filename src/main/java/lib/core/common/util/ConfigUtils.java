/*
 * Answers device, package and network questions through the Context and maps region codes to flag
 * emoji. The methods are independent static calls; the only shared state is the logger and the
 * RemoteConfig singleton read by the config check.
 */
package lib.core.common.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.Locale;

import lib.common.config.RemoteConfig;
import lib.common.core.Logger;

/**
 * Device, package and config checks.
 */
public class ConfigUtils {
    public static final Logger LOG = Logger.create(ConfigUtils.class);
    public static final Logger logger = LOG;

    /** Version of an installed package. */
    public static class VersionInfo {
        public String versionName;
        public long versionCode;
    }

    /** The installed version of a package, or null when it isn't installed. */
    @SuppressWarnings("deprecation")
    public static VersionInfo getVersionInfo(Context context, String packageName) {
        try {
            // Flags 0 requests no extra details; a missing package throws, is logged in the catch,
            // and gives null.
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            VersionInfo versionInfo = new VersionInfo();
            versionInfo.versionName = info.versionName;
            versionInfo.versionCode = info.versionCode;
            return versionInfo;
        } catch (PackageManager.NameNotFoundException e) {
            LOG.error(e);
            return null;
        }
    }

    /** The flag emoji of a two-letter region code, e.g. "US"; other codes are returned as they are. */
    public static String getRegionText(String regionCode) {
        // Null and anything but exactly two letters, e.g. "USA" or "419", come back unchanged.
        if (regionCode == null || regionCode.length() != 2 || !Character.isLetter(regionCode.charAt(0))
                || !Character.isLetter(regionCode.charAt(1))) {
            return regionCode;
        }
        // Letters map onto the Unicode regional indicator symbols starting at U+1F1E6: for "us",
        // 'U' gives 0x1F1E6 + 20 and 'S' gives 0x1F1E6 + 18, a pair shown as one flag;
        // upper-casing first keeps lower-case input in that range.
        String code = regionCode.toUpperCase(Locale.US);
        return new String(Character.toChars(0x1F1E6 + code.charAt(0) - 'A'))
                + new String(Character.toChars(0x1F1E6 + code.charAt(1) - 'A'));
    }

    /** Whether remote config is set up. */
    public static boolean isConfigReady(Context context) {
        // The context is ignored; the answer is the singleton's flag alone.
        return RemoteConfig.getInstance().initialized;
    }

    /**
     * A null installer gives false, since equals is called on the constant.
     */
    @SuppressWarnings("deprecation")
    public static boolean isInstalledFromGp(Context context) {
        return "com.android.vending".equals(context.getPackageManager().getInstallerPackageName(context.getPackageName()));
    }

    /**
     * No connectivity service or no active network gives false; otherwise the active network's
     * connected state is returned.
     */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Uses a 600 dp smallest width: a 411 dp phone gives false, and rotation does not change the
     * answer.
     */
    public static boolean isTablet(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        return configuration.smallestScreenWidthDp >= 600;
    }
}
