/*
 * Builds one ServerRepository per configured item in the map and fills in price and availability
 * from the store details with a matching product id. It then shows the list with
 * summary.recommendedIndex selected. A failed price query goes to ExceptionCallback as an
 * IllegalStateException, so both failure paths show the same message.
 */
package com.welvelix.license.ui.presenter;

import com.welvelix.license.business.IabHelper;
import com.welvelix.license.business.model.IabItemInfo;
import com.welvelix.license.business.model.IabItemInfoSummary;
import com.welvelix.license.business.model.ProductSelection;
import com.welvelix.license.business.model.ServerRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import play.billing.client.api.ProductDetails;

/**
 * Turns the store prices into the options of the upgrade screen, in the configured order, with
 * the recommended item selected.
 */
public class QueryPricesCallback implements IabHelper.PricesListener {
    public final LicenseUpgradePresenter presenter;
    public final ExceptionCallback exceptionCallback;
    public final Map<String, IabItemInfo> itemInfoMap;
    public final IabItemInfoSummary summary;

    public QueryPricesCallback(LicenseUpgradePresenter presenter, ExceptionCallback exceptionCallback,
                               Map<String, IabItemInfo> itemInfoMap, IabItemInfoSummary summary) {
        this.presenter = presenter;
        this.exceptionCallback = exceptionCallback;
        this.itemInfoMap = itemInfoMap;
        this.summary = summary;
    }

    @Override
    public void onQuerySucceeded(List<ProductDetails> details) {
        LicensePresenterView view = presenter.view;
        // If the screen has detached, the results are dropped.
        if (view == null) {
            return;
        }
        List<ServerRepository> products = new ArrayList<>();
        // Rows follow the map's value iteration order, and items missing from the store still get
        // a row.
        for (IabItemInfo info : itemInfoMap.values()) {
            ServerRepository sku = new ServerRepository();
            sku.type = info.isSubs() ? ServerRepository.ProductType.ProSubs : ServerRepository.ProductType.ProInApp;
            sku.data = info.productId;
            sku.period = info.period;
            sku.discountPercent = info.discountPercent;
            for (ProductDetails detail : details) {
                // Every detail is scanned, so if two details share an id, the last one's price
                // wins. An item with no match stays unavailable with a null price.
                if (detail.productId.equals(info.productId)) {
                    sku.available = true;
                    sku.price = new ServerRepository.ServerRepositoryCallback(detail.currencyCode, detail.price);
                }
            }
            products.add(sku);
        }
        // The loading indicator is hidden only after the whole list is built.
        view.hideLoading();
        view.showPrices(products, new ProductSelection(summary.recommendedIndex));
    }

    @Override
    public void onQueryFailed(IabHelper.ErrorCode errorCode) {
        // The error code reaches only the log, through the exception message; the screen shows the
        // generic price-load failure.
        exceptionCallback.onException(new IllegalStateException("Fail to query prices: " + errorCode));
    }
}
