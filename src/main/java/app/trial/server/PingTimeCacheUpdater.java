package app.trial.server;

public final class PingTimeCacheUpdater implements Runnable {

    public final LatencyTester.PingTask owner;
    public final LatencyTester.PingRequest serverItem;

    public PingTimeCacheUpdater(LatencyTester.PingTask owner, LatencyTester.PingRequest serverItem) {
        this.owner = owner;
        this.serverItem = serverItem;
    }

    @Override
    public void run() {
        LatencyTester.PingTask manager = owner;
        LatencyTester.PingRequest pingServer = serverItem;

        Long ttr = manager.pingTester.latencyCache.get(pingServer.address);

        // server item could be reused as another server address
        if (ttr == null || !pingServer.indicator.getTag().equals(pingServer.address)) {
            return;
        }

        pingServer.indicator.setTimeToResponse(manager.pingTester.addJitter(ttr));
    }
}
