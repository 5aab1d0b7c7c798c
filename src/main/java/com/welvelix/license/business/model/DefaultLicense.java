/*
 * Fixes getType to Pro; LicenseManager rebuilds every stored Pro licence as this class.
 */
package com.welvelix.license.business.model;

/**
 * The licence granted by a Play purchase (in-app or subscription): Pro.
 */
public class DefaultLicense extends License {
    @Override
    public LicenseType getType() {
        return LicenseType.Pro;
    }
}
