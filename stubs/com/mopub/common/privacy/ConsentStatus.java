// Stand-in for MoPub's consent states (see MoPub).
package com.mopub.common.privacy;

public enum ConsentStatus {
    EXPLICIT_YES, EXPLICIT_NO, UNKNOWN, DNT
}
