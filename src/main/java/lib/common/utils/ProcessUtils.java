/*
 * Finds the running process whose pid equals Process.myPid in what ActivityManager reports.
 */
package lib.common.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

/**
 * Process helpers.
 */
public class ProcessUtils {
    /** The name of the current process, or null when it can't be found. */
    public static String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses can return null, which also gives null here.
        if (am == null || am.getRunningAppProcesses() == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                // The name as the system lists it, e.g. the package name, or the package name with
                // a suffix for a secondary process.
                return info.processName;
            }
        }
        return null;
    }
}
