/*
 * Checks the language chooser end to end. Picking German stores its code, sets the display locale,
 * marks the paused screen behind for recreation and closes the chooser. The test then clears the
 * process state and reruns the application's onCreate to show that the stored choice is applied
 * again at start.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import org.greenrobot.eventbus.EventBus;

import app.core.prefs.AppPreferences;
import app.trial.server.HeartbeatManager;
import app.common.core.ui.util.DisplayUtils;
import libs.common.core.ui.thinklist.ThinkItem;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Picking a language stores it, applies its locale and recreates the screens behind; a new
 * start applies it again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChooseLanguageTest {
    @Test
    public void pickingALanguageStoresAndAppliesIt() {
        ActivityController<SettingsActivity> behind = Robolectric.buildActivity(SettingsActivity.class).setup();
        // Pausing Settings places it behind the chooser, as when the chooser is opened from it, so
        // it should be flagged for recreation.
        behind.pause();
        ChooseLanguageActivity activity = Robolectric.buildActivity(ChooseLanguageActivity.class).setup().get();
        ViewGroup list = activity.findViewById(R.id.tlv_language);
        assertEquals(ChooseLanguageActivity.LANGUAGE_CODES.length, list.getChildCount());
        // Rows follow the order of LANGUAGE_CODES, and row 3 is expected to be German.
        ThinkItem german = (ThinkItem) list.getChildAt(3);
        assertEquals("Deutsch", german.titleView.getText().toString());

        german.performClick();
        assertEquals("de", AppPreferences.getLanguageCode(activity));
        assertEquals(Locale.GERMAN.getLanguage(), DisplayUtils.locale.getLanguage());
        assertTrue(behind.get().recreatePending);
        assertTrue(activity.isFinishing());

        // a new start: the process state is gone, the stored choice is not
        DisplayUtils.locale = null;
        Locale.setDefault(Locale.US);
        EventBus.getDefault().unregister(HeartbeatManager.instance);
        HeartbeatManager.instance = null;
        // Dropping the heartbeat singleton first lets this second onCreate set up its own.
        RuntimeEnvironment.getApplication().onCreate();
        // With the default locale back on German after onCreate, 1.5 is formatted with a comma
        // instead of the US dot.
        assertEquals("1,5", String.format("%.1f", 1.5));
    }
}
