/*
 * Applies a language chosen in the list. The code at the clicked position in LANGUAGE_CODES is
 * saved under "language" and logged. Position 0 then commits preferences and kills the process.
 * Any other position sets the display locale and, for every tracked BaseActivity, either recreates
 * it now or marks it for recreation. Afterwards the chooser is finished.
 */
package m.b.e.listeners;

import android.content.SharedPreferences.Editor;
import android.os.Process;
import android.view.View;

import java.util.Objects;

import app.core.prefs.AppPreferences;
import lib.common.core.Logger;
import lib.common.core.PreferenceEditorProvider;
import core.common.ActivityTracker;
import lib.common.core.ui.activity.BaseActivity;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import app.common.core.ui.util.DisplayUtils;
import com.shared.lang.text.Strings;
import shared.util.common.helper.LanguageTags;
import vpn.xnetwork.main.ui.activity.ChooseLanguageActivity;

public final class LanguageSelectedListener implements ClickableThinkItem.ThinkItemClickListener {
    public final ChooseLanguageActivity activity;
    @Override
    public final void onItemClick(View view, int position, int id) {
        ChooseLanguageActivity chooseLanguageActivity = this.activity;
        Objects.requireNonNull(chooseLanguageActivity);
        String[] languageCodes = ChooseLanguageActivity.LANGUAGE_CODES;
        // position indexes LANGUAGE_CODES directly, so the list rows must follow that array's
        // order; an out-of-range position throws.
        String languageCode = languageCodes[position];
        PreferenceEditorProvider preferenceEditorProvider = AppPreferences.editorProvider;
        Editor editor = preferenceEditorProvider.getEditor(chooseLanguageActivity);
        // A null editor skips saving, but the locale change below still runs.
        if (editor != null) {
            editor.putString("language", languageCode);
            editor.apply();
        }
        Logger log = ChooseLanguageActivity.LOG;
        Strings.logAppended(Strings.newBuilder("Change language to "), languageCodes[position], log);
        if (position == 0) {
            // commit is synchronous, unlike apply, and runs before killProcess because nothing
            // after that call runs in this process.
            Editor editor2 = preferenceEditorProvider.getEditor(chooseLanguageActivity);
            if (editor2 != null) {
                editor2.commit();
            }
            Process.killProcess(Process.myPid());
        } else {
            // The static DisplayUtils.locale is set first, then applied to the application context
            // so later lookups use it.
            DisplayUtils.locale = LanguageTags.forLanguageTag(languageCodes[position]);
            DisplayUtils.applyLocale(chooseLanguageActivity.getApplicationContext());
            // Recreate running activities now; paused ones are recreated when resumed
            for (android.app.Activity activity : ActivityTracker.getInstance().activities) {
                // Activities that are not BaseActivity are not recreated here.
                if (!(activity instanceof BaseActivity)) {
                    continue;
                }
                BaseActivity baseActivity = (BaseActivity) activity;
                if (!baseActivity.paused) {
                    baseActivity.recreate();
                    continue;
                }
                baseActivity.recreatePending = true;
            }
        }
        // Reached only when the process was not killed above; closes the chooser.
        chooseLanguageActivity.finish();
    }

    public LanguageSelectedListener(ChooseLanguageActivity chooseLanguageActivity) {
        this.activity = chooseLanguageActivity;
    }
}
