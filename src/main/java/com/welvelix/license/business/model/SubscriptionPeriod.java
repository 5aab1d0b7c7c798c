/*
 * Parses a period code made of a number followed by a unit letter (d, w, m or y, in either case)
 * into a count and a unit. Any other text becomes a lifetime period with count 1.
 */
package com.welvelix.license.business.model;

/**
 * A period such as "6m": count 6, type MONTH. Null or unparsable text is a lifetime purchase.
 */
public class SubscriptionPeriod {
    public int count;
    public BillingPeriod.UnitPeriod type;

    public SubscriptionPeriod(int count, BillingPeriod.UnitPeriod type) {
        this.count = count;
        this.type = type;
    }

    public static SubscriptionPeriod parse(String text) {
        // Fewer than two characters cannot hold both a number and a unit letter.
        if (text == null || text.length() < 2) {
            return new SubscriptionPeriod(1, BillingPeriod.UnitPeriod.LIFETIME);
        }
        int count;
        try {
            // Everything except the last character must parse as an int. "12m" gives 12, while
            // "xm" or "1.5m" falls back to lifetime.
            count = Integer.parseInt(text.substring(0, text.length() - 1));
        } catch (NumberFormatException e) {
            return new SubscriptionPeriod(1, BillingPeriod.UnitPeriod.LIFETIME);
        }
        // Only the last character picks the unit, so "6M" and "6m" both give count 6 of MONTH.
        switch (Character.toLowerCase(text.charAt(text.length() - 1))) {
            case 'd':
                return new SubscriptionPeriod(count, BillingPeriod.UnitPeriod.DAY);
            case 'w':
                return new SubscriptionPeriod(count, BillingPeriod.UnitPeriod.WEEK);
            case 'm':
                return new SubscriptionPeriod(count, BillingPeriod.UnitPeriod.MONTH);
            case 'y':
                return new SubscriptionPeriod(count, BillingPeriod.UnitPeriod.YEAR);
            // An unknown unit such as the one in "6h" discards the parsed count and gives
            // lifetime.
            default:
                return new SubscriptionPeriod(1, BillingPeriod.UnitPeriod.LIFETIME);
        }
    }
}
