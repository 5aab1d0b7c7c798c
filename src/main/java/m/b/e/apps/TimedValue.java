package m.b.e.apps;

/**
 * Mutable holder for one long value that callers read and write through the public field.
 */
public class TimedValue {
    public long value;
    public TimedValue(long value) {
        this.value = value;
    }
}
