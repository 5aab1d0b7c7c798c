/*
 * Runs on the UI thread and copies the average from one ping result into the button's speed
 * indicator; no other field of the result is read.
 */
package app.main.ui.mvp.view;

import lib.common.base.utils.LatencyProbe;

import vpn.xnetwork.main.ui.view.ChooseServerButton;

public final class PingResultRunnable implements Runnable {

    public final ChooseServerButton button;
    public final LatencyProbe.PingResult pingResult;

    public PingResultRunnable(ChooseServerButton button, LatencyProbe.PingResult pingResult) {
        this.button = button;
        this.pingResult = pingResult;
    }

    @Override
    public final void run() {
        button.speedIndicator.setTimeToResponse(pingResult.avg);
    }
}
