/*
 * Click listener for the continue-task dialog. It first passes the host activity to
 * handleHostActivity, then asks the TrialTimeFragment held in a static weak reference to show the
 * rewarded ad for the stored position.
 */
package app.trial.ui.page;

import android.view.View;

import java.lang.ref.WeakReference;

import lib.common.track.Analytics;

public final class ContinueTaskClick implements View.OnClickListener  {

    public final TrialTimeFragment.ContinueTaskDialogFragment owner;
    public final int position;

    public ContinueTaskClick(TrialTimeFragment.ContinueTaskDialogFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        owner.handleHostActivity(owner.getActivity());
        WeakReference<TrialTimeFragment> ref = TrialTimeFragment.instance;
        // If the fragment has been collected, no ad is requested, but the tap event below is still
        // logged.
        TrialTimeFragment fragment = ref.get();
        if (fragment != null) {
            fragment.showRewardedAd(position);
        }
        Analytics.getInstance().logEvent("tap_continue_task_ad", null);
    }
}
