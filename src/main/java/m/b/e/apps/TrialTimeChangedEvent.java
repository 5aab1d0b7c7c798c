package m.b.e.apps;

/**
 * Mutable long holder; value is public and changed in place.
 */
public class TrialTimeChangedEvent {
    public long value;
    public TrialTimeChangedEvent(long value) {
        this.value = value;
    }
}
