/*
 * Two kinds of ad image asset: an icon and a cover image.
 */
package ad.config;

public enum AdAssetType {
    AdIcon,
    AdCoverImage
}
