package app.list.contract;

import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * Connects and disconnects the VPN for the home screen.
 */
public interface LoadingView extends Presenter {
    void connect();

    void disconnect();
}
