/*
 * Holds two fixed arrays of styleable attribute ids, each with two entries.
 */
package ads.admob;

// Styleable attribute id arrays
public final class AdmobAttrs {
    public static final int[] viewBinderAttrs = {
            2130968627, 2130968628
    };
    public static final int[] mediaViewAttrs = {
            2130968635, 2130968636
    };
}
