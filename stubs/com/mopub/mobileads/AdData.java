// Stand-in for the data MoPub hands a custom event (BaseAd.load): server extras and the banner size.
package com.mopub.mobileads;

import java.util.Map;

public class AdData {
    private final Map<String, String> extras;
    private final Integer adWidth, adHeight;

    public AdData(Map<String, String> extras, Integer adWidth, Integer adHeight) {
        this.extras = extras;
        this.adWidth = adWidth;
        this.adHeight = adHeight;
    }

    public Map<String, String> getExtras() { return extras; }

    public Integer getAdWidth() { return adWidth; }

    public Integer getAdHeight() { return adHeight; }
}
