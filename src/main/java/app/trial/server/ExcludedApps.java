/*
 * Keeps the user's excluded apps, read from the local excluded_apps table, and caches them in
 * memory as a list plus a set copy. queryExcludedApps does the blocking read and fills both.
 * getExcludedApps answers from the cache at once, or else passes the callback to a task on a new
 * thread. loadAppsInBackground starts a separate loader for installed apps.
 */
package app.trial.server;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Handler;

import lib.common.core.Logger;

import m.b.e.apps.AppInfo;
import m.b.e.database.MainDatabase;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ExcludedApps {

    public static final Logger LOG = Logger.create(ExcludedApps.class);

    /**
     * Null until the first query; once it is set, queryExcludedApps and getExcludedApps return it
     * without touching the database.
     */
    public List<AppInfo> apps;

    public static ExcludedApps instance;

    public static ExcludedApps getInstance() {
        if (instance == null) {
          synchronized (ExcludedApps.class) {
            if (instance == null) {
              instance = new ExcludedApps();
            }
          }
        }
        return instance;
    }

    public final void loadAppsInBackground(Context context, AppsCallback callback) {
        final PackageManager pm = context.getPackageManager();
        // A Handler built with no arguments binds to the calling thread's Looper, so this method,
        // like getExcludedApps, must be called on a thread that has one.
        final Handler handler = new Handler();
        final String selfPkg = context.getPackageName();
        new Thread(new InstalledAppsLoader(this, pm, selfPkg, handler, callback)).start();
    }

    public Set<AppInfo> appSet = new HashSet<>();

    public List<AppInfo> queryExcludedApps(Context context) {
        if (apps != null) {
            return apps;
        }
        PackageManager pm = context.getPackageManager();
        List<AppInfo> result = new ArrayList<>();
        // Rows come newest first because they are sorted by added_time_utc in descending order.
        Cursor cursor = new MainDatabase(context).dbHelper.getReadableDatabase()
                .query("excluded_apps", null, null, null, null, null, "added_time_utc DESC", null);

        try {
            cursor.getColumnIndex("_id");
            int pkgNameIndex = cursor.getColumnIndex("package_name");
            cursor.getColumnIndex("added_time_utc");
            if ((cursor != null) && cursor.moveToFirst()) {
                do {
                    String pkg = cursor.getString(pkgNameIndex);

                    AppInfo app = new AppInfo(pkg);
                    try {
                        // A package that is no longer installed throws NameNotFoundException,
                        // which is logged and skips that row, so the result holds only installed
                        // apps.
                        ApplicationInfo appInfo = pm.getApplicationInfo(pkg, 0);
                        // Get the application label
                        String label = pm.getApplicationLabel(appInfo).toString();

                        app.setAppName(label);

                        result.add(app);

                    } catch (PackageManager.NameNotFoundException e) {
                        // package not found
                        LOG.exception(e);
                    }
                } while ((cursor != null) && cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // The set is cleared and refilled from the new list, so it matches the list exactly.
        apps = result;
        appSet.clear();
        appSet.addAll(apps);
        return apps;
    }

    public void getExcludedApps(Context context, AppsCallback callback) {
        // On a cache hit the callback runs synchronously on the caller's thread, before this
        // method returns.
        if (apps != null) {
            callback.onAppsLoaded(apps);
            return;
        }
        Handler handler = new Handler();
        new Thread(new ServerCacheLoadTask(this, context, handler, callback)).start();
    }

    public interface AppsCallback {
        void onAppsLoaded(List<AppInfo> apps);
    }
}
