/*
 * Keeps the trial-time panel in step with TrialTimeManager and grants extra trial time for
 * rewarded ads. Registration with EventBus happens when a view is taken and lasts until
 * unregisterEvents; while registered, TimedValue and CountValue events update the view on the main
 * thread. onRewardedAdWatched counts ads per mode, and when a mode reaches its maximum it resets
 * that count, adds the mode's time, saves it and posts both events, which reach this presenter and
 * other subscribers such as HomePresenter for TimedValue.
 */
package vpn.xnetwork.main.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.trial.server.LicenseHelper;
import app.trial.server.TrialTimeManager;
import app.trial.server.TrialTimeStorage;
import m.b.e.apps.TimedValue;
import m.b.e.apps.CountValue;
import app.list.contract.ProxyModeView;
import app.list.contract.SpeedView;
import lib.common.core.Logger;
import lib.common.core.PreferenceEditorProvider;
import lib.common.track.Analytics;
import lib.common.base.ui.mvp.presenter.BasePresenter;

public class TrialTimePresenter extends BasePresenter<SpeedView> implements ProxyModeView {
    public static final Logger log = Logger.getLogger(TrialTimePresenter.class);

    @Override
    public void onTakeView(SpeedView view) {
        registerEvents();
    }

    @Override
    public void loadData() {
        SpeedView view = this.view;
        if (view == null) {
            return;
        }
        // Sets the licence state and the current remaining time in one pass, without waiting for
        // the next TimedValue event.
        view.setLicensed(LicenseHelper.isLicensed(view.getContext()));
        view.showTrialTimeLeft(TrialTimeManager.getInstance().getRemainingTime());
    }

    public void registerEvents() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void unregisterEvents() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrialTimeChangedEvent(TimedValue e) {
        log.debug("==> onTrialTimeChangedEvent, timeLeft: " + e.value);
        SpeedView view = this.view;
        if (view == null) {
            return;
        }
        view.showTrialTimeLeft(e.value);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrialTimeTaskFinishedEvent(CountValue e) {
        log.debug("==> onTrialTimeTaskFinishedEvent, timeAdded: " + e.value);
        SpeedView view = this.view;
        if (view == null) {
            return;
        }
        view.showTimeAdded(e.value);
    }

    @Override
    public void onRewardedAdWatched(int mode) {
        TrialTimeManager trialTimeManager = TrialTimeManager.getInstance();
        PreferenceEditorProvider config = TrialTimeStorage.trialPrefs;
        // Counts this ad toward the mode's task. Example: if getMaxAdsCount returns 3 for mode 2
        // and 2 ads are already counted, adCount is 3, so the count resets to 0 and 7200000 ms are
        // added; with 1 counted, adCount is 2 and is simply stored.
        int adCount = trialTimeManager.adsShownCounts.get(mode) + 1;
        if (adCount >= trialTimeManager.getMaxAdsCount(mode)) {
            trialTimeManager.adsShownCounts.put(mode, 0);
            // 30 minutes, 2 hours or 1 day of extra trial time
            long timeAdded;
            // Any mode other than 1 or 2 gets the one-day amount.
            if (mode == 1) {
                timeAdded = 1800000L;
            } else if (mode == 2) {
                timeAdded = 7200000L;
            } else {
                timeAdded = 86400000L;
            }
            // The in-memory remaining time is updated first and that same value is saved, so
            // stored and live trial time agree before the events are posted.
            long timeLeft = trialTimeManager.trialTimeLeft += timeAdded;
            TrialTimeStorage.saveTrialTimeLeft(trialTimeManager.context, timeLeft);
            // CountValue carries only the amount added and TimedValue the new total; the two
            // handlers above turn them into view updates.
            EventBus.getDefault().post(new CountValue(timeAdded));
            EventBus.getDefault().post(new TimedValue(trialTimeManager.trialTimeLeft));
            Analytics.getInstance().sendEvent("trial_task_done", null);
            if (mode == 1) {
                Analytics.getInstance().sendEvent("trial_task_done_min30", null);
            } else if (mode == 2) {
                Analytics.getInstance().sendEvent("trial_task_done_hour2", null);
            } else {
                Analytics.getInstance().sendEvent("trial_task_done_day1", null);
            }
        } else {
            trialTimeManager.adsShownCounts.put(mode, adCount);
        }
        // The count, now either the reset 0 or the incremented value, is written to the trial
        // preferences under a per-mode key, and a rewarded event is sent whether or not the task
        // was completed.
        if (mode == 1) {
            Context context = trialTimeManager.context;
            int adTimes = trialTimeManager.adsShownCounts.get(mode);
            SharedPreferences.Editor editor = config.getEditor(context);
            if (editor != null) {
                editor.putInt("ad_times_min30", adTimes);
                editor.apply();
            }
            Analytics.getInstance().sendEvent("trial_task_rewarded_min30", null);
        } else if (mode == 2) {
            Context context = trialTimeManager.context;
            int adTimes = trialTimeManager.adsShownCounts.get(mode);
            SharedPreferences.Editor editor = config.getEditor(context);
            if (editor != null) {
                editor.putInt("ad_times_hour2", adTimes);
                editor.apply();
            }
            Analytics.getInstance().sendEvent("trial_task_rewarded_hour2", null);
        } else {
            Context context = trialTimeManager.context;
            int adTimes = trialTimeManager.adsShownCounts.get(mode);
            SharedPreferences.Editor editor = config.getEditor(context);
            if (editor != null) {
                editor.putInt("ad_times_day1", adTimes);
                editor.apply();
            }
            Analytics.getInstance().sendEvent("trial_task_rewarded_day1", null);
        }
        int adTimes = trialTimeManager.adsShownCounts.get(mode);
        // The view check comes last: counts, trial time and analytics are all updated even with no
        // view attached, and only the progress display is skipped.
        SpeedView view = this.view;
        if (view == null) {
            return;
        }
        view.showTaskProgress(mode, TrialTimeManager.getInstance().getMaxAdsCount(mode), adTimes);
    }
}
