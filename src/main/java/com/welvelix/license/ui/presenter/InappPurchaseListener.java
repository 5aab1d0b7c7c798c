/*
 * Logs a failed in-app purchase and, if a screen is attached, shows the failure with its response
 * code.
 */
package com.welvelix.license.ui.presenter;

import com.welvelix.license.business.IabHelper;

/**
 * Result of the in-app purchase flow.
 */
public class InappPurchaseListener implements IabHelper.PurchaseListener {
    public final LicenseUpgradePresenter presenter;

    public InappPurchaseListener(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPurchaseFailed(int responseCode) {
        LicenseUpgradePresenter.LOG.w("In-app purchase failed, code: " + responseCode);
        LicensePresenterView view = presenter.view;
        if (view != null) {
            // The message carries the raw code with an "inapp" tag: a response code of 7 shows as
            // "inapp: 7".
            view.showPaymentFailed("inapp: " + responseCode);
        }
    }
}
