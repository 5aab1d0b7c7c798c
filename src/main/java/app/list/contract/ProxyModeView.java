package app.list.contract;

import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * Sets the proxy mode, given as an int code.
 */
public interface ProxyModeView extends Presenter {

    void setProxyMode(int mode);
}
