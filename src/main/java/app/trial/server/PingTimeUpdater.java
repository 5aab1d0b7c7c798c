package app.trial.server;

import lib.common.base.utils.LatencyProbe;

import java.util.Objects;

public final class PingTimeUpdater implements Runnable {

    public final PingTester.PingManager owner;
    public final PingTester.ServerItem serverItem;
    public final LatencyProbe.Result pingResult;

    public PingTimeUpdater(PingTester.PingManager owner, PingTester.ServerItem serverItem, LatencyProbe.Result pingResult) {
        this.owner = owner;
        this.serverItem = serverItem;
        this.pingResult = pingResult;
    }

    /**
     * Posted through pingTester.handler. The tag check drops the result if the row now shows
     * another address.
     */
    @Override
    public void run() {
        PingTester.PingManager manager = owner;
        PingTester.ServerItem pingServer = serverItem;
        LatencyProbe.Result result = pingResult;

        Objects.requireNonNull(manager);

        // server item could be reused as another server address
        if (!pingServer.view.getTag().equals(pingServer.address)) {
            return;
        }

        // Jitter is added only to the displayed value; the cache keeps the raw ttr.
        pingServer.view.setTimeToResponse(manager.pingTester.addJitter(result.ttr));
    }
}
