/*
 * Builds store-page URLs and opens them with VIEW intents. tryOpenUrl turns
 * ActivityNotFoundException into a false result, so callers can chain attempts. openMarketPage
 * tries the market: scheme first, falls back to the Play web URL, and throws UpdateLinkException
 * only when neither finds a handler.
 */
package com.app.common.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links to the app's store page and update URLs.
 */
public class UpdateLinkUtils {
    public enum MarketType {
        Market, GooglePlay
    }

    public static class UpdateLinkException extends Exception {
        public UpdateLinkException(String message) {
            super(message);
        }
    }

    /** The store page of a package; the referrer parts are added when given. */
    public static String buildMarketUrl(MarketType type, String packageName, String utmSource,
                                                                            String utmMedium, String utmCampaign) {
        String url = (type == MarketType.Market ? "market://details?id=" : "https://play.google.com/store/apps/details?id=")
                + packageName;
        // The referrer is added if any one part is given. Any part that is still null is then
        // written as the text "null".
        if (utmSource == null && utmMedium == null && utmCampaign == null) {
            return url;
        }
        // The whole utm string is encoded as one value, so its own & and = become %26 and %3D, and
        // the URL keeps a single referrer parameter. Example: source "a" with the other parts null
        // gives referrer=utm_source%3Da%26utm_medium%3Dnull%26utm_campaign%3Dnull.
        return url + "&referrer=" + Uri.encode("utm_source=" + utmSource + "&utm_medium=" + utmMedium
                + "&utm_campaign=" + utmCampaign);
    }

    /** Opens url with a VIEW intent; false when nothing handles it. */
    public static boolean tryOpenUrl(Activity activity, String url, boolean newTask) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (newTask) {
            // openMarketPage always passes true, so the store opens in its own task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /** Opens the app's page in the market app, else in Google Play on the web. */
    public static void openMarketPage(Activity activity) throws UpdateLinkException {
        String packageName = activity.getPackageName();
        // The && short-circuits, so the web URL is tried only when the market: intent found no
        // handler.
        if (!tryOpenUrl(activity, buildMarketUrl(MarketType.Market, packageName, null, null, null), true)
                && !tryOpenUrl(activity, buildMarketUrl(MarketType.GooglePlay, packageName, null, null, null), true)) {
            throw new UpdateLinkException("No app opens the market page of " + packageName);
        }
    }
}
