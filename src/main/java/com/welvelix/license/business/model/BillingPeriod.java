/*
 * Groups the UnitPeriod enum, whose ordinal order the upgrade screen relies on.
 */
package com.welvelix.license.business.model;

public class BillingPeriod {
    /**
     * Ordinals 0-4 are read by the upgrade screen: day, week, month, year, lifetime.
     */
    public enum UnitPeriod {
        DAY,
        WEEK,
        MONTH,
        YEAR,
        LIFETIME
    }
}
