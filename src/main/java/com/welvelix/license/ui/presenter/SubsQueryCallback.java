/*
 * Receives whether the licence server recorded the subscription payment and logs that flag at
 * debug level; neither answer triggers anything else here.
 */
package com.welvelix.license.ui.presenter;

import com.welvelix.license.business.BillingManager;

/**
 * Answer of the licence server to the recorded subscription payment.
 */
public class SubsQueryCallback implements BillingManager.RecordPaymentCallback {
    public final LicenseUpgradePresenter presenter;

    public SubsQueryCallback(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPaymentRecorded(boolean recorded) {
        LicenseUpgradePresenter.LOG.d("Subscription payment recorded: " + recorded);
    }
}
