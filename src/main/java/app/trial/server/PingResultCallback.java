/*
 * Handles one latency probe result. It stores the average in the tester's cache, posts a
 * PingTimeUpdater to refresh the indicator, and counts down the shared latch so a waiting thread
 * knows one more server is done.
 */
package app.trial.server;

import lib.common.base.utils.LatencyProbe;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class PingResultCallback implements LatencyProbe.Callback {

    public final LatencyTester.PingTask owner;
    public final LatencyTester.PingRequest serverItem;
    public final CountDownLatch latch;

    public PingResultCallback(LatencyTester.PingTask owner, LatencyTester.PingRequest serverItem, CountDownLatch latch) {
        this.owner = owner;
        this.serverItem = serverItem;
        this.latch = latch;
    }

    @Override
    public void onResult(LatencyProbe.PingResult ttrMs) {

        Objects.requireNonNull(owner);

        LatencyTester.LOG.verbose("Ping result, address: " + serverItem.address + ", ttr: " + ttrMs.avg);

        // The cache is written before the latch counts down, so a thread released by await sees
        // this server's entry, as countDown happens-before the return from await.
        owner.pingTester.latencyCache.put(serverItem.address, ttrMs.avg);

        owner.pingTester.handler.post(new PingTimeUpdater(owner, serverItem, ttrMs));

        // Signal that a server was pinged
        latch.countDown();
    }
}
