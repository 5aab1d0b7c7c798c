/*
 * Tests the settings screen through its item lists and dialogs. open builds a fresh screen, so a
 * second open shows what was stored, and item picks a ThinkItem by list id and index. submit fills
 * the latest dialog's text field and presses OK. shaken checks that the dialog stayed up with an
 * animation on the field, which is how rejected input shows. The tests cover the notification
 * toggle and MainService, the custom DNS dialog, the per-app and policy items with the version
 * label, and the long-press developer door.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import app.core.prefs.AppPreferences;
import libs.common.core.ui.thinklist.ThinkItem;
import app.trial.server.HeartbeatManager;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.service.MainService;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

/** The settings screen, the custom DNS dialog and the developer door. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Removes the heartbeat singleton and its EventBus subscription so that each test's
     * application starts without it.
     */
    @After
    public void dropAppSingletons() { // MainApplication registers it again for the next test
        EventBus.getDefault().unregister(HeartbeatManager.instance);
        HeartbeatManager.instance = null;
    }

    static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    static ThinkItem item(SettingsActivity activity, int list, int index) {
        // An index past the last child yields null, which fails only when the result is used.
        return (ThinkItem) ((ViewGroup) activity.findViewById(list)).getChildAt(index);
    }

    /**
     * Searches depth-first and returns the first EditText under view, or null if there is none. A
     * view that is neither an EditText nor a ViewGroup stops the loop at once.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Types into the shown dialog's field and presses its positive button. */
    public static AlertDialog submit(String text) {
        // Idling the main looper lets a dialog that was posted to show become the latest one.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = editText(dialog.getWindow().getDecorView());
        // A field shaken by an earlier rejected submit still holds its animation, so it is cleared
        // here. Otherwise shaken would pass on the old animation.
        field.clearAnimation();
        field.setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    static void shaken(AlertDialog dialog) {
        // A rejected value leaves the dialog showing and starts an animation on its field.
        assertTrue(dialog.isShowing());
        assertNotNull(editText(dialog.getWindow().getDecorView()).getAnimation());
    }

    @Test
    public void notificationToggleStopsAndStartsMainService() {
        SettingsActivity activity = open();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The application's start already started MainService, so the queue is cleared to see only
        // this test's start.
        app.clearStartedServices();
        item(activity, R.id.tl_settings, 0).performClick();
        assertEquals(MainService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
        // A fresh screen reads the stored setting, so its unchecked toggle shows that the choice
        // was saved.
        assertFalse(item(open(), R.id.tl_settings, 0).toggleButton.checked);

        item(activity, R.id.tl_settings, 0).performClick();
        assertEquals(MainService.class.getName(), app.getNextStartedService().getComponent().getClassName());
        assertTrue(item(open(), R.id.tl_settings, 0).toggleButton.checked);
    }

    @Test
    public void customDnsRefusesAWrongAddressAndTurnsOffClearingIt() {
        SettingsActivity activity = open();
        item(activity, R.id.tl_settings, 1).performClick();
        // Neither 300.1.1 nor an empty field is accepted, and neither stores anything.
        shaken(submit("300.1.1"));
        shaken(submit(""));
        assertNull(AppPreferences.getCustomDns(activity));

        // A valid address closes the dialog and is stored, and a fresh screen then shows the item
        // checked with the address as its comment.
        assertFalse(submit("8.8.4.4").isShowing());
        assertEquals("8.8.4.4", AppPreferences.getCustomDns(activity));
        ThinkItem dns = item(open(), R.id.tl_settings, 1);
        assertTrue(dns.toggleButton.checked);
        assertEquals("8.8.4.4", dns.commentView.getText().toString());

        // Clicking the item while a DNS is set clears it without a dialog and unchecks the toggle.
        item(activity, R.id.tl_settings, 1).performClick();
        assertNull(AppPreferences.getCustomDns(activity));
        assertFalse(item(activity, R.id.tl_settings, 1).toggleButton.checked);
    }

    @Test
    public void itemsOpenPerAppModeAndPrivacyPolicyAndShowVersion() {
        SettingsActivity activity = open();
        assertEquals("v1.1.1", ((android.widget.TextView) activity.findViewById(R.id.tv_version)).getText().toString());
        assertEquals(activity.getString(R.string.th_thinklist_item_toggle_off), item(activity, R.id.tl_settings, 2).valueView.getText().toString());
        item(activity, R.id.tl_settings, 2).performClick();
        assertEquals(BypassModeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        item(activity, R.id.tl_info, 0).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Writing app_mode_enabled straight into the main preferences shows that the item takes
        // its value from there when the screen is built.
        activity.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putBoolean("app_mode_enabled", true).commit();
        assertEquals(activity.getString(R.string.th_thinklist_item_toggle_on), item(open(), R.id.tl_settings, 2).valueView.getText().toString());
    }

    @Test
    public void developerDoorRefusesAWrongPassword() {
        SettingsActivity activity = open();
        assertTrue(activity.findViewById(R.id.tv_copy_right).performLongClick());
        shaken(submit("open sesame"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // A wrong password neither opens the developer screen nor turns developer mode on, and the
        // settings screen stays open.
        assertFalse(AppPreferences.isDeveloperModeEnabled(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void developerDoorOpensDirectlyOnceTheFlagIsSet() {
        SettingsActivity activity = open();
        // With developer_door_opened set, the long press skips the password dialog.
        activity.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putBoolean("developer_door_opened", true).commit();
        activity.findViewById(R.id.tv_copy_right).performLongClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DeveloperActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        Dialog shown = ShadowDialog.getLatestDialog();
        // Either no dialog was created or the last one is not showing.
        assertTrue(shown == null || !shown.isShowing());
    }
}
