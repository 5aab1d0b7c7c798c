/*
 * Lists what the presenter can show on the upgrade screen: prices with a selection, progress for
 * the sub query, purchase and restore steps, and a message for each outcome. Progress calls come
 * in show and dismiss pairs.
 */
package com.welvelix.license.ui.presenter;

import android.content.Context;

import com.welvelix.license.business.model.ProductSelection;
import com.welvelix.license.business.model.ServerRepository;

import java.util.List;

import lib.common.core.ui.mvp.view.MvpView;

/**
 * The upgrade screen as the presenter drives it; implemented by an Activity.
 */
public interface LicensePresenterView extends MvpView {
    Context getContext();

    /**
     * The selection index points into products; QueryPricesCallback passes the recommended index
     * here.
     */
    void showPrices(List<ServerRepository> products, ProductSelection selection);

    void showGpUnavailable();

    void showPriceLoadFailed();

    void showBillingUnavailable();

    void showLoading(String msg);

    void hideLoading();

    void showProUpgraded();

    void showAlreadyUpgraded();

    void showSubQueryProgress(String msg);

    void dismissSubQueryProgress();

    void showPurchaseProgress(String msg);

    void dismissPurchaseProgress();

    void showRestoreProgress(String msg);

    void dismissRestoreProgress();

    void showAlreadyPurchased();

    void showNetworkError();

    void showNoProPurchased();

    void showRestoreFailed();

    /**
     * A purchase flow failed or was cancelled.
     */
    void showPaymentFailed(String msg);

    void showToast(String message);
}
