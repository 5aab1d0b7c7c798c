// Stand-in for MoPub's error codes (see com.mopub.common.MoPub).
package com.mopub.mobileads;

public enum MoPubErrorCode {
    UNSPECIFIED(10000), NETWORK_INVALID_STATE(10004), NETWORK_NO_FILL(10005), CANCELLED(10007);

    private final int intCode;

    MoPubErrorCode(int intCode) { this.intCode = intCode; }

    public int getIntCode() { return intCode; }
}
