/*
 * Receives a finished latency probe, logs its average, and moves the user-facing toast onto the UI
 * thread via runOnUiThread.
 */
package app.developer.listeners;

import lib.common.base.utils.LatencyProbe;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class PingResultCallback implements LatencyProbe.Callback {
    public final DeveloperActivity activity;

    public PingResultCallback(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(LatencyProbe.PingResult pingResult) {
        DeveloperActivity.LOG.d("ping result, avg: " + pingResult.avg);
        // An average of 0 or below counts as unreachable; otherwise, for example, avg 42 shows
        // "42ms".
        if (pingResult.avg <= 0) {
            activity.runOnUiThread(new UnreachableToastTask(activity));
        } else {
            activity.runOnUiThread(new PingResultToastTask(activity, pingResult));
        }
    }
}
