/*
 * One linear search, where a null element matches a null value. E.g. contains({"a", null}, null)
 * is true, and a null array gives false.
 */
package lib.common.core.utils;

/**
 * Array helpers.
 */
public class ArrayUtils {
    /** Whether the array (may be null) holds an element equal to value. */
    public static boolean contains(String[] array, String value) {
        if (array != null) {
            for (String item : array) {
                if (item == null ? value == null : item.equals(value)) {
                    return true;
                }
            }
        }
        return false;
    }
}
