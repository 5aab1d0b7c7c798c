/*
 * Maps a layout type string to one native placement class and passes the context and ad unit id
 * through unchanged. Matching is exact and case-sensitive.
 */
package app.common.core.ad.placement;

import android.content.Context;

/**
 * Makes the native placement for a layout type: "Native_1".."Native_6" or
 * "NativeBanner_1".."NativeBanner_3"; anything else gets "Native_3".
 */
public class NativeAdPlacementFactory {

    public static BaseNativeAdPlacement create(Context context, String adUnitId, String layoutType) {
        // null becomes "" because a switch on a null String throws a NullPointerException, and ""
        // then falls to the default.
        switch (layoutType == null ? "" : layoutType) {
            case "Native_1":
                return new GeneralNativePlacement1(context, adUnitId);
            case "Native_2":
                return new GeneralNativePlacement2(context, adUnitId);
            case "Native_4":
                return new GeneralNativePlacement4(context, adUnitId);
            case "Native_5":
                return new GeneralNativePlacement5(context, adUnitId);
            case "Native_6":
                return new GeneralNativePlacement6(context, adUnitId);
            case "NativeBanner_1":
                return new GeneralNativeBannerPlacement1(context, adUnitId);
            case "NativeBanner_2":
                return new GeneralNativeBannerPlacement2(context, adUnitId);
            case "NativeBanner_3":
                return new GeneralNativeBannerPlacement3(context, adUnitId);
            default:
                // "Native_3" has no case of its own and lands here, as do null, empty and unknown
                // types.
                return new GeneralNativePlacement3(context, adUnitId);
        }
    }
}
