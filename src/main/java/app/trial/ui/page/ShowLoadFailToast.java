/*
 * Runnable that ends a failed rewarded-ad wait. It closes the dialog tagged LoadingAdDialog when
 * the fragment still has a host, which must be a BaseActivity, and then shows a long failure
 * toast.
 */
package app.trial.ui.page;

import android.widget.Toast;


import lib.common.core.ui.activity.BaseActivity;
import vpn.flatvpn.proxy.unblock.free.trial.R;

public final class ShowLoadFailToast implements Runnable {

    public final TrialTimeFragment fragment;

    public ShowLoadFailToast(TrialTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (activity != null) {
            activity.dismissDialog("LoadingAdDialog");
        }
        // Posted by AdLoadWaiter when the ad did not load in time.
        Toast.makeText(fragment.getActivity(), R.string.toast_fail_to_load_trial_time_ad, Toast.LENGTH_LONG).show();
    }
}
