/*
 * Describes one purchase option on the upgrade screen: its product kind, the store id held in
 * data, its period and discount, and its price once known.
 */
package com.welvelix.license.business.model;

/**
 * A product offered on the upgrade screen (a SKU) with its store price.
 */
public class ServerRepository {
    public ProductType type;
    /**
     * The store product id.
     */
    public Object data;
    /**
     * QueryPricesCallback sets this only when the store returned details for the product id;
     * otherwise price stays null and the row shows no price.
     */
    public boolean available;
    public ServerRepositoryCallback price;
    public SubscriptionPeriod period;
    public int discountPercent;

    public enum ProductType {
        ProSubs,
        ProInApp
    }

    /**
     * The price: ISO 4217 currency code and amount.
     */
    public static class ServerRepositoryCallback {
        public String currencyCode;
        public double amount;

        public ServerRepositoryCallback(String currencyCode, double amount) {
            this.currencyCode = currencyCode;
            this.amount = amount;
        }
    }
}
