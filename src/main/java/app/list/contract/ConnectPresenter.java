package app.list.contract;

import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * Connects and disconnects the VPN for the home screen.
 */
public interface ConnectPresenter extends Presenter {
    void connect();

    void disconnect();
}
