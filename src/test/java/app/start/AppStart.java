/*
 * Runs the app's first start as a plain program rather than inside a test suite. main starts a
 * local ApiServer, puts its address in the app.api.base.url system property, runs the FirstRun
 * Robolectric test through JUnitCore and always stops the server afterwards. FirstRun resolves the
 * manifest's launcher activity and follows every screen that starts another until one stays put.
 * It then prints and screenshots that screen, taps its agree button and does the same for the
 * screen that follows.
 */
package app.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import app.apiserver.ApiServer;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Starts the app as a new user would: the API stand-in on 127.0.0.1, then the launcher from the
 * manifest under Robolectric. Prints each screen's activity and texts and writes target/start-*.png.
 * Run: mvn -q -o test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=app.start.AppStart
 */
public class AppStart {
    public static void main(String[] args) throws Exception {
        // Set before JUnitCore creates the Robolectric runner, so this run uses plain Android jars
        // instead of the preinstrumented ones.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The server is started with port 0, and the address it really uses is read back through
        // url() below.
        ApiServer server = new ApiServer(new File(ApiServer.DEFAULT_DATA)).start(0);
        System.setProperty("app.api.base.url", server.url());
        Result result;
        try {
            // The test runs in this same JVM, so it sees the system properties set above; the
            // finally stops the server even if the run throws.
            result = JUnitCore.runClasses(FirstRun.class);
        } finally {
            server.stop();
        }
        // runClasses has no listener attached and prints nothing itself, so failures are only
        // visible through these traces.
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // the app's timers keep threads alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics makes draw() produce real pixels for the PNGs; the qualifiers fix a 360x640
     * dp screen so screenshots have a stable size.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp")
    public static class FirstRun {
        @Test
        public void start() throws Exception {
            // The package manager resolves the activity the manifest marks as launcher; its
            // component names the class that launch() loads.
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            // follow() lets a first screen that immediately opens another (for example a splash)
            // hand over before anything is shown.
            Activity shown = follow(launch(launcher));
            show(shown, "target/start-1.png");
            // The click goes to the screen follow() returned, and follow(shown) then picks up
            // whatever screen that click started.
            shown.findViewById(R.id.btn_agree).performClick();
            show(follow(shown), "target/start-2.png");
        }

        private static Activity launch(Intent intent) throws ClassNotFoundException {
            // Class.forName loads the component's class by name; asSubclass throws
            // ClassCastException if it is not an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() drives the activity through create, start, resume and makes it visible, so
            // its views are laid out before any lookup.
            return Robolectric.buildActivity(type, intent).setup().get();
        }

        /** Lets each screen's startup run (up to 5 s) and goes on to the screen it opens. */
        private static Activity follow(Activity current) throws ClassNotFoundException {
            // Up to 50 steps of 100 ms; ms goes back to 0 when a new screen starts, and the loop's
            // increment then makes it 100, so every new screen gets another 4.9 s to start the
            // next one.
            for (int ms = 0; ms < 5000; ms += 100) {
                // getNextStartedActivity consumes the intent, so each start is followed once, and
                // only starts by the current screen are seen.
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next != null) {
                    current = launch(next);
                    ms = 0;
                }
                // Advances the main looper's clock by 100 ms and runs everything due by then, such
                // as delayed startup posts.
                ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            }
            return current;
        }

        private static void show(Activity activity, String png) throws Exception {
            System.out.println("Resumed: " + activity.getClass().getName());
            View decor = activity.getWindow().getDecorView();
            printTexts(decor);
            // The bitmap takes the decor's laid-out size; a decor with zero width or height makes
            // createBitmap throw.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value 100 has no effect here.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + png);
        }

        private static void printTexts(View view) {
            // A view that is not VISIBLE is skipped together with all of its children.
            if (view.getVisibility() != View.VISIBLE) {
                return;
            }
            // only what lies on the screen: not the pager's off-screen page
            if (view instanceof TextView && ((TextView) view).getText().length() > 0 && view.getGlobalVisibleRect(new Rect())) {
                System.out.println("  text: " + ((TextView) view).getText());
            }
            if (view instanceof ViewGroup) {
                // Children are visited depth first in index order, so the printed texts follow the
                // layout's tree order.
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    printTexts(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }
}
