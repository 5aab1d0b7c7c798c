// Stand-in for MoPub's custom event base (fullscreen and banner): MoPub sets the two listeners, then calls
// load(); a banner's view comes from getAdView() (see com.mopub.common.MoPub).
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mopub.common.LifecycleListener;

public abstract class BaseAd {
    public interface LoadListener {
        void onAdLoaded();
        void onAdLoadFailed(MoPubErrorCode errorCode);
    }

    public interface InteractionListener {
        void onAdFailed(MoPubErrorCode errorCode);
        void onAdShown();
        void onAdClicked();
        void onAdImpression();
        void onAdDismissed();
    }

    public LoadListener mLoadListener;
    public InteractionListener mInteractionListener;

    public abstract String getAdNetworkId();

    public abstract void load(Context context, AdData adData) throws Exception;

    public abstract void onInvalidate();

    public abstract LifecycleListener getLifecycleListener();

    public abstract boolean checkAndInitializeSdk(Activity launcherActivity, AdData adData) throws Exception;

    public void show() {
    }

    public View getAdView() {
        return null;
    }
}
