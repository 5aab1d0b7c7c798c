/*
 * Base for stored licences. Subclasses fix the type, while source and result stay settable.
 */
package com.welvelix.license.business.model;

/**
 * A licence as LicenseManager stores it: where it came from and what the check answered.
 */
public abstract class License {
    public LicenseSource source;
    public LicenseResult result;

    public abstract LicenseType getType();
}
