/*
 * View that receives a list of server configs to show and provides a Context.
 */
package app.list.contract;

import android.content.Context;

import java.util.List;

import app.vpn.VpnConfig;
import lib.common.core.ui.mvp.view.MvpView;

public interface ServerView extends MvpView {

    Context getContext();

    void showServers(List<VpnConfig> configs);
}
