/*
 * Checks the heartbeat schedule against a local server by counting the /report_heart_beat requests
 * it records. The test swaps the RemoteConfig resolver for one that answers app_HeartBeatRate with
 * 1000 and passes every other key to the previous resolver. It then expects no beat in the first
 * 55 s after connecting, at least three within the next 15 s, and none once disconnected. The
 * waits use real sleeps, so the test takes more than a minute.
 */
package app.trial.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.trial.ui.page.HomeFlow;
import lib.common.config.ConfigResolver;
import lib.common.config.RemoteConfig;

/** Heartbeats reach the server while connected, 60 s after connecting then at HeartBeatRate. */
@RunWith(RobolectricTestRunner.class)
public class HeartbeatManagerTest {
    private HomeFlow flow;

    @After
    public void tearDown() throws Exception {
        flow.stop();
    }

    private int beats() {
        // Each recorded request to that path counts as one beat.
        return flow.server.requests("/report_heart_beat").size();
    }

    @Test
    public void heartbeatsWhileConnectedAtConfiguredRate() throws Exception {
        ConfigResolver defaults = RemoteConfig.getInstance().resolver;
        RemoteConfig.getInstance().resolver = new ConfigResolver(null, null) {
            @Override
            public String resolve(String key) {
                return key.equals("app_HeartBeatRate") ? "1000" : defaults.resolve(key);
            }
        };
        flow = new HomeFlow();
        flow.open("us-1");
        flow.connect();
        // Real time rather than the looper clock: 55 s is still short of the 60 s first delay, so
        // no beat may have arrived.
        Thread.sleep(55000);
        assertEquals(0, beats());
        // Polls for at most 15 more seconds; at a 1000 ms rate the beats are due at about 60, 61
        // and 62 s.
        for (int i = 0; i < 15 && beats() < 3; i++) {
            Thread.sleep(1000);
        }
        assertTrue(beats() >= 3); // the default rate (10 min) would give one
        assertEquals("us-1", flow.server.requests("/report_heart_beat").get(0).get("server_id"));

        flow.disconnect();
        int sent = beats();
        // Three seconds span three periods at the 1 s rate, so a timer still running would add
        // beats.
        Thread.sleep(3000);
        assertEquals(sent, beats());
    }
}
