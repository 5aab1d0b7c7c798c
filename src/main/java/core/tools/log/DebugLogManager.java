/*
 * Keeps one manager per process, created lazily. getInstance is synchronized, so racing first
 * calls still build a single one. The path callback and the initialized flag start as null and
 * false until the app sets them.
 */
package core.tools.log;

import android.content.Context;

/**
 * Holds where the debug logs are written; set up once by the app.
 */
public class DebugLogManager {
    private static DebugLogManager instance;

    public InitParamsCallback initParamsCallback;
    public boolean initialized;

    /** Gives the log file paths. */
    public interface InitParamsCallback {
        String getPrimaryLogPath();

        String getSecondaryLogPath();
    }

    public static synchronized DebugLogManager getInstance(Context context) {
        if (instance == null) {
            instance = new DebugLogManager();
        }
        return instance;
    }
}
