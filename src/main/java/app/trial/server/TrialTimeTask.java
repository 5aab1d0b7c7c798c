/*
 * A TimerTask that checks the remaining trial time on each run. When the value changes, it saves
 * it while connected and posts it as a TimedValue event. When the time reaches zero without a
 * license, it disconnects the VPN, starts a new session id and shows a high-priority notification
 * that opens LandingActivity. lastTimeLeftHolder carries the previous value between runs, so a
 * repeated value is not saved, posted or notified again.
 */
package app.trial.server;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.core.prefs.AppPreferences;
import m.b.e.apps.TimedValue;
import app.vpn.VpnManager;
import lib.common.track.Analytics;

import org.greenrobot.eventbus.EventBus;

import java.util.Objects;
import java.util.TimerTask;
import java.util.UUID;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.LandingActivity;

public class TrialTimeTask extends TimerTask {
     public final TrialTimeManager trialManager;
     /**
      * Slot 0 holds the value seen on the previous run. The array belongs to the caller, so the
      * caller can read that value too.
      */
     public final long[] lastTimeLeftHolder;

    public TrialTimeTask(TrialTimeManager trialManager, long[] lastTimeLeftHolder) {
        this.trialManager = trialManager;
        this.lastTimeLeftHolder = lastTimeLeftHolder;
    }

    @Override
    public void run() {
        long trialTimeLeft = trialManager.getRemainingTime();
        // While disconnected, getRemainingTime returns the stored field, so runs after the first
        // are skipped until that field changes.
        if (trialTimeLeft == lastTimeLeftHolder[0]) {
            // ignore same value.
            return;
        }

        if (VpnManager.getInstance().isConnected()) {
            TrialTimeStorage.saveTrialTimeLeft(trialManager.context, trialTimeLeft);
        }
        // notify remaining time.
        EventBus.getDefault().post(new TimedValue(trialTimeLeft));

        // For example, a previous value of 1500, a new value of 0 and no license send the
        // notification. The holder then becomes 0, so the next run with 0 returns early and the
        // notification is not sent again.
        if (trialTimeLeft <= 0 && !LicenseHelper.isLicensed
                (trialManager.context
                )) {
            // trial time ended: disconnect and show a notification
            TrialTimeManager manager = trialManager;
            Objects.requireNonNull(manager);
            VpnManager.getInstance().disconnect(null);
            AppPreferences.setSessionId(manager.context, UUID.randomUUID().toString());
            // Type 2 is RingtoneManager.TYPE_NOTIFICATION, the default notification sound.
            Uri defaultUri = RingtoneManager.getDefaultUri(2);
            NotificationManager notificationManager =
                    (NotificationManager) manager.context.getSystemService("notification");
            Intent intent = new Intent(manager.context, LandingActivity.class);
            intent.putExtra("from", "from_trial_time_ended_notification");
            // From API 31, one of FLAG_IMMUTABLE or FLAG_MUTABLE is required. FLAG_UPDATE_CURRENT
            // refreshes the extra on an existing matching intent.
            PendingIntent pendingIntent = PendingIntent.getActivity(manager.context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            // Channels exist only from API 26. Importance 4 is IMPORTANCE_HIGH, and the sound uses
            // notification usage with sonification content type.
            if (Build.VERSION.SDK_INT >= 26) {
                NotificationChannel channel = new NotificationChannel("TrialTimeEndedNotification", "Free Time Ended",
                        4);
                if (defaultUri != null) {
                    channel.setSound(defaultUri, new AudioAttributes.Builder().setUsage(5).setContentType(4).build());
                }
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(manager.context, "TrialTimeEndedNotification");
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            builder.setCustomContentView(new RemoteViews(manager.context.getPackageName(), R.layout.notification_trial_time_ended));
            builder.setContentIntent(pendingIntent);
            notificationManager.notify(20210119, builder.build());
            Analytics.getInstance().sendEvent("trial_time_ended", null);
        }

        // Updated on every run that passes the equality check, including the run where the trial
        // ends.
        lastTimeLeftHolder[0] = trialTimeLeft;
    }
}
