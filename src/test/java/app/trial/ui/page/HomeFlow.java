/*
 * Test helper shared by the Home tests, one instance per test. The constructor replaces the
 * ServerManager and VpnManager singletons and starts a local ApiServer whose address becomes
 * LanguageTags.baseUrl. open() then selects a server and builds MainActivity, and connect() and
 * disconnect() tap the primary button and wait on the status label. stop() must run after each
 * test. waitFor moves both the looper clock and real time, because the app does part of its work
 * on other threads.
 */
package app.trial.ui.page;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVpnService;

import app.apiserver.ApiServer;
import app.main.common.ConfigHost;
import app.trial.server.ServerManager;
import app.vpn.VpnManager;
import net.api.host.config.LanguageTags;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.MainActivity;

/** Test helper: the API server stand-in and the Home screen, driven as a user does. */
public class HomeFlow {
    public final ApiServer server;
    public ActivityController<MainActivity> home;

    public HomeFlow() throws Exception {
        // Fresh singletons before any activity is built, so no server list or connection from an
        // earlier test in the same JVM carries over.
        ServerManager.instance = new ServerManager();
        VpnManager.instance = new VpnManager(); // fresh, on the main thread as the app makes it
        // The server starts and baseUrl is set before open(), so the first server list fetch goes
        // to this server.
        server = new ApiServer(new File(ApiServer.DEFAULT_DATA)).start(0);
        LanguageTags.baseUrl = server.url();
    }

    /** Opens Home with the given server chosen (saved as the server list screen saves it; null: smart). */
    public MainActivity open(String serverId) throws Exception {
        ConfigHost.setSelectedServerId(RuntimeEnvironment.getApplication(), serverId);
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // Returns only once a server list has arrived; otherwise waitFor fails its assertion after
        // about 10 s.
        waitFor(() -> !ServerManager.getInstance().serverList.isEmpty());
        return home.get();
    }

    public String status() {
        // Callers compare this text with English strings such as "Connected" and "Tap to connect".
        return ((TextView) home.get().findViewById(R.id.tv_status)).getText().toString();
    }

    public void tapPrimaryButton() {
        // The click is sent to the inner v_content view, not to the PrimaryButton itself.
        home.get().findViewById(R.id.primaryButton).findViewById(R.id.v_content).performClick();
    }

    /** Connects with the VPN permission already granted. */
    public void connect() throws Exception {
        // With a null prepare result, VpnService.prepare reports the permission as held, so no
        // permission screen is started.
        ShadowVpnService.setPrepareResult(null);
        tapPrimaryButton();
        waitFor(() -> "Connected".equals(status()));
    }

    public void disconnect() throws Exception {
        tapPrimaryButton();
        // Both the label and VpnManager must report disconnected before this returns.
        waitFor(() -> "Tap to connect".equals(status()) && !VpnManager.getInstance().isConnected());
    }

    /** Stops the server; the next test's app installs a fresh EventBus (this one may hold posts to a reset looper). */
    public void stop() throws Exception {
        server.stop();
        // Clears EventBus's static default instance by reflection, so the next
        // EventBus.getDefault() builds a new bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** The title of the latest dialog's own content (dialog_common). */
    public static String dialogTitle() {
        // The parent of btn_action is taken as the content root, so tv_title is looked up inside
        // that layout only; this throws if there is no dialog or it has no btn_action.
        View content = (View) ShadowDialog.getLatestDialog().findViewById(R.id.btn_action).getParent();
        return ((TextView) content.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Idles the main looper (100 ms a step, the clock moves on) until done, at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before each of at most 100 steps, and each step moves the
        // looper clock 100 ms and sleeps 100 ms; the final assert checks the condition once more.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
