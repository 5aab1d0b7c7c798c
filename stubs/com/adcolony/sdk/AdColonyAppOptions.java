// Stand-in for AdColony's app options (see AdColony).
package com.adcolony.sdk;

public class AdColonyAppOptions {
    public String clientOptions;
    public boolean gdprRequired;
    public String gdprConsentString;

    public static AdColonyAppOptions getMoPubAppOptions(String clientOptions) {
        AdColonyAppOptions options = new AdColonyAppOptions();
        options.clientOptions = clientOptions;
        return options;
    }

    public AdColonyAppOptions setGDPRRequired(boolean required) { gdprRequired = required; return this; }

    public AdColonyAppOptions setGDPRConsentString(String consent) { gdprConsentString = consent; return this; }
}
