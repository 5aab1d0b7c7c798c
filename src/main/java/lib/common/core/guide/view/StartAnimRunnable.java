/*
 * Wraps startAnim in a Runnable so it can be posted and run later. It calls it on the given view
 * with no checks of its own.
 */
package lib.common.core.guide.view;

/**
 * Starts the guide animation once the view is laid out.
 */
public class StartAnimRunnable implements Runnable {
    public final AnimGuideView view;

    public StartAnimRunnable(AnimGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startAnim();
    }
}
