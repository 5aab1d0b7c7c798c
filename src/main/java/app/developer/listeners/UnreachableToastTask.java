/*
 * Shows a long "Not reachable!" toast; PingResultCallback posts it to the UI thread when a probe's
 * average latency is 0 or below.
 */
package app.developer.listeners;

import android.widget.Toast;

import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class UnreachableToastTask implements Runnable {
    public final DeveloperActivity activity;

    public UnreachableToastTask(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String message = "Not reachable!";
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
