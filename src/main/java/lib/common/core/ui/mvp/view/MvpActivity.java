/*
 * Implemented by BaseActivity, whose presenter may be null.
 */
package lib.common.core.ui.mvp.view;

import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * An activity that owns a presenter.
 */
public interface MvpActivity<P extends Presenter> {
    P getPresenter();
}
