/*
 * Tests the server list against a local API server that HomeFlow starts and tearDown stops. One
 * test picks a server and checks that the home screen shows it after returning. Another empties
 * the server array to get the fail dialog. A third counts requests to the servers path to show
 * that the list is served from cache at 59 minutes and fetched again at 61.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static app.trial.ui.page.HomeFlow.waitFor;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.apiserver.ApiServer;
import app.trial.ui.page.HomeFlow;
import app.trial.server.ServerManager;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/** The server list from the API server, picking a server, the fail dialog and the cache expiry. */
@RunWith(RobolectricTestRunner.class)
public class ServerListActivityTest {
    /**
     * Each test gets its own flow and server in setUp.
     */
    private HomeFlow flow;
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        flow = new HomeFlow();
        server = flow.server;
    }

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    @Test
    public void pickedServerShowsOnHome() throws Exception {
        flow.open(null);
        ActivityController<MainActivity> home = flow.home;
        home.get().findViewById(R.id.chooseServerButton).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.rv_servers);
        // The list loads asynchronously, so the test waits for four rows and then for position 2
        // to be bound.
        waitFor(() -> rv.getAdapter().getItemCount() == 4); // smart row + 3 servers
        waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        assertNull(rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_server_name)); // smart row
        View germany = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Germany", ((TextView) germany.findViewById(R.id.tv_server_name)).getText().toString());
        waitFor(() -> list.adapter.latencyTester.latencyCache.containsKey("127.0.0.1")); // pinged

        germany.performClick();
        assertTrue(list.isFinishing());
        // Home is taken through the lifecycle it goes through while another screen covers it, and
        // on resume it must show Germany.
        home.pause().stop().restart().start().resume();
        waitFor(() -> "Germany".equals(
                ((TextView) home.get().findViewById(R.id.chooseServerButton).findViewById(R.id.tv_status)).getText().toString()));
    }

    @Test
    public void emptyListShowsFailDialog() throws Exception {
        // An empty servers array is the case that must raise the fail dialog.
        server.data.put("servers", new JSONArray());
        ServerListActivity list = Robolectric.buildActivity(ServerListActivity.class).setup().get();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(list.getString(R.string.dialog_title_fail_get_server_list), HomeFlow.dialogTitle());
    }

    @Test
    public void cachedListExpiresAfterCacheTime() throws Exception {
        Robolectric.buildActivity(ServerListActivity.class).setup();
        // The first screen's fetch fills the server list, which later screens reuse while the
        // cache is valid.
        waitFor(() -> !ServerManager.getInstance().serverList.isEmpty());
        Robolectric.buildActivity(ServerListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(59));
        Robolectric.buildActivity(ServerListActivity.class).setup();
        // Three screens over 59 minutes made only one request, so the cache still holds at 59
        // minutes.
        assertEquals(1, server.requests("/servers").size());

        // Two more minutes, 61 in all, pass the cache time, so the next screen requests the list
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        Robolectric.buildActivity(ServerListActivity.class).setup();
        waitFor(() -> server.requests("/servers").size() == 2);
    }
}
