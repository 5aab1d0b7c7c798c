/*
 * Holds a banner's width and height and prints them back in the same "w,h" form, so 320 and 50
 * give "320,50".
 */
package ad.config;

/**
 * Size of a banner ad in dp, read from a provider's "AdSize" ("w,h").
 */
public class AdSize {
    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public String toString() {
        return width + "," + height;
    }
}
