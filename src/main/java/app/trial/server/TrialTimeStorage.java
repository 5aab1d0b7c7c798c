/*
 * Saves the remaining trial time in the "trial_time" preferences through a
 * PreferenceEditorProvider.
 */
package app.trial.server;

import android.content.Context;
import android.content.SharedPreferences;

import lib.common.core.PreferenceEditorProvider;

public class TrialTimeStorage {

    public static final PreferenceEditorProvider trialPrefs = new PreferenceEditorProvider(
            "trial_time");

    /**
     * 保存免费试用剩余时间
     * @param context the context
     * @param trialTimeLeft 免费试用剩余时间，单位：毫秒
     * @return true if save success.
     */
    public static boolean saveTrialTimeLeft(Context context, long trialTimeLeft) {
        // Returns false only when no editor is available. apply writes in the background, so true
        // means the write was queued, not that it reached disk.
        SharedPreferences.Editor editor = trialPrefs.edit(context);
        if (editor == null) {
            return false;
        } else {
            editor.putLong("trial_time_left", trialTimeLeft);
            editor.apply();
            return true;
        }
    }
}
