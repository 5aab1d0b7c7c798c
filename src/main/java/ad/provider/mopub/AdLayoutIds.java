/*
 * Exposes a fixed array of two integer layout resource ids as a shared static constant.
 */
package ad.provider.mopub;

// Raw resource ids
public final class AdLayoutIds {
    public static final int[] layoutIds = {
            2130968641,
            2130968642,
    };
}
