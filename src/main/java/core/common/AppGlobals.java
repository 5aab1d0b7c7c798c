package core.common;

import android.annotation.SuppressLint;
import android.content.Context;

/**
 * Process-wide state.
 */
public class AppGlobals {
    /** The application context, set when the application is created. */
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
}
