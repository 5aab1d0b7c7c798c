/*
 * Creates MainService and reads its notification back from the shadow NotificationManager,
 * inflating the notification's RemoteViews to check texts and visibility. A HomeFlow connects to
 * server de-1 and then disconnects. waitFor polls because the notification updates after the
 * connection state changes. The flow is stopped after the test.
 */
package vpn.xnetwork.main.service;

import static app.trial.ui.page.HomeFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.trial.ui.page.HomeFlow;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/** The notification shows the server and speeds while connected, the app name after. */
@RunWith(RobolectricTestRunner.class)
public class MainServiceTest {
    private HomeFlow flow;

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private static View shown() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(20200901);
        // Inflates the notification that is posted now, so each call sees the latest update.
        return notification.contentView.apply(app, null);
    }

    /**
     * Each call inflates the notification again, so two texts read in one condition can come from
     * different updates.
     */
    private static String text(int id) {
        return ((TextView) shown().findViewById(id)).getText().toString();
    }

    @Test
    public void notificationFollowsConnection() throws Exception {
        flow = new HomeFlow();
        Robolectric.buildService(MainService.class).create();
        assertEquals("Disconnected", text(R.id.tv_disconnected));
        assertEquals(View.VISIBLE, shown().findViewById(R.id.tv_disconnected).getVisibility());

        flow.open("de-1");
        flow.connect();
        // Waits for both the country title and an upload speed; the /s suffix shows that a speed
        // has been formatted.
        waitFor(() -> "Germany".equals(text(R.id.tv_title)) && text(R.id.tv_upload_speed).endsWith("/s"));
        assertEquals(View.VISIBLE, shown().findViewById(R.id.v_connected).getVisibility());
        // The trailing comma belongs to the displayed download text.
        assertEquals("0 B/s,", text(R.id.tv_download_speed)); // the WireGuard stand-in moves no bytes

        flow.disconnect();
        waitFor(() -> shown().findViewById(R.id.tv_disconnected).getVisibility() == View.VISIBLE);
        // After disconnecting, the title goes back to the app's name.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.app_name), text(R.id.tv_title));
    }
}
