/*
 * EventBus message carrying the previous and current tunnel statistics and a time value.
 */
package app.vpn;

import com.wireguard.android.backend.Statistics;

public class StatisticsEvent {

    public Statistics previous, current;
    /**
     * StatisticsTask passes 1000 here, which matches its sampling period.
     */
    public long timestamp;

    public StatisticsEvent(Statistics previous, Statistics current, long timestamp) {
        this.previous = previous;
        this.current = current;
        this.timestamp = timestamp;
    }
}
