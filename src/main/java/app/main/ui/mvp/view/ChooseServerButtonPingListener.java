/*
 * Receives a latency probe result and hands it to the button's post(), so the speed indicator is
 * updated by a PingResultRunnable on the UI thread.
 */
package app.main.ui.mvp.view;

import lib.common.base.utils.LatencyProbe;

import vpn.xnetwork.main.ui.view.ChooseServerButton;

public final class ChooseServerButtonPingListener implements LatencyProbe.Callback {

    public final ChooseServerButton chooseServerButton;

    public ChooseServerButtonPingListener(ChooseServerButton button) {
        chooseServerButton = button;
    }

    @Override
    public final void onResult(LatencyProbe.PingResult pingResult) {
        Runnable updater = new PingResultRunnable(chooseServerButton, pingResult);
        chooseServerButton.post(updater);
    }
}
