/*
 * Groups the view ids a provider needs to bind a native ad's title, text, button, images and
 * containers within one layout. A field that is never set stays 0.
 */
package ad.provider.model;

/**
 * View ids of a native ad layout, for providers that render the ad in that layout.
 */
public class AdRendererConfig {
    public int titleViewResId;
    public int textViewResId;
    public int callToActionViewResId;
    public int iconImageViewResId;
    public int mainImageViewResId;
    public int adChoiceImageViewResId;
    public int iconContainerId;
    public int adChoiceContainerId;
    public int mediaContainerId;
}
