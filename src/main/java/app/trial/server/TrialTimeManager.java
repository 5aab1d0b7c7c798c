/*
 * Tracks the free trial time left, in milliseconds, and the settings for ads that add time.
 * trialTimeLeft is charged only when a VPN state event reports Disconnected, using the
 * connectStartTime set by the previous non-disconnected event, and the new value is saved through
 * TrialTimeStorage. While connected, getRemainingTime estimates the current value from
 * VpnManager's lastStatsTime without changing the field. context must be assigned before the
 * label, test-flag and event methods run.
 */
package app.trial.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.SparseIntArray;

import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.vpn.StateChangeEvent;
import app.vpn.VpnManager;
import lib.common.config.RemoteConfig;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * 试用时间管理
 */
public class TrialTimeManager {

    public static TrialTimeManager instance;

    public Context context;

    public Timer timer;

    public static TrialTimeManager getInstance() {
        if (instance == null) {
            synchronized (TrialTimeManager.class) {
                if (instance == null) {
                    instance = new TrialTimeManager();
                }
            }
        }
        return instance;
    }

    public long connectStartTime = 0;

    /**
     * 当前剩余的免费试用时间
     */
    public long trialTimeLeft;

    /**
     * Read through getAdsShownCount. SparseIntArray returns 0 for an ad type that has no entry.
     */
    public final SparseIntArray adsShownCounts = new SparseIntArray();

    public int getAdsShownCount(int adsType) {
        return adsShownCounts.get(adsType);
    }

    /**
     * The time one ad of the type adds, in the units getTimeLabel names: type 1 is 30 minutes,
     * type 2 is 2 hours, and any other type is 1 day.
     */
    public int getTimeUnitAmount(int adsType) {
        if (adsType == 1) {
            return 30;
        } else if (adsType == 2) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * With the test flag on, every type allows one ad. Otherwise the remote limits apply,
     * defaulting to 4, 8 and 12, and the long is cast to int.
     */
    public int getMaxAdsCount(int adType) {
        int oneDayExtraAds;
        if (adType == 1) {
            if (isTestEnabled()) {
                return 1;
            }
            oneDayExtraAds = (int) RemoteConfig.getInstance().getLong("app", "HowManyAdsFor30Mins", 4L);
        } else if (adType == 2) {
            if (isTestEnabled()) {
                return 1;
            }
            oneDayExtraAds = (int) RemoteConfig.getInstance().getLong("app", "HowManyAdsFor2Hours", 8L);
        } else {
            if (isTestEnabled()) {
                return 1;
            }
            oneDayExtraAds = (int) RemoteConfig.getInstance().getLong("app", "HowManyAdsFor1Day", 12L);
        }
        return oneDayExtraAds;
    }

    public String getTimeLabel(int adType) {
        if (adType == 1) {
            return context.getResources().getQuantityString(R.plurals.minutes, getTimeUnitAmount(adType));
        } else if (adType == 2) {
            return context.getResources().getQuantityString(R.plurals.hours, getTimeUnitAmount(adType));
        } else {
            return context.getResources().getQuantityString(R.plurals.days, getTimeUnitAmount(adType));
        }
    }

    /**
     * 获取当前剩余的免费试用时间
     * @return 实际剩余的免费试用时间
     */
    public long getRemainingTime() {
        // For example, with 600000 ms left and 200000 ms since lastStatsTime this returns 400000.
        // Once more than 600000 ms have passed it returns 0 rather than a negative value.
        if (VpnManager.getInstance().isConnected()) {
            long trialTime = Math.max(trialTimeLeft - (SystemClock.elapsedRealtime()
                    - VpnManager.getInstance().lastStatsTime), 0);
            return trialTime;
        } else {
            return trialTimeLeft;
        }
    }

    /**
     * The flag lives in the "trial_time" preferences and is off by default.
     */
    public boolean isTestEnabled() {
        SharedPreferences prefs;
        prefs = context.getSharedPreferences("trial_time", Context.MODE_PRIVATE);
        return prefs != null && prefs.getBoolean("trial_time_task_test_enabled", false);
    }

    /**
     * EventBus's MAIN mode delivers this on the main thread, and the object only receives it while
     * registered with EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVPNStateChangeEvent(StateChangeEvent event) {
        VpnManager.ConnectionState nowState = event.newState;

        if (nowState == VpnManager.ConnectionState.Disconnected) {
            // For example, 300000 ms left and a 120000 ms session leave 180000. connectStartTime
            // is cleared for the next session.
            trialTimeLeft = Math.max(trialTimeLeft - (SystemClock.elapsedRealtime() - connectStartTime), 0);
            connectStartTime = 0;
            TrialTimeStorage.saveTrialTimeLeft(context, trialTimeLeft);
        } else {
            // Every other state restarts the clock. A second non-disconnected event before
            // Disconnected moves the start forward, and the time before it is not charged.
            connectStartTime = SystemClock.elapsedRealtime();
        }
    }
}
