/*
 * Follows one camera permission through each outcome of RuntimePermissionRequestActivity,
 * listening on LocalBroadcastManager for the result action prefixed with the package name. Each
 * request intent chooses between showing a suggestion dialog first and a transparent mode that
 * asks at once. All steps sit in one method and run in a fixed order, because each step depends on
 * the permission state the previous ones left in the application. The order is: grant, an
 * interrupted request, a plain denial, and finally a request after denial. That last request opens
 * app settings, starts the guide after a delay, and reports the grant once settings returns.
 */
package com.welvelix.common.runtimepermissionguide.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import com.welvelix.common.permissionguide.activity.GuideDialogActivitiesTest;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** The runtime permission request reports granted/denied (an interrupted one: denied) by local broadcast; a permanent denial leads to settings and the guide. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuideDialogActivitiesTest.StillAnimatorSet.class)
public class RuntimePermissionRequestActivityTest {
    private static final String CAMERA = Manifest.permission.CAMERA;
    /**
     * Every result broadcast is kept, oldest first. Only the last one is checked, so earlier
     * results never need clearing.
     */
    private final List<Intent> results = new ArrayList<>();
    private Application app;

    /**
     * The receiver is registered before any activity is built, so no result broadcast can be
     * missed.
     */
    @Before
    public void listen() {
        app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter(app.getPackageName() + ".RUNTIME_PERMISSION_RESULT"));
    }

    /**
     * With suggest true, the explanatory dialog is shown in opaque mode. With false,
     * transparent_mode is set and show_suggestion_dialog is off, and the later steps expect the
     * system request or the settings screen to follow setup() directly.
     */
    private Intent request(boolean suggest) {
        return new Intent(app, RuntimePermissionRequestActivity.class)
                .putExtra("key_permission_groups", new String[] {CAMERA})
                .putExtra("key_from_activity", R.string.app_short_name)
                .putExtra("transparent_mode", !suggest)
                .putExtra("show_suggestion_dialog", suggest);
    }

    /**
     * Idles the looper first because the broadcast is delivered after the activity posts it. The
     * default value is the opposite of the expected one, so a result without the
     * permission_request_result extra fails instead of passing by chance.
     */
    private Intent lastResult(boolean granted) {
        ShadowLooper.idleMainLooper();
        Intent result = results.get(results.size() - 1);
        assertEquals(granted, result.getBooleanExtra("permission_request_result", !granted));
        return result;
    }

    @Test
    public void grantReportedThenDenialLeadsToSettingsAndGuide() {
        RuntimePermissionRequestActivity activity =
                Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request(true)).setup().get();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message must begin with the app's name followed by its request wording.
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().startsWith("Flat VPN needs"));
        // in the default (opaque) mode Cancel and Grant read in the app's primary colour on the white dialog
        assertEquals(app.getColor(R.color.colorPrimary), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getCurrentTextColor());
        assertEquals(app.getColor(R.color.colorPrimary), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getCurrentTextColor());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The request code is read back from the shadow, so the simulated result answers the exact
        // request the activity made.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Arrays.asList(CAMERA), Arrays.asList(asked.requestedPermissions));

        // The application-level grant is set before the callback, so the permission state agrees
        // with the GRANTED result passed in.
        shadowOf(app).grantPermissions(CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(CAMERA), lastResult(true).getStringArrayListExtra("granted_runtime_permission"));
        assertTrue(activity.isFinishing());

        // (one method: the app's statics allow one application per JVM) now refused
        shadowOf(app).denyPermissions(CAMERA);
        // an interrupted request comes back with no results: nothing was granted
        RuntimePermissionRequestActivity interrupted =
                Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request(false)).setup().get();
        // Empty permission and result arrays model an interrupted request, which must be reported
        // as not granted.
        interrupted.onRequestPermissionsResult(shadowOf(interrupted).getLastRequestedPermission().requestCode,
                new String[0], new int[0]);
        lastResult(false);

        RuntimePermissionRequestActivity first =
                Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request(false)).setup().get();
        asked = shadowOf(first).getLastRequestedPermission();
        first.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED});
        // A denial lists the permission under denied_runtime_permission, matching
        // granted_runtime_permission on the grant path.
        assertEquals(Arrays.asList(CAMERA), lastResult(false).getStringArrayListExtra("denied_runtime_permission"));
        assertTrue(first.isFinishing());

        // "don't ask again" was taken: the next request opens the app's settings, then the guide over them
        RuntimePermissionRequestActivity second =
                Robolectric.buildActivity(RuntimePermissionRequestActivity.class, request(false)).setup().get();
        // After the earlier denial, setup() goes straight to the app details settings screen
        // instead of making a system request.
        Intent settings = shadowOf(second).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The guide is started after a delay, and 500 ms of looper time is enough to release it.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        Intent guideIntent = shadowOf(second).getNextStartedActivity();
        Activity guide = Robolectric.buildActivity(RuntimePermissionGuideActivity.class, guideIntent).setup().get();
        assertEquals("Go to Permissions and turn on: Camera", ((TextView) guide.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals(" Camera", ((TextView) guide.findViewById(R.id.tv_permission)).getText().toString());
        long now = SystemClock.uptimeMillis();
        // A single ACTION_DOWN at (1,1) must be enough to finish the guide.
        guide.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(guide.isFinishing());

        shadowOf(app).grantPermissions(CAMERA);
        // Settings returns RESULT_CANCELED, yet the result must read granted, so the activity has
        // to report from the permission's current state, granted just above.
        shadowOf(second).receiveResult(settings, Activity.RESULT_CANCELED, null);
        lastResult(true);
        assertTrue(second.isFinishing());
    }
}
