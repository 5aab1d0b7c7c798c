/*
 * Presenter for the main screen with no behaviour of its own beyond what BasePresenter gives for a
 * plain MvpView.
 */
package vpn.xnetwork.main.ui.presenter;

import lib.common.core.Logger;
import lib.common.base.ui.mvp.presenter.BasePresenter;
import lib.common.core.ui.mvp.presenter.Presenter;
import lib.common.core.ui.mvp.view.MvpView;

public class MainPresenter extends BasePresenter<MvpView> implements Presenter {
    static {
        Logger.getLogger(MainPresenter.class);
    }
}
