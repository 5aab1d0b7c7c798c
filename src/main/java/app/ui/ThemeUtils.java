/*
 * Looks up theme attributes as resource ids.
 */
package app.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * Theme attribute lookups.
 */
public class ThemeUtils {

    /**
     * The resource the theme sets for attr, or defaultResId when the theme does not set it.
     */
    public static int getResourceId(Context context, int attr, int defaultResId) {
        TypedValue typedValue = new TypedValue();
        // resolveAttribute fails when the theme lacks the attribute, and resourceId is 0 when the
        // attribute resolves to a plain value rather than a resource. Both cases return the
        // default.
        if (context.getTheme().resolveAttribute(attr, typedValue, true) && typedValue.resourceId != 0) {
            return typedValue.resourceId;
        }
        return defaultResId;
    }
}
