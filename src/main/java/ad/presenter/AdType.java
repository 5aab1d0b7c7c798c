/*
 * Ad categories; each carries a label that appears in analytics event names and config key
 * lookups.
 */
package ad.presenter;

public enum AdType {

    NativeAndBanner("NativeBanner"),
    Interstitial("Interstitial"),
    RewardedVideo("RewardedVideo"),//激励视频
    Splash("Splash"),
    AppWall("AppWall"),
    FeedsVideo("FeedsVideo"),
    Feeds("Feeds"),
    AppOpen("AppOpen");

    public String label;

    AdType(String label) {
        this.label = label;
    }

}
