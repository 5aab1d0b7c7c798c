/*
 * Blank means null, empty or only whitespace. resolve returns its input unchanged, and callers
 * trim.
 */
package lib.common.core.config;

/**
 * Turns raw config strings into values: blank means unset, others are used as they are.
 */
public class StringResolver {
    public boolean isEmpty(String raw) {
        return raw == null || raw.trim().isEmpty();
    }

    public String resolve(String raw) {
        return raw;
    }
}
