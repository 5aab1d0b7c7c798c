/*
 * Logs a price-loading failure. If the screen is still attached, it hides the loading indicator
 * and shows the price-load-failed message.
 */
package com.welvelix.license.ui.presenter;

/**
 * Price loading failed before any price could be asked for.
 */
public class ExceptionCallback {
    public final LicenseUpgradePresenter presenter;

    public ExceptionCallback(LicenseUpgradePresenter presenter) {
        this.presenter = presenter;
    }

    public void onException(Exception e) {
        LicenseUpgradePresenter.LOG.e("Fail to load prices", e);
        LicensePresenterView view = presenter.view;
        // With no view attached, the failure is only logged.
        if (view != null) {
            view.hideLoading();
            view.showPriceLoadFailed();
        }
    }
}
