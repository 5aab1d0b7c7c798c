/*
 * Exercises the developer screen and the misc-info screen row by row. open() reaches
 * DeveloperActivity the way a user does, click() taps a ThinkItem row by its position in a list,
 * and choose() or SettingsTest.submit answers the dialog that the row opens. The assertions then
 * read the result from AppPreferences, the main preferences or singletons, so every index and
 * choice here is tied to the order of the screens' rows.
 */
package vpn.xnetwork.main.ui.activity.developer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ListView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.core.prefs.AppPreferences;
import app.trial.server.HeartbeatManager;
import app.trial.server.TrialTimeManager;
import libs.common.core.ui.thinklist.ThinkItem;
import lib.common.core.Logger;
import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.ChooseLanguageActivity;
import vpn.xnetwork.main.ui.activity.SettingsActivity;
import vpn.xnetwork.main.ui.activity.SettingsTest;

/** The developer and misc-info screens, reached through the opened door. */
@RunWith(RobolectricTestRunner.class)
public class DeveloperTest {
    @After
    public void dropAppSingletons() { // MainApplication registers it again for the next test
        EventBus.getDefault().unregister(HeartbeatManager.instance);
        HeartbeatManager.instance = null;
    }

    static DeveloperActivity open() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // commit() writes synchronously, so the flag is stored before the long click below.
        // Without the flag, next would be null.
        settings.getSharedPreferences("main", Context.MODE_PRIVATE).edit().putBoolean("developer_door_opened", true).commit();
        settings.findViewById(R.id.tv_copy_right).performLongClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(DeveloperActivity.class, next).setup().get();
    }

    static ThinkItem click(Activity a, int list, int index) {
        // The index is a child position in the list view, so adding or reordering rows shifts
        // every index the tests use.
        ThinkItem item = (ThinkItem) ((ViewGroup) a.findViewById(list)).getChildAt(index);
        item.performClick();
        // Idling runs what the click posted, such as dialogs and toasts, before the caller
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return item;
    }

    static void choose(int choice) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.lv_list);
        // Position and id are both the choice, and the view is null, so the item handler works
        // here from the position alone.
        list.performItemClick(null, choice, choice);
    }

    static String started(Activity a) {
        // Takes the next started intent off the queue; if nothing was started it is null and this
        // throws a NullPointerException.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void dialogItemsSetInstallTimeTrialBeginAndFakeRegion() {
        DeveloperActivity a = open();
        click(a, R.id.tlv_infos, 1);
        choose(0);
        assertEquals(946684800000L, AppPreferences.getInstallTime(a));
        click(a, R.id.tl_app, 2);
        choose(1);
        // Choice 1 of the trial-start row sets the same value that choice 0 of the install-time
        // row set. Choice 0 below then clears the trial start to 0 and leaves the install time as
        // it was.
        assertEquals(946684800000L, AppPreferences.getTrialStartTime(a));
        click(a, R.id.tl_app, 2);
        choose(0);
        assertEquals(0L, AppPreferences.getTrialStartTime(a));
        assertEquals(946684800000L, AppPreferences.getInstallTime(a));

        click(a, R.id.tlv_common, 1);
        SettingsTest.submit(" us");
        // The input " us" comes back as US, so the entry is trimmed and upper-cased, and the row's
        // toggle turns on.
        assertEquals("US", AppPreferences.getFakeRegion(a));
        assertTrue(((ThinkItem) ((ViewGroup) a.findViewById(R.id.tlv_common)).getChildAt(1)).toggleButton.checked);
    }

    @Test
    public void togglesAndActionsDoWhatTheySay() {
        DeveloperActivity a = open();
        click(a, R.id.tlv_common, 0);
        assertTrue(AppPreferences.isDebugEnabled(a));
        assertEquals(1, Logger.logLevel);
        click(a, R.id.tlv_common, 3);
        assertTrue(a.getSharedPreferences("main", 0).getBoolean("staging_server_enabled", false));
        click(a, R.id.tlv_common, 2);
        // A toast check reads only the latest toast, so each one must directly follow its own
        // click.
        assertEquals("Cleared!", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tl_app, 5);
        assertTrue(TrialTimeManager.getInstance().isTestEnabled());
        click(a, R.id.tl_app, 1);
        assertEquals("VPN not connected", ShadowToast.getTextOfLatestToast());
        click(a, R.id.tl_app, 4);
        assertEquals("Reset to 5s", ShadowToast.getTextOfLatestToast());
        // The 5s reset stores 5000, so trialTimeLeft is in milliseconds.
        assertEquals(5000L, TrialTimeManager.getInstance().trialTimeLeft);
        click(a, R.id.tl_app, 3);
        assertEquals(ChooseLanguageActivity.class.getName(), started(a));
        click(a, R.id.tlv_infos, 7);
        assertEquals(MiscInfoDebugActivity.class.getName(), started(a));
    }

    @Test
    public void miscInfoCopiesIdsAndEditsCounts() {
        // open() only supplies a context. The main preferences are shared, so the promotion_source
        // written through DeveloperActivity is seen by the MiscInfoDebugActivity built next.
        open().getSharedPreferences("main", 0).edit().putString("promotion_source", "ads").commit();
        MiscInfoDebugActivity m = Robolectric.buildActivity(MiscInfoDebugActivity.class).setup().get();
        ViewGroup infos = m.findViewById(R.id.tlv_infos);
        assertEquals("Release", ((ThinkItem) infos.getChildAt(0)).valueView.getText().toString());
        assertEquals("ads", ((ThinkItem) infos.getChildAt(6)).valueView.getText().toString());
        click(m, R.id.tlv_infos, 1);
        ClipboardManager clip = (ClipboardManager) m.getSystemService(Context.CLIPBOARD_SERVICE);
        // Row 1 copies the device's android_id, so the clipboard's first item must equal the value
        // read from Settings.Secure.
        assertEquals(Settings.Secure.getString(m.getContentResolver(), "android_id"), clip.getPrimaryClip().getItemAt(0).getText());

        int launches = AppPreferences.getLaunchCount(m);
        click(m, R.id.tlv_infos, 2);
        choose(1);
        // The count is compared with the value read just before, because the starting count
        // depends on the activity starts earlier in this test. Choice 1 adds one.
        assertEquals(launches + 1, AppPreferences.getLaunchCount(m));

        click(m, R.id.tlv_infos, 3);
        SettingsTest.submit("123");
        assertEquals(123, m.getSharedPreferences("main", 0).getInt("fresh_install_version_code", 0));
        // The row is fetched again after submit, which shows the row's displayed value is updated
        // too.
        assertEquals("123", ((ThinkItem) ((ViewGroup) m.findViewById(R.id.tlv_infos)).getChildAt(3)).valueView.getText().toString());
    }
}
