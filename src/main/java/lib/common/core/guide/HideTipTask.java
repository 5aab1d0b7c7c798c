/*
 * run is called on the timer's own thread. It only posts TipIndicator.hide to the main looper, so
 * the window and the static fields change there.
 */
package lib.common.core.guide;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Hides the tip dot when its time is up; the window is changed on the main thread.
 */
public class HideTipTask extends TimerTask {
    public final Context context;

    public HideTipTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                TipIndicator.hide(context);
            }
        });
    }
}
