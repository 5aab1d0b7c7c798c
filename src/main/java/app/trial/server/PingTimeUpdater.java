/*
 * Shows a fresh probe result on the indicator of the server it was measured for, with the tester's
 * jitter added.
 */
package app.trial.server;

import lib.common.base.utils.LatencyProbe;

import java.util.Objects;

public final class PingTimeUpdater implements Runnable {

    public final LatencyTester.PingTask owner;
    public final LatencyTester.PingRequest serverItem;
    public final LatencyProbe.PingResult pingResult;

    public PingTimeUpdater(LatencyTester.PingTask owner, LatencyTester.PingRequest serverItem, LatencyProbe.PingResult pingResult) {
        this.owner = owner;
        this.serverItem = serverItem;
        this.pingResult = pingResult;
    }

    @Override
    public void run() {

        Objects.requireNonNull(owner);

        // server item could be reused as another server address
        if (!serverItem.indicator.getTag().equals(serverItem.address)) {
            return;
        }

        // The average comes from this result rather than from the cache, so there is no missing
        // entry to handle.
        serverItem.indicator.setTimeToResponse(owner.pingTester.addJitter(pingResult.avg));
    }
}
