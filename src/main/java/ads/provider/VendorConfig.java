/*
 * Two-level view over ad params. Each getter reads the primary params and consults the fallback
 * only when a fallback exists and the primary's JSON lacks the key, so a key present in the
 * primary always wins. AdConfigHelper.getVendorConfig builds it with the presenter params as
 * primary, which it never leaves null.
 */
package ads.provider;

import lib.common.core.config.AdParams;

public class VendorConfig {
    public AdParams primary;
    /**
     * When null, every getter reads the primary alone.
     */
    public AdParams fallback;

    public VendorConfig(AdParams primary, AdParams fallback) {
        this.primary = primary;
        this.fallback = fallback;
    }

    public boolean getBoolean(String key, boolean defaultVal) {
        if (fallback != null && !primary.json.has(key)) {
            return fallback.getBoolean(key, defaultVal);
        } else {
            return primary.getBoolean(key, defaultVal);
        }
    }

    public String getString(String key, String defaultVal) {
        if (fallback != null && !primary.json.has(key)) {
            return fallback.jsonType.getString(fallback.json, key, defaultVal);
        } else {
            return primary.jsonType.getString(primary.json, key, defaultVal);
        }
    }

    public String[] getStringArray(String key, String[] defaultVal) {
        if (fallback != null && !primary.json.has(key)) {
            return fallback.getStringArray(key, defaultVal);
        } else {
            return primary.getStringArray(key, defaultVal);
        }
    }

    public long getLong(String key, long defaultVal) {
        if (fallback != null && !primary.json.has(key)) {
            return fallback.getLong(key, defaultVal);
        } else {
            return primary.getLong(key, defaultVal);
        }
    }
}
