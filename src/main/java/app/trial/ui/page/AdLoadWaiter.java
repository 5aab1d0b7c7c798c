/*
 * Polls the trial-time fragment's rewarded ad every 200 ms and then posts either ShowRewardedAd
 * with the stored position or ShowLoadFailToast to the fragment's uiHandler. The deadline is
 * measured from fragment.mLoadingStartTime, so that must be set before run starts. The sleeps
 * block whatever thread runs this.
 */
package app.trial.ui.page;

import android.os.SystemClock;

import ad.presenter.BaseAdPresenter;
import lib.common.config.RemoteConfig;

public final class AdLoadWaiter implements Runnable {
    public final TrialTimeFragment fragment;
    public final int position;

    public AdLoadWaiter(TrialTimeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public final void run() {
        // Poll until the rewarded ad is loaded or the configured wait time has passed
        while (true) {
            BaseAdPresenter rewardedAd = fragment.rewardedAd;
            if (rewardedAd != null && rewardedAd.isLoaded()) {
                fragment.uiHandler.post(new ShowRewardedAd(fragment, position));
                return;
            }
            // Example: with the default 5000 ms and a start 4900 ms ago, the check fails, one more
            // 200 ms sleep passes, and the next check breaks out.
            if (SystemClock.elapsedRealtime() - fragment.mLoadingStartTime >= RemoteConfig.getInstance().getLong("app", "LoadTrialTimeAdDuration", 5000L)) {
                break;
            }
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                // An interrupt is only logged, and polling continues until the ad loads or the
                // deadline passes.
                TrialTimeFragment.LOG.e(e);
            }
        }
        fragment.uiHandler.post(new ShowLoadFailToast(fragment));
    }
}
