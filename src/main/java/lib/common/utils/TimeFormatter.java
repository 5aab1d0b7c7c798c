/*
 * splitDuration floors to whole seconds and splits them. Hours are not capped at 24.
 */
package lib.common.utils;

/**
 * Splits durations for display.
 */
public class TimeFormatter {
    /** The display mode of durations; 0 is hours, minutes and seconds. */
    public static int mode;

    /** A duration in whole hours, minutes and seconds. */
    public static class Duration {
        public long hours;
        public long minutes;
        public long seconds;
    }

    /** Splits milliseconds; a negative duration counts as 0. */
    public static Duration splitDuration(long millis) {
        // Clamped before dividing, so -500 gives 0 and 999 gives 0 seconds.
        long totalSeconds = Math.max(0, millis) / 1000;
        Duration duration = new Duration();
        // E.g. 3725999 ms is 3725 s, which gives 1 h, 2 min (125 / 60) and 5 s. 90000 s gives 25
        // h.
        duration.hours = totalSeconds / 3600;
        duration.minutes = totalSeconds % 3600 / 60;
        duration.seconds = totalSeconds % 60;
        return duration;
    }
}
