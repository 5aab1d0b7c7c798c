/*
 * Checks the validation in FeedbackActivity by filling the content and contact fields and reading
 * the toast each submit produces. A valid form is then sent to a local FreshdeskServer, whose URL
 * goes into FreshdeskClient.baseUrl, and the ticket it received is inspected. Static state set
 * during a test, namely the client base URL and the HeartbeatManager instance on the default
 * EventBus, is reset after each test.
 */
package com.welvelix.feedback.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import freshdesk.FreshdeskServer;
import vendor.sdk.common.FreshdeskClient;

import app.trial.server.HeartbeatManager;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** The form refuses bad input with its toasts; a good one reaches Freshdesk with the log attached. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private FreshdeskServer server;

    @After
    public void stopServer() {
        // Only the sending test starts a server, so the refusal test leaves this null.
        if (server != null) {
            server.stop();
        }
        EventBus.getDefault().unregister(HeartbeatManager.instance); // MainApplication registers it again next test
        HeartbeatManager.instance = null;
        FreshdeskClient.baseUrl = null;
    }

    /**
     * setup() runs the full creation lifecycle, so the fields exist before their text is set.
     */
    private static FeedbackActivity fill(String content, String contact) {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        activity.contentEditText.setText(content);
        activity.contactEditText.setText(contact);
        return activity;
    }

    private static String submit(FeedbackActivity activity) {
        activity.submitButton.performClick();
        // This reads the latest toast shown. If a click shows no new toast, the previous toast's
        // text comes back.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void refusesShortTextAndBadContact() {
        // The rules are checked in this order: content under 10 characters ("too short" has 9),
        // then an empty contact, then a malformed contact, then no feedback type. Each step fixes
        // the previous fault, so the next rule is the one that fails.
        FeedbackActivity activity = fill("too short", "user@mail.example");
        assertEquals(activity.getString(R.string.toast_too_less_feedback_content, 10), submit(activity));
        activity.contentEditText.setText("The connection drops every minute");
        activity.contactEditText.setText("");
        assertEquals(activity.getString(R.string.toast_empty_contact_method), submit(activity));
        activity.contactEditText.setText("not a contact");
        assertEquals(activity.getString(R.string.toast_incorrect_contact_method), submit(activity));
        activity.contactEditText.setText("user@mail.example");
        assertEquals(activity.getString(R.string.toast_no_feedback_type_selected), submit(activity));
    }

    @Test
    public void sendsTicketWithLog() throws Exception {
        server = new FreshdeskServer();
        FreshdeskClient.baseUrl = server.start();
        FeedbackActivity activity = fill("The connection drops every minute", "user@mail.example");
        ((ViewGroup) activity.findViewById(R.id.ll_feedback_type_options)).getChildAt(0).performClick();
        activity.attachLogCheckBox.setChecked(true);
        activity.submitButton.performClick();
        // Sending runs off the main thread. The loop polls up to 100 times, sleeping 100 ms of
        // real time and idling 100 ms of looper time each round (about 10 s in all), until any
        // toast appears.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertEquals(activity.getString(R.string.toast_feedback_sent), ShadowToast.getTextOfLatestToast());
        FreshdeskServer.Ticket ticket = server.tickets.get(0);
        assertEquals("user@mail.example", ticket.fields.get("email"));
        assertTrue(ticket.fields.get("subject"), ticket.fields.get("subject").contains("[Connection]"));
        assertTrue(ticket.fields.get("description").startsWith("The connection drops every minute"));
        // With the log box checked, the ticket must carry exactly one file.
        assertEquals(1, ticket.files.size());
    }
}
