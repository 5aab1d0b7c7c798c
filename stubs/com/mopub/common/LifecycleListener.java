// Stand-in for MoPub's activity lifecycle listener type (see MoPub).
package com.mopub.common;

public interface LifecycleListener {
}
