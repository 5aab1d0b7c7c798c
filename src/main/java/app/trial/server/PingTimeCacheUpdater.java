/*
 * Applies a cached latency, with the tester's jitter added, to a server's indicator.
 */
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

        // A null entry means no probe has finished for this address yet.
        Long ttr = owner.pingTester.latencyCache.get(serverItem.address);

        // server item could be reused as another server address
        if (ttr == null || !serverItem.indicator.getTag().equals(serverItem.address)) {
            // Nothing changes when no latency is cached or when the indicator's tag now names
            // another address.
            return;
        }

        serverItem.indicator.setTimeToResponse(owner.pingTester.addJitter(ttr));
    }
}
