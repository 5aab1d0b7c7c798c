/*
 * Opens each permission-guide activity from one shared intent and reads every TextView under its
 * window. The animated guides are read from the activity's own window, the others from the latest
 * AlertDialog. The test checks that the expected guide text appears, presses the confirm control,
 * and checks that the activity is finishing. Expected texts are built the way the screens render
 * them: resource strings formatted with the app name and passed through Html.fromHtml so the
 * markup drops out. The StillAnimatorSet shadow applies to the whole class so that looper idling
 * can finish.
 */
package com.welvelix.common.permissionguide.activity;

import static org.junit.Assert.assertTrue;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/** Each guide screen opens from its intent, shows its guide text and closes on "Got it". */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = GuideDialogActivitiesTest.StillAnimatorSet.class)
public class GuideDialogActivitiesTest {

    /** The guides' pulses restart themselves forever; Robolectric's looper idle would never get past them. */
    @Implements(AnimatorSet.class)
    public static class StillAnimatorSet {
        /**
         * The empty body means no AnimatorSet animation ever runs, so the looper never holds
         * repeating animation frames.
         */
        @Implementation
        protected void start() {
        }
    }

    private static String html(String source) {
        // Strips markup the way a rendered TextView would, so "<b>Tap</b> Battery" compares as
        // "Tap Battery".
        return Html.fromHtml(source).toString();
    }

    /**
     * A depth-first walk in child order that collects every TextView's text, with a newline after
     * each one. Views that are not text contribute nothing. This is why the animated guides expect
     * "Tap Battery\nDon't optimize": the two texts must sit in consecutive TextViews.
     */
    private static String allText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(allText(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    @Test
    public void everyGuideShowsItsTextAndClosesOnGotIt() {
        Context context = RuntimeEnvironment.getApplication();
        String app = context.getString(R.string.app_name);
        // Each row pairs an activity class with the text it must show. The common guide takes
        // element 1 of the guide_say_what array because the intent below carries SayWhat 1, and it
        // formats that element with the app name.
        Object[][] screens = {
                {HuaweiAntiKilledGuideDialogActivity.class, html(context.getString(R.string.guide_huawei_anti_killed, app))},
                {MeizuAntiKilledGuideDialogActivity.class, html(context.getString(R.string.guide_meizu_anti_killed, app))},
                {MiuiAntiKilledGuideDialogActivity.class, html(context.getString(R.string.guide_miui_anti_killed, app))},
                {OnePlusAntiKilledGuideDialogActivity.class, html(context.getString(R.string.guide_oneplus_anti_killed, app))},
                {OppoAntiKilledGuideDialogActivity.class, html(context.getString(R.string.guide_oppo_anti_killed, app))},
                {VivoAntiKilledGuideDialogActivity.class, html(context.getString(R.string.guide_vivo_anti_killed, app))},
                {MiuiOldAndHuaweiNewAntiKilledGuideDialogActivity.class,
                        html(context.getString(R.string.guide_miui_old_huawei_new_anti_killed, app))},
                {CommonGuideDialogActivity.class,
                        html(String.format(context.getResources().getStringArray(R.array.guide_say_what)[1], app))},
                {CommonAnimGuideTapAndEnableDialogActivity.class, "Tap Battery\nDon't optimize"},
                {CommonAnimGuideEnableDialogActivity.class, "Tap Battery\nDon't optimize"},
        };
        for (Object[] screen : screens) {
            // Every screen gets the same extras and reads only the ones it uses. Message holds
            // HTML, which the animated guides must show as the plain text "Tap Battery".
            Intent intent = new Intent(context, (Class<?>) screen[0]).putExtra("SayWhat", 1)
                    .putExtra("Message", "<b>Tap</b> Battery").putExtra("TapOneWord", "Don't optimize")
                    .putExtra("TapTwoWord", "Allow").putExtra("ShouldShowAppIcon", true);
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) screen[0], intent).setup().get();
            // This branch covers CommonAnimGuideEnableDialogActivity and any subclass of it. These
            // guides draw in the activity window and close through btn_got_it.
            if (activity instanceof CommonAnimGuideEnableDialogActivity) {
                assertTrue(allText(activity.getWindow().getDecorView()).contains((String) screen[1]));
                activity.findViewById(R.id.btn_got_it).performClick();
            } else {
                // getLatestDialog returns the most recently shown dialog. The check therefore
                // relies on each screen showing its AlertDialog during setup(), otherwise the
                // previous screen's dialog would be read.
                AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
                String shown = allText(dialog.getWindow().getDecorView());
                assertTrue(screen[0] + " shows " + shown, shown.contains((String) screen[1]));
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Runs anything the button posted before the test checks that the activity is
                // finishing.
                ShadowLooper.idleMainLooper();
            }
            assertTrue(screen[0] + " closes", activity.isFinishing());
        }
    }
}
