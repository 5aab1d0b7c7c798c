/*
 * Outcome of a licence check; only OK counts toward Pro in LicenseManager.isPro.
 */
package com.welvelix.license.business.model;

public enum LicenseResult {
    OK,
    FAILED
}
