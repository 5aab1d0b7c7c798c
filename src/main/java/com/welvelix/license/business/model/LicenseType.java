/*
 * LicenseManager stores the name of this enum and treats only Pro as a licence.
 */
package com.welvelix.license.business.model;

public enum LicenseType {
    Free,
    Pro
}
