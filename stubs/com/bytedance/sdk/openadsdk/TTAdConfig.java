// Stand-in for Pangle's SDK configuration (see TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    public String appId;
    public String appName;
    public boolean useTextureView, allowShowPageWhenScreenLock, debug, supportMultiProcess;

    public static class Builder {
        private final TTAdConfig config = new TTAdConfig();

        public Builder appId(String appId) { config.appId = appId; return this; }
        public Builder useTextureView(boolean b) { config.useTextureView = b; return this; }
        public Builder appName(String name) { config.appName = name; return this; }
        public Builder allowShowPageWhenScreenLock(boolean b) { config.allowShowPageWhenScreenLock = b; return this; }
        public Builder debug(boolean b) { config.debug = b; return this; }
        public Builder supportMultiProcess(boolean b) { config.supportMultiProcess = b; return this; }
        public TTAdConfig build() { return config; }
    }
}
