/*
 * Gathers stateless view-size helpers plus one shared locale. dpToPx scales by screen density, the
 * measure-spec helpers reshape specs for onMeasure, and applyLocale pushes the chosen locale into
 * a context's resources.
 */
package app.common.core.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.View;

import java.util.Locale;

/**
 * Size conversions, measure-spec helpers and the app's chosen locale.
 */
public class DisplayUtils {
    /**
     * The language the user chose for the app; null follows the system.
     */
    public static Locale locale;

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel, so 10 dp at density 2.625 is 26.25 and gives 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Format of "hh:mm:ss" with a leading text: arguments are the prefix, hours, minutes, seconds.
     */
    public static String getTimeFormat() {
        // For example, formatting with "Left ", 1, 5 and 9 gives "Left 01:05:09".
        return "%s%02d:%02d:%02d";
    }

    public static Locale getCurrentLocale() {
        return locale != null ? locale : Locale.getDefault();
    }

    /**
     * Puts the chosen locale into the context's resources, so strings load in that language.
     */
    public static void applyLocale(Context context) {
        if (locale == null) {
            return;
        }
        // Also changes the process-wide default locale, which later Locale.getDefault calls then
        // return.
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Measure specs with the height set from the width by widthRatio:heightRatio; the specs are
     * returned unchanged while either ratio is 0.
     */
    public static int[] computeAspectSize(int widthMeasureSpec, int heightMeasureSpec, int widthRatio, int heightRatio) {
        if (widthRatio <= 0 || heightRatio <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // Integer division truncates, so width 1080 at 16:9 gives 9720 / 16 = 607. The width spec
        // is returned as given, and only the height becomes EXACTLY.
        int height = width * heightRatio / widthRatio;
        return new int[]{widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
    }

    /**
     * Measure specs capped at maxWidth and maxHeight; a limit of 0 leaves that side as it is.
     */
    public static int[] computeSize(int widthMeasureSpec, int heightMeasureSpec, int maxWidth, int maxHeight) {
        return new int[]{cap(widthMeasureSpec, maxWidth), cap(heightMeasureSpec, maxHeight)};
    }

    public static int cap(int measureSpec, int max) {
        int size = View.MeasureSpec.getSize(measureSpec);
        // A positive limit acts only when the spec is UNSPECIFIED or larger than max. EXACTLY 500
        // with max 300 becomes AT_MOST 300, and UNSPECIFIED with max 300 also becomes AT_MOST 300.
        if (max <= 0 || (View.MeasureSpec.getMode(measureSpec) != View.MeasureSpec.UNSPECIFIED && size <= max)) {
            return measureSpec;
        }
        return View.MeasureSpec.makeMeasureSpec(max, View.MeasureSpec.AT_MOST);
    }
}
