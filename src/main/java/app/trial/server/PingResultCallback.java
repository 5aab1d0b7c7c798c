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
        LatencyTester.PingTask manager = owner;
        LatencyTester.PingRequest pingServer = serverItem;
        CountDownLatch pingLatch = latch;

        Objects.requireNonNull(manager);

        LatencyTester.LOG.verbose("Ping result, address: " + pingServer.address + ", ttr: " + ttrMs.avg);

        // Keyed by address rather than by row, so a reused row can read the value later.
        manager.pingTester.latencyCache.put(pingServer.address, ttrMs.avg);

        manager.pingTester.handler.post(new PingTimeUpdater(manager, pingServer, ttrMs));

        // Signal that a server was pinged
        pingLatch.countDown();
    }
}
