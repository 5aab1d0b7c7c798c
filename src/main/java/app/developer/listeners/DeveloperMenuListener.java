/*
 * Dispatches clicks on the developer screen's list items by item id. Most ids open a dialog
 * fragment or another activity. A few change state directly (remote config fetch, image cache
 * clear, trial time reset) and then refresh the screen or show a toast. Ids with no branch do
 * nothing.
 */
package app.developer.listeners;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ad.debug.AdsDebugActivity;

import org.greenrobot.eventbus.EventBus;

import m.b.e.apps.TimedValue;
import app.trial.server.TrialTimeManager;
import app.trial.server.TrialTimeStorage;
import app.core.prefs.AppPreferences;
import app.vpn.VpnManager;
import lib.common.base.AsyncTasks;
import lib.common.config.RemoteConfig;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import vpn.xnetwork.common.model.glide.MainGlideModule;
import vpn.xnetwork.main.ui.activity.ChooseLanguageActivity;
import vpn.xnetwork.main.ui.activity.ShowVPNConfigActivity;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;
import vpn.xnetwork.main.ui.activity.developer.MiscInfoDebugActivity;

public final class DeveloperMenuListener implements ClickableThinkItem.ThinkItemClickListener {
    public final DeveloperActivity activity;

    public DeveloperMenuListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(View view, int position, int id) {
        // Ids 1 and 2 are handled at the end of the method; every other id goes through this
        // chain.
        if (!(id == 1 || id == 2)) {
            if (id == 3) {
                RemoteConfig.getInstance().fetch();
                Toast.makeText(activity, "Refreshing Remote Config...", Toast.LENGTH_SHORT).show();
                // Handler() binds to the calling thread's looper; ActivityRefreshTask rebuilds the
                // info items 2000 ms later and skips the rebuild if the activity is destroyed by
                // then.
                new Handler().postDelayed(new ActivityRefreshTask(activity), 2000);
            } else if (id == 6) {
                activity.startActivity(new Intent(activity, AdsDebugActivity.class));
            } else if (id != 7) {
                if (id == 103) {
                    // The toast is shown as soon as the clear task has been handed to AsyncTasks.
                    AsyncTasks.execute(new MainGlideModule.GlideCacheClearTask(activity), new Void[0]);
                    Toast.makeText(activity, "Cleared!", Toast.LENGTH_SHORT).show();
                } else if (id == 105) {
                    // Throws an uncaught exception with the message "Test Crash", which ends the
                    // app.
                    throw new RuntimeException("Test Crash");
                } else if (id == 201) {
                    new DeveloperActivity.PingDialogFragment().showDialog(activity, "PingDialogFragment");
                } else if (id == 202) {
                    // The config screen opens only while the VPN reports connected; otherwise only
                    // a toast appears.
                    if (VpnManager.getInstance().isConnected()) {
                        activity.startActivity(new Intent(activity, ShowVPNConfigActivity.class));
                    } else {
                        Toast.makeText(activity, "VPN not connected", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    switch (id) {
                        case 204:
                            new DeveloperActivity.TrialBeginTimeDialogFragment().showDialog(activity, "TrialBeginTimeDialogFragment");
                            return;
                        case 205:
                            activity.startActivity(new Intent(activity, ChooseLanguageActivity.class));
                            return;
                        case 206:
                            TrialTimeManager trialTimeManager = TrialTimeManager.getInstance();
                            // Both the in-memory field and the stored value are set to 5000 ms,
                            // and the posted TimedValue carries the same value to EventBus
                            // subscribers.
                            trialTimeManager.trialTimeLeft = 5000L;
                            TrialTimeStorage.saveTrialTimeLeft(trialTimeManager.context, 5000L);
                            EventBus.getDefault().post(new TimedValue(trialTimeManager.trialTimeLeft));
                            long trialTimeLeft = trialTimeManager.trialTimeLeft;
                            activity.setupAppItems();
                            // Integer division turns milliseconds into seconds: 5000 / 1000 = 5,
                            // so the toast reads "Reset to 5s".
                            Toast.makeText(activity, "Reset to " + (trialTimeLeft / 1000) + "s", Toast.LENGTH_LONG).show();
                            return;
                        default:
                            return;
                    }
                }
            } else {
                activity.startActivity(new Intent(activity, MiscInfoDebugActivity.class));
            }
        } else if (id == 1) {
            new DeveloperActivity.InstallTimeDialogFragment().show(activity.getSupportFragmentManager(), "InstallTimeDialogFragment");
        } else if (id == 2) {
            int randomNumber = AppPreferences.getUserRandomNumber(activity);
            DeveloperActivity.UserRandomNumberDialogFragment userRandomNumberDialogFragment = new DeveloperActivity.UserRandomNumberDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog receives the stored random number under the "currentNumber" argument key.
            bundle.putInt("currentNumber", randomNumber);
            userRandomNumberDialogFragment.setArguments(bundle);
            userRandomNumberDialogFragment.show(activity.getSupportFragmentManager(), "UserRandomNumberDialogFragment");
        }
    }
}
