/*
 * Measures host latency off the calling thread. ping starts a named thread that resolves the host
 * once, runs count timed reachability probes of up to a second each, and hands the averaged result
 * to the callback. measure returns -1 on a lookup or probe error and when no probe answers.
 */
package lib.common.base.utils;

import java.io.IOException;
import java.net.InetAddress;

/**
 * Measures the round trip to a host: each probe is an ICMP echo, or where that isn't allowed a TCP
 * connection attempt to the echo port (InetAddress.isReachable).
 */
public class LatencyProbe {
    private static final int PROBE_TIMEOUT_MS = 1000;

    /** Average round trip in ms of the probes answered; 0 or less when none was. */
    public static class PingResult {
        public final long avg;

        public PingResult(long avg) {
            this.avg = avg;
        }
    }

    /** Gets the result on a background thread. */
    public interface Callback {
        void onResult(PingResult result);
    }

    /** Sends count probes to host on a new thread, then calls back. */
    public static void ping(final String host, final int count, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onResult(new PingResult(measure(host, count)));
            }
        }, "LatencyProbe").start();
    }

    private static long measure(String host, int count) {
        long totalNanos = 0;
        int answered = 0;
        try {
            // An unknown host throws here, an IOException, so the result is -1.
            InetAddress address = InetAddress.getByName(host);
            // A count of zero or less sends no probe and gives -1.
            for (int i = 0; i < count; i++) {
                long start = System.nanoTime();
                if (address.isReachable(PROBE_TIMEOUT_MS)) {
                    totalNanos += System.nanoTime() - start;
                    // Only answered probes count, so timeouts don't lower the average: 12 ms and
                    // 18 ms plus one timeout give 30 / 2 = 15 ms.
                    answered++;
                }
            }
        } catch (IOException | RuntimeException e) {
            return -1;
        }
        // a reachable host reads at least 1 ms, as 0 means not reachable
        return answered == 0 ? -1 : Math.max(1, totalNanos / answered / 1000000);
    }
}
