/*
 * Runs on the UI thread, posted by PingResultCallback, and shows the probe's average latency as a
 * long toast.
 */
package app.developer.listeners;

import android.widget.Toast;

import lib.common.base.utils.LatencyProbe;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class PingResultToastTask implements Runnable {
    public final DeveloperActivity activity;
    public final LatencyProbe.PingResult pingResult;

    public PingResultToastTask(DeveloperActivity activity, LatencyProbe.PingResult pingResult) {
        this.activity = activity;
        this.pingResult = pingResult;
    }

    @Override
    public final void run() {
        // Only the average is shown; no other PingResult field is read.
        String message = pingResult.avg + "ms";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
