package app.list.contract;

import android.content.Context;

import lib.common.core.ui.mvp.view.MvpView;

/**
 * View for connection time, traffic, in and out rates, and latency.
 */
public interface SpeedView extends MvpView {

    Context getContext();

    void updateTraffic(long connectTime);

    void updateRate(int inSpeed, int outSpeed, int level);

    void setConnected(boolean connected);

    void updateLatency(long connectTime);
}
