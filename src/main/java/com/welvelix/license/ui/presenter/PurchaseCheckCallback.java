/*
 * Receives the inventory loaded before a purchase and looks for the chosen SKU among the owned
 * purchases of the same kind. A match shows the already-purchased message; no match passes the SKU
 * to presenter.startPurchase. A failed load ends the attempt with a billing-unavailable or
 * payment-failed message.
 */
package com.welvelix.license.ui.presenter;

import android.os.SystemClock;

import com.welvelix.license.business.IabHelper;
import com.welvelix.license.business.iab.Inventory;
import com.welvelix.license.business.model.ServerRepository;

import java.util.List;

import play.billing.client.api.Purchase;

/**
 * Checks the inventory before a purchase: a product already owned is not bought again.
 */
public class PurchaseCheckCallback implements IabHelper.InventoryListener {
    public final LicenseUpgradePresenter presenter;
    /**
     * SystemClock.elapsedRealtime taken at query start; it is used only for the timing log.
     */
    public final long queryTime;
    public final ServerRepository sku;

    public PurchaseCheckCallback(LicenseUpgradePresenter presenter, long queryTime, ServerRepository sku) {
        this.presenter = presenter;
        this.queryTime = queryTime;
        this.sku = sku;
    }

    @Override
    public void onSuccess(Inventory inventory) {
        LicenseUpgradePresenter.LOG.d("Inventory loaded in " + (SystemClock.elapsedRealtime() - queryTime) + " ms");
        LicensePresenterView view = presenter.view;
        // A detached screen stops the flow here, so no purchase starts without a view.
        if (view == null) {
            return;
        }
        view.dismissPurchaseProgress();
        // Subscriptions are checked only against owned subscriptions, and in-app products only
        // against in-app purchases.
        List<Purchase> owned = sku.type == ServerRepository.ProductType.ProSubs
                ? inventory.subsPurchases : inventory.inAppPurchases;
        for (Purchase purchase : owned) {
            // Compares the product id string with data, so data must hold the store id as a String
            // for a match.
            if (purchase.getProductId().equals(sku.data)) {
                view.showAlreadyPurchased();
                return;
            }
        }
        presenter.startPurchase(sku);
    }

    @Override
    public void onFailure(IabHelper.ErrorCode errorCode) {
        LicensePresenterView view = presenter.view;
        if (view == null) {
            return;
        }
        view.dismissPurchaseProgress();
        // Only ServiceUnavailable gets its own message. Misc shows a payment failure with the enum
        // name, as in "Misc".
        if (errorCode == IabHelper.ErrorCode.ServiceUnavailable) {
            view.showBillingUnavailable();
        } else {
            view.showPaymentFailed(String.valueOf(errorCode));
        }
    }
}
