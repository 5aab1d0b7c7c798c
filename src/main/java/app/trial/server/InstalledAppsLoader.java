/*
 * Builds the list of launchable apps that are neither in the repository's appSet nor this app,
 * then hands the sorted list to the callback on mainHandler. run queries the package manager, so
 * it belongs on a worker thread, while the callback runs on the handler's thread. The repository's
 * appSet must already be filled, as ServerCacheLoadTask does it, or nothing is filtered out.
 */
package app.trial.server;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import m.b.e.apps.AppInfo;

/**
 * 读取设备上的启动器应用，过滤掉已在集合中的应用和自身，
 * 排序后通过Handler回调
 */
public final class InstalledAppsLoader implements Runnable {
    public final ExcludedApps repository;
    public final PackageManager packageManager;
    public final String ownPackageName;
    public final Handler mainHandler;
    public final ExcludedApps.AppsCallback callback;

    @Override // java.lang.Runnable
    public final void run() {
        Objects.requireNonNull(repository);
        // An ACTION_MAIN intent with CATEGORY_LAUNCHER matches the activities a launcher shows, so
        // apps without such an activity are not listed.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> queryIntentActivities = packageManager.queryIntentActivities(intent, 0);
        ArrayList apps = new ArrayList(queryIntentActivities.size());
        // A package with several launcher activities is added once for each, since the list is
        // never checked against itself.
        for (ResolveInfo resolveInfo : queryIntentActivities) {
            //resolveInfo = activity name + package info
            AppInfo appInfo = new AppInfo(resolveInfo.activityInfo.packageName);
            if (!repository.appSet.contains(appInfo) && !ownPackageName.equalsIgnoreCase(appInfo.packageName)) {
                // The label is looked up only for apps that pass the filter.
                appInfo.setAppName(packageManager.getApplicationLabel(resolveInfo.activityInfo.applicationInfo).toString());
                apps.add(appInfo);
            }
        }
        // The order comes from AppInfo's own compareTo.
        Collections.sort(apps);
        mainHandler.post(() -> callback.onAppsLoaded(apps));
    }

    public InstalledAppsLoader(ExcludedApps repository, PackageManager packageManager, String ownPackageName, Handler mainHandler, ExcludedApps.AppsCallback callback) {
        this.repository = repository;
        this.packageManager = packageManager;
        this.ownPackageName = ownPackageName;
        this.mainHandler = mainHandler;
        this.callback = callback;
    }
}
