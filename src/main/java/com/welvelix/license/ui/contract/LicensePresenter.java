/*
 * Declares what the upgrade screen can ask of its presenter: load product prices, buy a product,
 * restore purchases, forward activity results and release resources.
 */
package com.welvelix.license.ui.contract;

import android.content.Intent;

import com.welvelix.license.business.model.ServerRepository;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import lib.common.core.ui.mvp.presenter.Presenter;

public interface LicensePresenter extends Presenter {
    void queryIabProducts(LicenseUpgradePresenter.PromoType type, boolean isPlayBillingNotSupported);

    void purchaseIabPro(ServerRepository sku);

    void restorePurchase(boolean isUserInitiated);

    void dispose();

    void onStop();

    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
