/*
 * Describes one configured product: its type, store id, period and the discount shown on the
 * upgrade screen.
 */
package com.welvelix.license.business.model;

/**
 * One product of the remote-config item list.
 */
public class IabItemInfo {
    /**
     * "subs" or "inapp".
     */
    public String type;
    public String productId;
    public SubscriptionPeriod period;
    public int discountPercent;

    public boolean isSubs() {
        // The check ignores case, so "SUBS" counts; a null type is not subs.
        return "subs".equalsIgnoreCase(type);
    }
}
