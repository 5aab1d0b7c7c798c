/*
 * Home screen tests, each with a fresh HomeFlow and its local server. They cover connecting after
 * the VPN permission screen and disconnecting, a map animation reversed while still running, and
 * refused connections mapped to dialogs by error code. They also cover a server list refetch that
 * keeps the connection and a server change that reconnects. Most checks read the requests the
 * server recorded, such as /report_connected.
 */
package app.trial.ui.page;

import static app.trial.ui.page.HomeFlow.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import app.trial.server.ServerManager;
import app.vpn.VpnManager;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.MainActivity;
import vpn.xnetwork.main.ui.activity.ServerListActivity;
import vpn.xnetwork.main.ui.view.MapBackgroundView;
import vpn.xnetwork.main.ui.view.PrimaryButton;

/** Connect from Home's primary button (after the VPN permission), disconnect; refused connections; refetch and server change. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {
    private HomeFlow flow;

    @Before
    public void setUp() throws Exception {
        flow = new HomeFlow();
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void connectAfterPermissionThenDisconnect() throws Exception {
        MainActivity main = flow.open("de-1");
        // A non-null prepare result makes the app ask for the VPN permission by starting that
        // intent for a result.
        ShadowVpnService.setPrepareResult(new Intent("android.net.vpn.PREPARE"));
        flow.tapPrimaryButton();
        waitFor(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        // peekNextStartedActivityForResult above only looks; this get consumes the request so its
        // intent can be answered.
        Intent ask = shadowOf(main).getNextStartedActivityForResult().intent;
        // Reset to null before answering, so that a later prepare check finds the permission
        // already held.
        ShadowVpnService.setPrepareResult(null);
        // Delivers RESULT_OK to the activity's onActivityResult, as if the user had accepted.
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, null);
        waitFor(() -> "Connected".equals(flow.status()));

        VpnManager vpn = VpnManager.getInstance();
        // The endpoint comes from the local server's data, which shows the connection details are
        // taken from the server reply.
        assertEquals("127.0.0.1:51821", vpn.connectionConfig.provider.endpoint);
        waitFor(() -> flow.server.requests("/report_connected").size() == 1);
        Map<String, String> report = flow.server.requests("/report_connected").get(0);
        assertEquals("de-1", report.get("server_id"));
        assertEquals("true", report.get("connected"));

        flow.disconnect();
        waitFor(() -> flow.server.requests("/report_disconnected").size() == 1);
        // The disconnect report carries the same connection id as the config used to connect.
        assertEquals(vpn.connectionConfig.id, flow.server.requests("/report_disconnected").get(0).get("connection_id"));
    }

    @Test
    public void closingWhileTheMapOpensLeavesItClosed() throws Exception {
        MainActivity main = flow.open("us-1");
        MapBackgroundView map = main.findViewById(R.id.mapBackground);
        // Both calls are made back to back with animation on, so the close arrives while the open
        // is still running.
        map.setExpandedWhenLaidOut(true, true, null); // as Home opens it on a connect (over 500 ms)
        map.setExpandedWhenLaidOut(false, true, null); // and closes it on a disconnect
        // One second of looper time covers the 500 ms open animation and whatever the close posts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) map.getBackground()).getColor());
        assertNull(map.rotationAnimator); // not spinning
    }

    @Test
    public void refusedConnectionsShowTheirDialogs() throws Exception {
        MainActivity main = flow.open("us-1");
        // Parallel arrays: 401001 maps to region not supported, 401002 to trial expired, and both
        // 401003 and 500123 to server not connectable.
        int[] codes = {401001, 401002, 401003, 500123};
        int[] titles = {R.string.dialog_title_region_not_supported, R.string.dialog_title_trial_expired,
                R.string.dialog_title_server_not_connectable, R.string.dialog_title_server_not_connectable};
        for (int i = 0; i < codes.length; i++) {
            // Each round rewrites the error the server returns for us-1, so the next connect
            // attempt is refused with that code.
            flow.server.data.getJSONObject("errors").put("us-1", new JSONObject().put("error_code", codes[i]).put("error_message", "refused"));
            // The previous dialog is kept so the wait only ends on a dialog opened by this round's
            // tap.
            Dialog before = ShadowDialog.getLatestDialog();
            flow.tapPrimaryButton();
            waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(main.getString(titles[i]), HomeFlow.dialogTitle());
            // Only the not-connectable dialogs (rounds 2 and 3) are expected to show the code in
            // their message, for example 401003.
            if (i >= 2) {
                assertTrue(((TextView) dialog.findViewById(R.id.tv_msg)).getText().toString().contains("" + codes[i]));
            }
            // After every refusal the button is back in STATE_OFF.
            assertEquals(PrimaryButton.STATE_OFF, ((PrimaryButton) main.findViewById(R.id.primaryButton)).state);
            dialog.dismiss();
        }
    }

    @Test
    public void changingServerWhileConnectedReconnects() throws Exception {
        MainActivity main = flow.open("us-1");
        flow.connect();
        // At -3600000 ms, an hour before the clock's epoch, any refresh interval counts as passed.
        ServerManager.getInstance().lastRefreshTime = -3600000L; // expired: Home refetches, new objects for the same servers
        // A full stop and restart cycle brings Home back to resume, where it checks whether the
        // list has expired.
        flow.home.pause().stop().restart().start().resume();
        // get() blocks until this empty task has run on the same executor that runs the refetch.
        ServerManager.getInstance().executor.submit(() -> { }).get(); // the refetch has run and posted its list
        // Runs the list update that was posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        // Two fetches: the one open() waited for and this refetch.
        assertEquals(2, flow.server.requests("/servers").size());
        assertEquals(PrimaryButton.STATE_ON, ((PrimaryButton) main.findViewById(R.id.primaryButton)).state); // no reconnect

        main.findViewById(R.id.chooseServerButton).performClick();
        // Builds the server list screen from the intent Home started when the button was clicked.
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_servers);
        // The waits run until the adapter has bound at least three rows, so position 2 has a view
        // to click.
        waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        rv.findViewHolderForAdapterPosition(2).itemView.performClick(); // Germany
        // The lifecycle round brings Home back to the front, where it picks up the new choice.
        flow.home.pause().stop().restart().start().resume();
        waitFor(() -> flow.server.requests("/report_connected").size() == 2);
        assertEquals("de-1", flow.server.requests("/report_connected").get(1).get("server_id"));
        // The reconnect reports a disconnect from us-1 before the second connect, to de-1.
        assertEquals("us-1", flow.server.requests("/report_disconnected").get(0).get("server_id"));
        assertTrue(VpnManager.getInstance().isConnected());
        assertEquals("Connected", flow.status());
    }
}
