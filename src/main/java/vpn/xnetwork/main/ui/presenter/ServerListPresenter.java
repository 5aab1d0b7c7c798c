/*
 * Loads the list for the server selection screen by asking the ServerManager singleton to load
 * servers, passing a ServerListCallbackImpl built around the attached view.
 */
package vpn.xnetwork.main.ui.presenter;

import app.trial.server.ServerManager;
import app.list.contract.ServerView;
import app.bypass.task.ServerListCallbackImpl;
import lib.common.core.Logger;
import lib.common.base.ui.mvp.presenter.BasePresenter;
import lib.common.core.ui.mvp.presenter.Presenter;

public class ServerListPresenter extends BasePresenter<ServerView> implements Presenter {
    public static final int defaultIndex = 0;

    static {
        Logger.getLogger(ServerListPresenter.class);
    }

    @Override
    public void onTakeView(ServerView view) {
        onAttached();
    }

    public void onAttached() {
    }

    /**
     * Nothing here is registered with EventBus or held beyond the view, so detaching needs no
     * cleanup.
     */
    @Override
    public void onDetach() {
    }

    @Override
    public void loadData() {
        ServerView view = this.view;
        if (view == null) {
            return;
        }
        // Does nothing without a view; loaded servers reach the view through ServerListCallbackImpl.
        ServerManager.getInstance().loadServers(view.getContext(), new ServerListCallbackImpl(view));
    }
}
