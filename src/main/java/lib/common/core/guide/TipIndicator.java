/*
 * All state is static: one dot view, its hide task and two receivers at a time. hide tears each of
 * them down and nulls it, so a later show starts from empty fields. HideTipTask, TipClickListener
 * and both receivers end in hide. Removal and unregistering both go through the application
 * context, so the view and receivers must have been added through it too.
 */
package lib.common.core.guide;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import java.util.Timer;
import java.util.TimerTask;

import lib.common.core.Logger;

/**
 * A floating dot left over other apps after a guide dialog closes; tapping it brings the guide
 * back. The dot goes away on its timer, the home key or screen off.
 */
public class TipIndicator {
    public static final Logger logger = Logger.createLogger(TipIndicator.class);
    /**
     * Windows over other apps need TYPE_APPLICATION_OVERLAY from Android O; older versions use
     * TYPE_PHONE.
     */
    public static int windowType = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
            ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
    public static View tipView;
    public static Timer timer;
    public static TimerTask hideTask;
    public static CloseSystemDialogsReceiver closeSystemDialogsReceiver;
    public static ScreenOffReceiver screenOffReceiver;

    /**
     * Which guide text the dot brings back; -1 for a guide given by its own message.
     */
    public static class Params {
        public final int sayWhatIndex;

        public Params(int sayWhatIndex) {
            this.sayWhatIndex = sayWhatIndex;
        }
    }

    /**
     * Receives the dot's events; the default one has nothing to add.
     */
    public interface Callback {
    }

    public static class CloseSystemDialogsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            hide(context);
        }
    }

    public static class ScreenOffReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            hide(context);
        }
    }

    /**
     * Removes the dot, its timer task and its receivers; safe to call when nothing is shown.
     */
    public static void hide(Context context) {
        // With a null context nothing is removed and the fields keep their values.
        if (context == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        if (tipView != null) {
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            // removeView throws when the view is not attached. Catching it lets the task and
            // receivers still be cleared.
            try {
                windowManager.removeView(tipView);
            } catch (Exception e) {
                logger.error("TipIndicator hide failed", e);
            }
            // Nulled even after a failed removal, so a later hide won't try this view again.
            tipView = null;
        }
        if (hideTask != null) {
            // cancel stops a task that has not run yet. One already posted to the main looper will
            // call hide again and find nothing to do.
            hideTask.cancel();
            hideTask = null;
        }
        if (closeSystemDialogsReceiver != null) {
            // unregisterReceiver throws for a receiver that is not registered. Nulling right after
            // keeps a second hide from unregistering it again.
            appContext.unregisterReceiver(closeSystemDialogsReceiver);
            closeSystemDialogsReceiver = null;
        }
        if (screenOffReceiver != null) {
            appContext.unregisterReceiver(screenOffReceiver);
            screenOffReceiver = null;
        }
    }
}
