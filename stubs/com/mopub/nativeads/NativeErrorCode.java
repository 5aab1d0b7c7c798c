// Stand-in for MoPub's native error codes (see com.mopub.common.MoPub).
package com.mopub.nativeads;

public enum NativeErrorCode {
    UNSPECIFIED, NATIVE_RENDERER_CONFIGURATION_ERROR
}
