package app.list.contract;

import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * Contract for showing and hiding a loading state.
 */
public interface LoadingView extends Presenter {
    void showLoading();

    void hideLoading();
}
