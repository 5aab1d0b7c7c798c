/*
 * Mutable holder for a timeout flag, volatile for reads across threads, and an untyped listener.
 */
package lib.common.core.ads.provider;

/**
 * What a {@link BaseAdProvider} reports completion to: the presenter's listener, unless the
 * request already timed out.
 */
public class AdProviderWrapper {
    public volatile boolean timedOut;
    public Object listener;
}
