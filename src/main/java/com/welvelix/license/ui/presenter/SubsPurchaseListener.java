/*
 * Logs a failed subscription purchase with its response code, then tells the presenter's current
 * view, if any, as a payment failure tagged "subs: " plus the code.
 */
package com.welvelix.license.ui.presenter;

import com.welvelix.license.business.IabHelper;

/**
 * Result of the subscription purchase flow.
 */
public class SubsPurchaseListener implements IabHelper.PurchaseListener {
    public final LicenseUpgradePresenter presenter;

    public SubsPurchaseListener(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        LicenseUpgradePresenter.LOG.w("Subscription purchase failed, code: " + responseCode);
        LicensePresenterView view = presenter.view;
        // The view is null once the presenter has dropped it, so the failure is then only logged.
        if (view != null) {
            view.showPaymentFailed("subs: " + responseCode);
        }
    }
}
