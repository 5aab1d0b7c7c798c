package m.b.e.apps;

/**
 * Mutable long holder; value is public and changed in place.
 */
public class TrialTimeTaskFinishedEvent {
    public long value;
    public TrialTimeTaskFinishedEvent(long value) {
        this.value = value;
    }
}
