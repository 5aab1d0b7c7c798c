package app.list.contract;

import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * Counts a watched rewarded ad for the trial time task of the given type.
 */
public interface ProxyModeView extends Presenter {

    void onRewardedAdWatched(int mode);
}
