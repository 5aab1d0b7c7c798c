/*
 * A plain holder with public fields and no logic. Fields nobody fills stay null, false or 0, so
 * the code that binds them must handle those defaults.
 */
package lib.common.core.ads.provider.data;

/**
 * The content of a loaded native ad, bound into a placement.
 */
public class NativeAdData {
    public String title;
    public String body;
    public String description;
    public String caption;
    public String iconUrl;
    public String callToAction;
    public String buttonText;
    public String ctaText;
    public boolean adChoiceEnabled;
    /**
     * A drawable resource id, 0 when not set.
     */
    public int adChoiceIconResId;
    public String adChoiceIconUrl;
    public String adFlagClickUrl;
    public boolean customIcon;
}
