package app.list.contract;

import lib.common.core.ui.mvp.presenter.MvpPresenter;

/**
 * Contract for showing and hiding a loading state.
 */
public interface LoadingView extends MvpPresenter {
    void showLoading();

    void hideLoading();
}
