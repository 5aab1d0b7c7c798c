/*
 * One shared instance sends each event to every added Tracker in the order they were added; with
 * none added, events go nowhere. sendEvent is the same call as logEvent.
 */
package lib.common.track;

import android.content.Context;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends app events to every tracker added.
 */
public class Analytics {
    private static final Analytics INSTANCE = new Analytics();

    public Context context;
    /**
     * Copy-on-write, so adding a tracker while an event is being sent doesn't disturb the loop,
     * which goes over a snapshot.
     */
    public final List<Tracker> trackers = new CopyOnWriteArrayList<>();

    /** One analytics service. */
    public interface Tracker {
        void logEvent(String name, Map<String, String> params);
    }

    /** Event parameters. */
    public static class Params {
        public static Map<String, String> of(String value) {
            // The map is immutable with one "value" entry; a tracker calling put on it gets
            // UnsupportedOperationException.
            return Collections.singletonMap("value", value);
        }
    }

    public static Analytics getInstance() {
        return INSTANCE;
    }

    public void addTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    public void logEvent(String name, Map<String, String> params) {
        for (Tracker tracker : trackers) {
            // A tracker that throws stops the event from reaching the trackers after it.
            tracker.logEvent(name, params);
        }
    }

    public void sendEvent(String name, Map<String, String> params) {
        logEvent(name, params);
    }
}
