/*
 * Holds owned purchases as two mutable lists that IabHelper.queryUserInventoryAsync fills in
 * place, in-app first.
 */
package com.welvelix.license.business.iab;

import java.util.ArrayList;
import java.util.List;

import play.billing.client.api.Purchase;

/**
 * The user's owned products, split by product type.
 */
public class Inventory {
    public List<Purchase> inAppPurchases = new ArrayList<>();
    public List<Purchase> subsPurchases = new ArrayList<>();
}
