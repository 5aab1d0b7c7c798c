/*
 * Keeps the init callback in a static field. isInit is true once the field is non-null, and
 * nothing here clears it.
 */
package com.welvelix.license;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Holds the application's init callback; the licence screens need it set before they open.
 */
public class LicenseContext {
    public static InitParamsCallback initParamsCallback;

    public static boolean isInit() {
        return initParamsCallback != null;
    }

    /**
     * Dismisses the dialog fragment shown under the tag, if there is one.
     */
    public static void dismissDialog(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
