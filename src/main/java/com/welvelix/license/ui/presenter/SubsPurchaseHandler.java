/*
 * Answers the licence server's subscription check. The query progress is dismissed first on both
 * branches. An inactive subscription only logs and shows that no Pro was purchased. An active one
 * saves a new licence marked PLAY_PRO_SUBS with an OK result through the presenter's licence
 * manager. The licence is saved before showProUpgraded, so the view already finds Pro stored when
 * it is told.
 */
package com.welvelix.license.ui.presenter;

import com.welvelix.license.business.BillingManager;
import com.welvelix.license.business.model.DefaultLicense;
import com.welvelix.license.business.model.License;
import com.welvelix.license.business.model.LicenseResult;
import com.welvelix.license.business.model.LicenseSource;

/**
 * Grants Pro when the licence server reports the subscription active.
 */
public class SubsPurchaseHandler implements BillingManager.QuerySubsExpireTask.Callback {
    public final LicenseUpgradePresenter presenter;
    public final LicensePresenterView view;

    public SubsPurchaseHandler(LicenseUpgradePresenter presenter, LicensePresenterView view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onSubsQueried(boolean active, long expireTime) {
        view.dismissSubQueryProgress();
        if (!active) {
            LicenseUpgradePresenter.LOG.w("Subscription is not active");
            view.showNoProPurchased();
            return;
        }
        License license = new DefaultLicense();
        license.source = LicenseSource.PLAY_PRO_SUBS;
        license.result = LicenseResult.OK;
        presenter.licenseManager.saveLicense(license);
        view.showProUpgraded();
    }
}
