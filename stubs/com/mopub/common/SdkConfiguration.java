// Stand-in for MoPub's SDK configuration (see MoPub).
package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class SdkConfiguration {
    public final String adUnitId;
    public final MoPubLog.LogLevel logLevel;
    public final Set<String> additionalNetworks;
    public final Map<String, Map<String, String>> mediatedNetworkConfigurations;

    SdkConfiguration(Builder b) {
        adUnitId = b.adUnitId;
        logLevel = b.logLevel;
        additionalNetworks = b.additionalNetworks;
        mediatedNetworkConfigurations = b.configurations;
    }

    public static class Builder {
        final String adUnitId;
        MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;
        final Set<String> additionalNetworks = new LinkedHashSet<>();
        final Map<String, Map<String, String>> configurations = new HashMap<>();

        public Builder(String adUnitId) { this.adUnitId = adUnitId; }

        public Builder withLogLevel(MoPubLog.LogLevel level) { logLevel = level; return this; }

        public Builder withAdditionalNetwork(String className) { additionalNetworks.add(className); return this; }

        public Builder withMediatedNetworkConfiguration(String className, Map<String, String> configuration) {
            configurations.put(className, configuration);
            return this;
        }

        public SdkConfiguration build() { return new SdkConfiguration(this); }
    }
}
