/*
 * Tracks live activities through the application lifecycle callbacks. Each created activity is
 * appended and each destroyed one is removed, so the list stays in creation order. The other
 * callbacks are left empty. The list is copy-on-write, so readers can iterate it while callbacks
 * add or remove entries, and each iteration sees a fixed snapshot.
 */
package core.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the activities that are alive, oldest first. The last one registered is
 * {@link #getInstance()}.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;

    public final List<Activity> activities = new CopyOnWriteArrayList<>();

    public ActivityTracker() {
        // Each construction replaces the static instance, and getInstance returns null until a
        // tracker has been built.
        instance = this;
    }

    public static ActivityTracker getInstance() {
        return instance;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
