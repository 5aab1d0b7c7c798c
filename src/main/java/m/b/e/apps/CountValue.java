/*
 * Mutable holder for one long count that callers read and write through the public field.
 */
package m.b.e.apps;

public class CountValue {
    public long value;
    public CountValue(long value) {
        this.value = value;
    }
}
