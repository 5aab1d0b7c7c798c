package app.trial.ui.page;

import lib.common.core.ui.activity.BaseActivity;
import ad.provider.model.PresenterFlag;

/**
 * Runnable run once the rewarded ad has loaded. It closes the LoadingAdDialog, shows the ad on the
 * fragment's activity and records the task position in pendingTaskType.
 */
public final class ShowRewardedAd implements Runnable {

    public final TrialTimeFragment fragment;
    public final int position;

    public ShowRewardedAd(TrialTimeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        BaseActivity activity = (BaseActivity) fragment.getActivity();
        if (activity != null) {
            activity.dismissDialog("LoadingAdDialog");
        }
        // rewardedAd is read again here rather than passed in, so it must still be non-null when
        // this runs.
        PresenterFlag presenterFlag = fragment.rewardedAd.showAd(fragment.getActivity());
        // Set even when showing fails; a failure is only logged as a warning.
        fragment.pendingTaskType = position;
        if (!presenterFlag.shown) {
            TrialTimeFragment.LOG.w("Fail to show rewardedAd");
        }
    }
}
