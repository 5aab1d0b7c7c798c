/*
 * Drives the per-app bypass screens under Robolectric against a shadow package manager that holds
 * three launcher apps plus the app itself. Before every test, installApps clears the bypass
 * singletons and registers the fake apps. addApps then goes from the bypass screen to the add
 * screen, taps add on the named rows, and returns a freshly built bypass screen that reads the
 * stored list. Background loads are waited for with await, which pumps the main looper, and row
 * forces a layout so that adapter positions have bound views.
 */
package vpn.xnetwork.main.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import app.core.prefs.AppPreferences;
import app.trial.server.ExcludedApps;
import m.b.e.apps.AppInfo;
import m.b.e.database.MainDatabaseHelper;
import app.trial.server.HeartbeatManager;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/** Per-app bypass with a few installed launcher apps. */
@RunWith(RobolectricTestRunner.class)
public class BypassModeTest {
    /**
     * Clears the heartbeat singleton and its EventBus registration so that no instance outlives
     * this test's application.
     */
    @After
    public void dropAppSingletons() { // MainApplication registers it again for the next test
        EventBus.getDefault().unregister(HeartbeatManager.instance);
        HeartbeatManager.instance = null;
    }

    @Before
    public void installApps() {
        ExcludedApps.instance = null; // static cache and db helper; each test has a fresh main.db
        MainDatabaseHelper.instance = null;
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        String self = RuntimeEnvironment.getApplication().getPackageName();
        // Each entry is a package name and a label. The label 北京 checks pinyin sorting, and the
        // app's own package is included so the add list has to leave it out.
        for (String[] app : new String[][]{{"com.z", "Zebra"}, {"com.a", "Alpha"}, {"com.b", "北京"}, {self, "Self"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            // The app's own package is not installed again and gets no icon. It still gets a
            // launcher entry below.
            if (!app[0].equals(self)) {
                pm.installPackage(info);
                // Only these three other apps get a green icon, which the Glide icon checks later
                // wait for.
                pm.setApplicationIcon(app[0], new ColorDrawable(Color.GREEN));
            }
            ResolveInfo ri = new ResolveInfo();
            ri.activityInfo = new ActivityInfo();
            ri.activityInfo.packageName = app[0];
            ri.activityInfo.name = app[0] + ".Main";
            ri.activityInfo.applicationInfo = info.applicationInfo;
            // Every entry, the app's own included, answers the MAIN/LAUNCHER intent, so a launcher
            // query returns all four packages.
            pm.addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
        }
    }

    /**
     * Polls done up to 500 times, idling the main looper and sleeping 20 ms between tries, so a
     * background load gets about 10 s. If done is still false after that, the final assertion
     * fails the test.
     */
    static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(done.call());
    }

    static View row(RecyclerView rv, int position) {
        // Forces a measure and layout at 1000 by 2000 px so rows get bound view holders before the
        // lookup. A position with no bound holder, such as -1, makes
        // findViewHolderForAdapterPosition return null and this call fail with a
        // NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static Drawable icon(Activity activity, int listId) {
        // Returns the first row's icon drawable. It stays null until the image load has set it,
        // which callers wait for with await.
        return ((ImageView) row(activity.findViewById(listId), 0).findViewById(R.id.iv_app_icon)).getDrawable();
    }

    static List<String> names(List<AppInfo> apps) {
        // Collects display names in list order so they can be compared with an expected list.
        List<String> names = new ArrayList<>();
        for (AppInfo app : apps) {
            names.add(app.appName);
        }
        return names;
    }

    /** Opens the add screen from the bypass screen and taps "add" on the named apps, in order. */
    static BypassModeActivity addApps(String... appNames) throws Exception {
        BypassModeActivity bypass = Robolectric.buildActivity(BypassModeActivity.class).setup().get();
        bypass.findViewById(R.id.btn_add_app).performClick();
        // The add button starts a new activity, so its Intent is taken from the shadow and used to
        // build the add screen.
        Intent next = shadowOf(bypass).getNextStartedActivity();
        assertEquals(AddAppToBypassActivity.class.getName(), next.getComponent().getClassName());
        AddAppToBypassActivity add = Robolectric.buildActivity(AddAppToBypassActivity.class, next).setup().get();
        // The add screen fills its list asynchronously, and apps stays null until the list
        // arrives.
        await(() -> add.adapter.apps != null);
        for (String name : appNames) {
            int before = add.adapter.getItemCount();
            // The index is looked up again on each pass because every add removes a row and shifts
            // later positions. A name not in the list gives -1 and fails inside row.
            row(add.findViewById(R.id.rv_apps), names(add.adapter.apps).indexOf(name)).findViewById(R.id.iv_add).performClick();
            // Waiting for the count to drop by one ensures this add has been applied before the
            // next tap.
            await(() -> add.adapter.getItemCount() == before - 1);
        }
        // A new bypass screen is built after all the adds so that it loads the list as it stands
        // afterwards.
        return Robolectric.buildActivity(BypassModeActivity.class).setup().get();
    }

    @Test
    public void addListShowsOtherLauncherAppsSortedByPinyin() throws Exception {
        // Opened directly with nothing added, so the list holds every launcher app except this
        // one.
        AddAppToBypassActivity add = Robolectric.buildActivity(AddAppToBypassActivity.class).setup().get();
        await(() -> add.adapter.apps != null);
        // 北京 sorts as "BEIJING"; this app itself is not offered
        assertEquals(Arrays.asList("Alpha", "北京", "Zebra"), names(add.adapter.apps));
    }

    @Test
    public void addedAppsAreListedNewestFirstAndLeaveTheAddList() throws Exception {
        BypassModeActivity bypass = addApps("Zebra", "Alpha");
        await(() -> bypass.adapter.apps != null);
        // Zebra was added first and Alpha second, so newest-first order puts Alpha on top.
        assertEquals(Arrays.asList("Alpha", "Zebra"), names(bypass.adapter.apps));
        assertEquals(View.GONE, bypass.emptyView.getVisibility());
        await(() -> icon(bypass, R.id.rv_apps) != null); // Glide draws the package manager's icon

        // A second add screen leaves out both added apps, so only 北京 remains.
        AddAppToBypassActivity add = Robolectric.buildActivity(AddAppToBypassActivity.class).setup().get();
        await(() -> add.adapter.apps != null);
        assertEquals(Arrays.asList("北京"), names(add.adapter.apps));
        await(() -> icon(add, R.id.rv_apps) != null);
    }

    @Test
    public void searchFiltersByNameIgnoringCase() throws Exception {
        BypassModeActivity bypass = addApps("Zebra", "Alpha");
        await(() -> bypass.adapter.apps != null);
        EditText search = bypass.findViewById(R.id.et_search);
        // zEB matches Zebra only when case is ignored. The filter updates apps at once, so no
        // await is needed before the check.
        search.setText("zEB");
        assertEquals(Arrays.asList("Zebra"), names(bypass.adapter.apps));
        // Clearing the query brings both rows back.
        search.setText("");
        assertEquals(2, bypass.adapter.getItemCount());
    }

    @Test
    public void removeDeletesTheRowAndShowsTheEmptyView() throws Exception {
        BypassModeActivity bypass = addApps("Alpha");
        await(() -> bypass.adapter.apps != null);
        // Removing the only row empties the list, which must bring back the empty view.
        row(bypass.findViewById(R.id.rv_apps), 0).findViewById(R.id.iv_remove).performClick();
        await(() -> bypass.emptyView.getVisibility() == View.VISIBLE);
        assertEquals(0, bypass.adapter.getItemCount());

        ExcludedApps.instance = null; // read back from main.db
        // An empty list on this screen shows that the removal reached the database and not only
        // the in-memory list.
        BypassModeActivity reopened = Robolectric.buildActivity(BypassModeActivity.class).setup().get();
        await(() -> reopened.adapter.apps != null);
        assertEquals(Arrays.asList(), names(reopened.adapter.apps));
    }

    @Test
    public void toggleSwitchesTheAppModeThatConnectTaskReads() throws Exception {
        BypassModeActivity bypass = addApps("Zebra");
        // App mode starts off, both in the toggle and in the stored preference.
        assertFalse(bypass.toggleButton.checked);
        assertFalse(AppPreferences.isAppModeEnabled(bypass));

        // A single click must check the toggle, show the bypass-enabled view and store the mode.
        bypass.toggleButton.performClick();
        assertTrue(bypass.toggleButton.checked);
        assertEquals(View.VISIBLE, bypass.bypassEnabledView.getVisibility());
        assertTrue(AppPreferences.isAppModeEnabled(bypass)); // ConnectTask.buildConfig then excludes the listed apps

        // A fresh screen reads the stored mode back into its toggle, and clicking it there turns
        // the mode off again.
        BypassModeActivity again = Robolectric.buildActivity(BypassModeActivity.class).setup().get();
        assertTrue(again.toggleButton.checked);
        again.toggleButton.performClick();
        assertFalse(AppPreferences.isAppModeEnabled(again));
    }
}
