// Stand-in for a Pangle feed ad (see TTNativeAd).
package com.bytedance.sdk.openadsdk;

public class TTFeedAd extends TTNativeAd {
    TTFeedAd(String codeId) { super(codeId); }
}
