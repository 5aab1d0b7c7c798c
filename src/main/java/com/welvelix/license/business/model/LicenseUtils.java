/*
 * Maps a licence type to Pro status: only Pro gives true, and null gives false.
 */
package com.welvelix.license.business.model;

public class LicenseUtils {
    public static boolean isPro(LicenseType type) {
        return type == LicenseType.Pro;
    }
}
