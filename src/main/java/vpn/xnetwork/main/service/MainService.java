/*
 * Runs as a foreground service whose custom notification mirrors VPN connection state and live
 * transfer speed. onCreate builds the channel, a builder and a RemoteViews layout in the
 * disconnected state, starts the foreground notification and registers for EventBus. State and
 * statistics events arrive on the main thread. Each one edits that shared RemoteViews and reposts
 * the same builder under one notification id, so every update replaces the previous notification.
 * The service cannot be bound and asks to be restarted if killed.
 */
package vpn.xnetwork.main.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import lib.common.core.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.vpn.StateChangeEvent;
import app.vpn.StatisticsEvent;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;
import app.main.config.AppConfig;

import org.greenrobot.eventbus.ThreadMode;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.LandingActivity;

public class MainService extends Service {

    public static final Logger LOG = Logger.create("MainService");

    /**
     * Used by startForeground and by both notify calls, so updates overwrite the foreground
     * notification instead of posting a second one.
     */
    private static final int NOTIFICATION_ID = 20200901;

    public NotificationManager notificationManager;

    public RemoteViews notificationViews;

    public NotificationCompat.Builder notificationBuilder;

    /**
     * Looks up the system service once and caches it in the field for later calls.
     */
    public final NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) getApplicationContext().
                    getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed. The intent is
        // not read, so a null restart intent does no harm.
        return START_STICKY;
    }

    /**
     * Only edits the RemoteViews; the change shows after the caller rebuilds and notifies. Does
     * nothing before onCreate creates the views. config must be non-null when connected is true,
     * because its name is read.
     */
    public final void updateNotificationContent(boolean connected, VpnConfig config) {
        if (notificationViews == null) {
            return;
        }
        if (connected) {
            notificationViews.setTextViewText(R.id.tv_title, config.name);
            notificationViews.setViewVisibility(R.id.v_connected, View.VISIBLE);
            notificationViews.setViewVisibility(R.id.tv_disconnected, View.GONE);

        } else {
            notificationViews.setTextViewText(R.id.tv_title, getString(R.string.app_name));
            notificationViews.setViewVisibility(R.id.v_connected, View.GONE);
            notificationViews.setViewVisibility(R.id.tv_disconnected, View.VISIBLE);
        }
    }

    private static final String NOTIFICATION_CHANNEL_ID_MAIN = "MainNotification";

    @Override
    public void onCreate() {
        super.onCreate();

        Intent launcherIntent = new Intent(this, LandingActivity.class);
        launcherIntent.putExtra("from", "from_main_notification");
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing matching PendingIntent.
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on.
        PendingIntent launchIntent = PendingIntent.getActivity(this, 0, launcherIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Notification channels exist only from API 26; on older versions the channel id passed to
        // the builder is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = getString(R.string.app_name);
            NotificationChannel mainChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_MAIN, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            mainChannel.enableLights(false);
            mainChannel.enableVibration(false);
            mainChannel.setVibrationPattern(new long[]{0});
            mainChannel.setSound(null, null);
            getNotificationManager().createNotificationChannel(mainChannel);
        }

        notificationBuilder = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID_MAIN);
        notificationBuilder.setSmallIcon(R.drawable.ic_notification);
        notificationBuilder.setShowWhen(false);

        notificationViews = new RemoteViews(getPackageName(), R.layout.notification_toolbar);
        // Starts in the disconnected layout; passing null is fine because only the connected
        // branch reads config.
        updateNotificationContent(false, null);

        notificationBuilder.setCustomContentView(notificationViews);
        notificationBuilder.setContentIntent(launchIntent);

        Notification notification = notificationBuilder.build();
        startForeground(NOTIFICATION_ID, notification);

        // EventBus throws if the same subscriber registers twice, so the check guards against a
        // second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register( this);
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChangeEvent(StateChangeEvent event) {
        // Any state other than Disconnected, including intermediate ones, shows the connected
        // layout with the event's config.
        if (event.newState == VpnManager.ConnectionState.Disconnected) {
            updateNotificationContent(false, null);

        } else {
            updateNotificationContent(true, event.config);
        }

        getNotificationManager().notify(NOTIFICATION_ID, notificationBuilder.build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatisticsEvent(StatisticsEvent event) {
        LOG.debug("==> onStatisticsEvent, " + event.current.getDownloadBytes());

        // A statistics event switches to the connected layout and takes the name from VpnManager's
        // current serverConfig rather than from the event.
        updateNotificationContent(true, VpnManager.getInstance().serverConfig);

        // Speed is the byte delta times 1000 divided by event.timestamp. For example, download
        // bytes of 1,500,000 now and 1,000,000 before, with a timestamp of 2000, give 500,000 *
        // 1000 / 2000 = 250,000. The first event, with no previous sample, shows 0. A zero
        // timestamp with a positive delta makes the double division infinite, which the long cast
        // turns into Long.MAX_VALUE.
        long downloadSpeed = event.previous == null ? 0 :
                (long) (((double) event.current.getDownloadBytes() - event.previous.getDownloadBytes()) * 1000.0 / event.timestamp);
        long uploadSpeed = event.previous == null ? 0 :
                (long) (((double) event.current.getUploadBytes() - event.previous.getUploadBytes()) * 1000.0 / event.timestamp);

        // Update UI
        if (notificationViews != null) {
            notificationViews.setTextViewText(R.id.tv_download_speed, AppConfig.formatSize(downloadSpeed) + "/s,");
            notificationViews.setTextViewText(R.id.tv_upload_speed, AppConfig.formatSize(uploadSpeed) + "/s");
        }

        getNotificationManager().notify(NOTIFICATION_ID, notificationBuilder.build());
    }
}
