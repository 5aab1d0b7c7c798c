package app.trial.server;

import lib.common.base.utils.LatencyProbe;

import java.util.Objects;
import java.util.concurrent.CountDownLatch;

public final class PingResultCallback implements LatencyProbe.Listener {

    public final PingTester.PingManager owner;
    public final PingTester.ServerItem serverItem;
    public final CountDownLatch latch;

    public PingResultCallback(PingTester.PingManager owner, PingTester.ServerItem serverItem, CountDownLatch latch) {
        this.owner = owner;
        this.serverItem = serverItem;
        this.latch = latch;
    }

    @Override
    public void onResult(LatencyProbe.Result ttrMs) {
        PingTester.PingManager manager = owner;
        PingTester.ServerItem pingServer = serverItem;
        CountDownLatch pingLatch = latch;

        Objects.requireNonNull(manager);

        PingTester.LOG.verbose("Ping result, address: " + pingServer.address + ", ttr: " + ttrMs.ttr);

        // Keyed by address rather than by row, so a reused row can read the value later.
        manager.pingTester.latencyCache.put(pingServer.address, ttrMs.ttr);

        manager.pingTester.handler.post(new PingTimeUpdater(manager, pingServer, ttrMs));

        // Signal that a server was pinged
        pingLatch.countDown();
    }
}
