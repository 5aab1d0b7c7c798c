/*
 * Bundles the configured product list with display hints for the upgrade screen.
 * QueryPricesCallback reads recommendedIndex to set the initial selection.
 */
package com.welvelix.license.business.model;

import java.util.List;

public class IabItemInfoSummary {
    public List<IabItemInfo> items;
    /**
     * An index into items, used as the option selected when prices first appear.
     */
    public int recommendedIndex;
    public boolean showUnitPrice;
    public BillingPeriod.UnitPeriod unitPeriod;

    public IabItemInfoSummary(List<IabItemInfo> items, int recommendedIndex, boolean showUnitPrice,
                              BillingPeriod.UnitPeriod unitPeriod) {
        this.items = items;
        this.recommendedIndex = recommendedIndex;
        this.showUnitPrice = showUnitPrice;
        this.unitPeriod = unitPeriod;
    }
}
