/*
 * Gives a dislike dialog the banner provider whose callback is told when an item is picked.
 */
package ad.pangleglobal.provider;

public class BannerDislikeCallback implements PangleDislikeDialog.DislikeCallback {

    public final BannerAdProvider provider;

    public BannerDislikeCallback(BannerAdProvider provider) {
        this.provider = provider;
    }
}
