/*
 * Wraps startGuideAnimation in a Runnable so it can be posted and run later. It holds the view and
 * calls the method with no checks.
 */
package lib.common.core.permission.ui.view;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * Starts the guide animation once the view is laid out.
 */
public class GuideAnimationRunnable implements Runnable {
    public final RuntimePermissionGuideView view;

    public GuideAnimationRunnable(RuntimePermissionGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.startGuideAnimation();
    }
}
