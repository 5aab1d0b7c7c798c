/*
 * Describes one ad provider entry by splitting its provider string into vendor and ad type name,
 * keeping the id and optional ad parameters alongside.
 */
package ad.provider.model;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import lib.common.core.Logger;
import lib.common.core.config.AdParams;

public class ProviderInfo {
    public static final Logger logger = Logger.create(Logger.buildTag(""));

    public String providerId;

    public String providerStr;

    @Nullable
    public AdParams adInfo;

    public String vendor;
    public String adTypeName;

    public ProviderInfo(String providerStr, String providerId, @Nullable AdParams adInfo) {
        this.providerId = providerId;
        this.providerStr = providerStr;
        this.adInfo = adInfo;
        // The string must look like vendor-type: "Mopub-Banner" gives vendor "Mopub" and
        // adTypeName "Banner", extra dash parts are ignored, and with no dash both stay null after
        // the warning.
        String[] parts = providerStr.split("-");
        if (parts.length <= 1) {
            logger.warn("ProviderStr is in wrong format. Provider: " + this.providerStr);
            return;
        }

        vendor = parts[0].trim();
        adTypeName = parts[1].trim();
    }

    @Override
    public String toString() {
        String str = providerStr;
        // The id is appended only when it differs from the string, e.g. "Mopub-Banner[x]".
        if (!providerId.equals(str)) {
            str = str + "[" + providerId + "]";
        }

        if (!TextUtils.isEmpty(null)) {
            str = str + "{" + null + "}";
        }
        return str ;
    }
}
