package app.trial.server;

public final class PingTimeCacheUpdater implements Runnable {

    public final PingTester.PingManager owner;
    public final PingTester.ServerItem serverItem;

    public PingTimeCacheUpdater(PingTester.PingManager owner, PingTester.ServerItem serverItem) {
        this.owner = owner;
        this.serverItem = serverItem;
    }

    @Override
    public void run() {
        PingTester.PingManager manager = owner;
        PingTester.ServerItem pingServer = serverItem;

        Long ttr = manager.pingTester.latencyCache.get(pingServer.address);

        // server item could be reused as another server address
        if (ttr == null || !pingServer.view.getTag().equals(pingServer.address)) {
            return;
        }

        pingServer.view.setTimeToResponse(manager.pingTester.addJitter(ttr));
    }
}
