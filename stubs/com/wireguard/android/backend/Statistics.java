// Stand-in for the WireGuard tunnel library's Statistics: a snapshot of a tunnel's byte counters.
package com.wireguard.android.backend;

public class Statistics {
    private final long rxBytes;
    private final long txBytes;

    public Statistics(long rxBytes, long txBytes) {
        this.rxBytes = rxBytes;
        this.txBytes = txBytes;
    }

    public long getDownloadBytes() {
        return rxBytes;
    }

    public long getUploadBytes() {
        return txBytes;
    }
}
