/*
 * Shows a list of app languages, one row per entry of LANGUAGE_CODES, and marks the stored
 * language as checked. onCreate sets up the title bar with a close listener and builds a
 * LanguageThinkItem for each code, giving it a display name and its array index. It then hands the
 * list and the checked position to a ThinkItemAdapter. Every row shares one
 * LanguageSelectedListener. The array order ties row positions, item indexes and the checked index
 * together.
 */
package vpn.xnetwork.main.ui.activity;

import android.os.Bundle;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.Logger;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import libs.common.core.ui.thinklist.LanguageThinkItem;
import libs.common.core.ui.thinklist.ThinkItem;
import libs.common.core.ui.thinklist.ThinkItemAdapter;

import shared.util.common.helper.LanguageTags;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.core.prefs.AppPreferences;
import app.base.activity.PresenterActivity;
import m.b.e.listeners.ChooseLanguageCloseListener;
import m.b.e.listeners.LanguageSelectedListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;

@SuppressWarnings("WeakerAccess")
public class ChooseLanguageActivity extends PresenterActivity {
    public static final Logger LOG = Logger.forClass(ChooseLanguageActivity.class);

    /**
     * Position 0 is null and every other entry is a language tag. Rows and the checked index both
     * use these positions, so reordering entries changes which row a stored code selects.
     */
    public static final String[] LANGUAGE_CODES = new String[]{
            null,
            "en", // 英文
            "ar", // 阿拉伯文
            "de", // 德语
            "fr", // 法语
            "tr", // 土耳其文
            "ru", // 俄文
            "vi", // 越南文
            "my", // 缅文
            "zh_TW", // 繁体（台湾）
            "zh_HK" // 繁体（香港）
    };

    /**
     * One listener instance is attached to every row; each row carries its own array index.
     */
    public final ClickableThinkItem.ThinkItemClickListener itemClickListener = new LanguageSelectedListener(ChooseLanguageActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_language);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, getString(R.string.change_language));
        configure.setOnBackClickListener(new ChooseLanguageCloseListener(ChooseLanguageActivity.this));
        configure.apply();

        List<ThinkItem> thinkItems = new ArrayList<>();

        for (int i = 0; i < LANGUAGE_CODES.length; i++) {
            String languageDisplayName;
            String languageTag = LANGUAGE_CODES[i];
            if ("zh".equals(languageTag)) {
                languageDisplayName = "简体中文";
            } else if ("zh_TW".equals(languageTag)) {
                languageDisplayName = "繁體中文（臺灣）";
            } else if ("zh_HK".equals(languageTag)) {
                languageDisplayName = "繁體中文（香港）";
            } else {
                // Tags without a fixed name go through LanguageTags.toLocale. When no locale comes
                // back, the row shows the localized auto label instead of a language name.
                Locale locale = LanguageTags.toLocale(languageTag);
                if (locale == null) {
                    languageDisplayName = this.getString(R.string.auto);
                } else {
                    // The name is written in the language itself, and a lowercase first letter is
                    // raised, so a name such as "français" becomes "Français". Names shorter than
                    // two characters are left as they are.
                    languageDisplayName = locale.getDisplayName(locale);
                    if (languageDisplayName.length() >= 2 && Character.isLowerCase(languageDisplayName.charAt(0))) {
                        languageDisplayName = Character.toUpperCase(languageDisplayName.charAt(0)) + languageDisplayName.substring(1);
                    }
                }
            }

            // In developer mode the raw code is appended, for example "Deutsch {de}". The null
            // entry gets no suffix.
            if (AppPreferences.isDeveloperModeEnabled(this) && LANGUAGE_CODES[i] != null) {
                languageDisplayName = languageDisplayName + " {" + LANGUAGE_CODES[i] + "}";
            }

            ClickableThinkItem infoThinkItem = new LanguageThinkItem(ChooseLanguageActivity.this, i, languageDisplayName);
            infoThinkItem.setThinkItemClickListener(itemClickListener);
            thinkItems.add(infoThinkItem);
        }

        ThinkList tlLanguage = findViewById(R.id.tlv_language);

        // Stays at row 0 when no code is stored or when the stored code matches no entry.
        int checkedIndex = 0;
        String currentLanguageCode = AppPreferences.getLanguageCode(ChooseLanguageActivity.this);
        if (currentLanguageCode != null) {
            // Starts at 1 because entry 0 is null, and calling equals on it would throw a
            // NullPointerException.
            for (int i = 1; i < LANGUAGE_CODES.length; i++) {
                if (LANGUAGE_CODES[i].equals(currentLanguageCode)) {
                    checkedIndex = i;
                    break;
                }
            }
        }
        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItems, checkedIndex);
        tlLanguage.setAdapter(thinkItemAdapter);
    }
}
