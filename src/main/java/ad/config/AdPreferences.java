/*
 * Static helpers over the private "ad_config" shared preferences, the same file AdConfigManager
 * and AdShowCounter use. Writes go through getEditor and commit synchronously, returning commit's
 * result, or false when no preferences object is available. The disabled-vendor set is read once
 * and kept in a static field until AdConfigManager.refreshConfig clears it. The stored value is a
 * pipe-separated list or the EMPTY_ARRAY marker; when it is absent or empty, a bundled resource
 * array supplies the defaults.
 */
package ad.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class AdPreferences {

    private static final String TAG = "AdConfigHost";

    private static final String KEY_DISABLED_AD_VENDOR_LIST = "disabled_vendor_list";
    /**
     * Must match the prefix AdConfigManager writes with, so getLastShowTime finds the times that
     * saveLastShowTime stored.
     */
    private static final String KEY_AD_LAST_SHOW_TIME_PREFIX = "ad_last_show_time_";

    private static final String SP_NAME = "ad_config";

    /**
     * Stored in place of a list to mean that no vendor is disabled, because an empty string would
     * instead fall back to the resource defaults.
     */
    private static final String KEY_EMPTY_ARRAY = "EMPTY_ARRAY";

    /**
     * Returns null only if no preferences object is given back; each writer below treats that as a
     * failed write.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (preferences == null) {
            return null;
        }
        return preferences.edit();
    }

    /**
     * Filled on first lookup; AdConfigManager.refreshConfig clears it so a new stored list is read.
     */
    public static volatile Set<String> disabledVendors;

    /**
     * The cache is built under the class lock with a second null check, so concurrent first
     * callers read preferences only once; after that each call is a set lookup. For example, a
     * stored "a|b" disables a and b, so asking about vendor c returns true.
     */
    public static boolean isVendorEnabled(Context context, String vendor) {
        if (disabledVendors == null) {
            synchronized (AdPreferences.class) {
                if (disabledVendors == null) {
                    Set<String> vendors = new HashSet<>();
                    SharedPreferences preferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
                    String[] vendorArray = null;
                    // A missing preferences object is treated the same as no stored list, so the
                    // resource defaults apply.
                    String vendorListString = preferences == null ? null : preferences.getString(KEY_DISABLED_AD_VENDOR_LIST, null);
                    Log.i(TAG, "Get enabled vendor list from preference: " + vendorListString);
                    if (TextUtils.isEmpty(vendorListString)) {
                        vendorArray = context.getResources().getStringArray(R.array.default_disabled_ad_vendors);
                        Log.i(TAG, "Get default vendors: " + TextUtils.join("|", vendorArray));

                    } else {
                        if (KEY_EMPTY_ARRAY.equals(vendorListString)) {
                            Log.i(TAG, "Vendor list from preference is empty");
                        } else {
                            // split takes a regex, so the pipe is escaped; trailing empty pieces
                            // are dropped, but a leading pipe yields an empty-string entry.
                            vendorArray = vendorListString.split("\\|");
                        }
                    }

                    if (vendorArray != null) {
                        Collections.addAll(vendors, vendorArray);
                    }
                    // Published only once filled, so another thread never sees a half-read list
                    disabledVendors = vendors;
                }
            }
        }
        return !disabledVendors.contains(vendor);
    }

    public static long getLastShowTime(Context context, String adUnitId) {
        String key = KEY_AD_LAST_SHOW_TIME_PREFIX + adUnitId;
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A missing value gives 0; times saved per provider use a longer key and are not seen
        // here.
        return sharedPreferences == null ? 0 : sharedPreferences.getLong(key, 0);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putLong(key, value);
        // commit writes synchronously and reports success, which is what each put method returns.
        return editor.commit();
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putString(key, value);
        return editor.commit();
    }

    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        if (sharedPreferences == null) {
            return defaultValue;
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putBoolean(key, value);
        return editor.commit();
    }
}
