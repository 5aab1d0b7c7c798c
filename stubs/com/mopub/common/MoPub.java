// Stand-in for the MoPub SDK; ad services are not rebuilt: init reports success on the main thread, every load is
// filled locally on the main thread, no network.
package com.mopub.common;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.mopub.common.privacy.PersonalInfoManager;

public class MoPub {
    private static SdkConfiguration sdkConfiguration;
    private static PersonalInfoManager personalInfoManager;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener l) {
        sdkConfiguration = configuration;
        if (personalInfoManager == null) personalInfoManager = new PersonalInfoManager();
        if (l != null) post(l::onInitializationFinished);
    }

    /** Null until initializeSdk has run. */
    public static PersonalInfoManager getPersonalInformationManager() {
        return personalInfoManager;
    }

    public static boolean canCollectPersonalInformation() {
        return personalInfoManager != null && personalInfoManager.canCollectPersonalInformation();
    }

    public static boolean shouldAllowLegitimateInterest() {
        // Always false here; MoPub returns the flag set through setAllowLegitimateInterest
        // instead.
        return false;
    }

    /**
     * Empty here; MoPub passes pause and resume on to its ad network adapters.
     */
    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }
}
