/*
 * Stores per-ad-unit show counts as ints under ad_show_times_<unit> in the "ad_config"
 * preferences, which is also the file AdPreferences uses. AdConfigManager holds an instance as
 * dataProvider.
 */
package ad.config;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class AdShowCounter {

    public Context context;

    public AdShowCounter(Context context) {
        // Keeps the application context, so holding this object does not keep an activity alive.
        this.context = context.getApplicationContext();
    }

    public int getShowTimes(String adUnitId){
        String key = "ad_show_times_" + adUnitId;
        SharedPreferences sharedPreferences = context.getSharedPreferences("ad_config", Context.MODE_PRIVATE);
        return sharedPreferences != null ? sharedPreferences.getInt(key, 0) : 0;
    }

    public boolean setShowTimes(String adUnitId, int showTimes){
        String key = "ad_show_times_" + adUnitId;
        SharedPreferences.Editor editor = AdPreferences.getEditor(context);
        if (editor == null) {
            return false;
        }
        editor.putInt(key, showTimes);
        return editor.commit();
    }
}
