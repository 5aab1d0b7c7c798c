package app.list.contract;

import lib.common.core.ui.mvp.presenter.MvpPresenter;

/**
 * Sets the proxy mode, given as an int code.
 */
public interface ProxyModeView extends MvpPresenter {

    void setProxyMode(int mode);
}
