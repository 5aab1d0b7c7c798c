/*
 * Measures latency to server addresses and shows it on SpeedIndicator views. measureLatency
 * answers from an in-memory cache with a jittered value, or shows a placeholder and queues a
 * PingTask on a five-thread pool. The task checks the cache again and either posts a cache update
 * to the handler or runs a ping. The destroyed flag stops both new requests and queued tasks.
 */
package app.trial.server;

import android.os.Handler;

import lib.common.core.Logger;
import lib.common.base.utils.LatencyProbe;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.view.SpeedIndicator;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LatencyTester {

    public static final Logger LOG = Logger.create(LatencyTester.class);

    public static final class PingRequest {

        public String address;
        public SpeedIndicator indicator;
    }

    public final Map<String, Long> latencyCache = new ConcurrentHashMap<>();
    public final Handler handler;

    public boolean destroyed = false;

    public ExecutorService executor;

    public LatencyTester() {
        // The Handler binds to the constructing thread's Looper, and tasks post their updates
        // through it, so the tester must be built on a thread that has a Looper.
        handler = new Handler();
        executor = Executors.newFixedThreadPool(5);
    }

    public void measureLatency(String address, SpeedIndicator indicator) {
        if (address == null || indicator == null) {
            return;
        }

        if (destroyed) {
            LOG.warn("Has already destroyed");
            return;
        }

        if (latencyCache.containsKey(address)) {
            LOG.debug("hit cache, return directly, address: " + address);
            Long latency = latencyCache.get(address);
            if (latency != null) {
                indicator.setTimeToResponse(addJitter(latency));
                indicator.setTag(address);
                return;
            }
        }

        indicator.signalIcon.setImageResource(R.drawable.ic_vector_signal5);
        indicator.timeToResponseText.setText("---");
        // The tag records which address this indicator was last asked to show.
        indicator.setTag(address);

        PingRequest req = new PingRequest();
        req.address = address;
        req.indicator = indicator;
        executor.execute(new PingTask(req));
    }

    // Shifts a cached latency by a random amount of roughly -10% to +10%
    public final long addJitter(long original) {
        // For an input of 100, upperLimit is 20, jitter is 0 to 19 and the result is 90 to 109.
        // Any input below 5 gives an upperLimit of 0 and returns 0, and so does any non-positive
        // input.
        if (original <= 0) return 0;
        int upperLimit = (int) (original * 0.2);
        if (upperLimit <= 0) return 0;
        Random r = new Random();
        int jitter = r.nextInt(upperLimit);
        long newLatency = (long) (original - original * 0.1 + jitter);
        return newLatency;
    }

    public class PingTask implements Runnable {

        public PingRequest request;
        public final LatencyTester pingTester = LatencyTester.this;

        public PingTask(PingRequest request) {
            this.request = request;
        }

        @Override
        public void run() {
            if (destroyed) return;

            final PingRequest req = request;
            // The cache is checked again because another task for the same address may have filled
            // it while this task waited in the queue.
            if (latencyCache.containsKey(req.address)) {
                LOG.debug("hit cache when run task, address: " + req.address);
                handler.post(new PingTimeCacheUpdater(this, req));
                return;
            }

            final CountDownLatch latch = new CountDownLatch(1);

            // The latch is handed to PingResultCallback, and the worker blocks until the latch
            // reaches zero, so each pool thread runs one ping at a time.
            LatencyProbe.ping(req.address, 3, new PingResultCallback(this, req, latch));
            try {
                latch.await();
            } catch (InterruptedException e) {
                LOG.exception(e);
            }
        }
    }
}
