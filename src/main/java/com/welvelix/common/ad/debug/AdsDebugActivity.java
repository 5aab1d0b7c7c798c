/*
 * Debug settings screen for ads: onCreate builds four toggles and three clickable rows, each
 * tagged with a numeric id, and two shared listeners dispatch on those ids. Toggles write booleans
 * to AdPreferences, while the rows clear those preferences or open the provider status and
 * test-ads screens. The ids given in onCreate must match the switch cases in the listeners.
 */
package com.welvelix.common.ad.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Process;
import android.view.View;
import android.widget.Toast;

import com.welvelix.common.ui.thinklist.ThinkList;
import com.welvelix.common.ui.view.TitleBar;

import ad.config.AdPreferences;
import app.ads.debug.AdsDebugCloseListener;
import lib.common.core.ui.activity.BaseActivity;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import libs.common.core.ui.thinklist.ThinkItem;
import libs.common.core.ui.thinklist.ThinkItemAdapter;
import libs.common.core.ui.thinklist.ThinkItemView;
import libs.common.core.ui.thinklist.ThinkToggleItem;

import java.util.ArrayList;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class AdsDebugActivity extends BaseActivity {
    /**
     * Saves the new checked state under the key that belongs to the toggle id; unknown ids are
     * ignored.
     */
    public ThinkToggleItem.ThinkToggleListener toggleListener = new ThinkToggleItem.ThinkToggleListener(){
        @Override
        public void onToggleButtonSwitched(View itemView, int position, int itemId, boolean isChecked) {
            switch(itemId) {
                case 1:
                    AdPreferences.putBoolean(AdsDebugActivity.this, "use_test_ad", isChecked);
                    // The process ends right after the write, so nothing in this process runs with
                    // the new value.
                    Process.killProcess(Process.myPid());
                    break;
                case 2:
                    AdPreferences.putBoolean(AdsDebugActivity.this, "always_show_ads", isChecked);
                    break;
                case 3:
                    AdPreferences.putBoolean(AdsDebugActivity.this, "show_toast_when_show_ad", isChecked);
                    break;
                case 6:
                    // Case 6 has no break but is the last case, so nothing falls through.
                    AdPreferences.putBoolean(AdsDebugActivity.this, "install_from_gp_limit", isChecked);
            }

        }

        @Override
        public boolean onToggleButtonClicked(View itemView, int position, int itemId, boolean isToggleOn) {
            // Returns true for every toggle, whatever its id or state.
            return true;
        }
    };
    public ClickableThinkItem.ThinkItemClickListener itemClickListener = new ClickableThinkItem.ThinkItemClickListener() {
        @Override
        public void onItemClick(View view, int position, int thinkItemId) {
            Intent intent;
            switch (thinkItemId) {
                case 4:
                    // If the editor is null nothing is cleared, but the toast still shows and the
                    // process still ends.
                    SharedPreferences.Editor editor = AdPreferences.getEditor(AdsDebugActivity.this);
                    if (editor != null) {
                        editor.clear();
                        // commit writes synchronously, so the cleared preferences are stored
                        // before the process is killed, whereas apply could still be pending.
                        editor.commit();
                    }

                    Toast.makeText(AdsDebugActivity.this, "Cleared!", Toast.LENGTH_SHORT).show();
                    Process.killProcess(Process.myPid());
                    break;
                case 5:
                    intent = new Intent(AdsDebugActivity.this, AdProviderStatusActivity.class);
                    startActivity(intent);
                    break;
                // Id 6 is a toggle handled by toggleListener, so it and any unknown id do nothing
                // here.
                case 6:
                default:
                    break;
                case 7:
                    intent = new Intent(AdsDebugActivity.this, AdsDebugTestAdsActivity.class);
                    startActivity(intent);
            }

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_ads_debug_page);
        TitleBar titleBar = this.findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle(TitleBar.TitleMode.View, "Ads Debug");
        titleConfigure.setOnBackClickListener(new AdsDebugCloseListener(this));
        titleConfigure.apply();
        ArrayList<ThinkItem> thinkItems = new ArrayList<>();
        // Each toggle's starting state comes from the same key its listener case writes,
        // defaulting to false.
        ThinkToggleItem testAdsToggle = new ThinkToggleItem(this, 1, "Use Test Ads", AdPreferences.getBooleanPref(this, "use_test_ad", false));
        testAdsToggle.setToggleButtonClickListener(this.toggleListener);
        thinkItems.add(testAdsToggle);
        ThinkToggleItem alwaysShowAdsToggle = new ThinkToggleItem(this, 2, "Always Show Ads", AdPreferences.getBooleanPref(this, "always_show_ads", false));
        alwaysShowAdsToggle.setToggleButtonClickListener(this.toggleListener);
        thinkItems.add(alwaysShowAdsToggle);
        ThinkToggleItem showToastWhenShowAdsToggle = new ThinkToggleItem(this, 3, "Show Toast When Show Ad", AdPreferences.getBooleanPref(this, "show_toast_when_show_ad", false));
        showToastWhenShowAdsToggle.setToggleButtonClickListener(this.toggleListener);
        thinkItems.add(showToastWhenShowAdsToggle);
        // Unlike the other toggles, this one defaults to true when the key is unset.
        ThinkToggleItem installFromGPToggle = new ThinkToggleItem(this, 6, "Install From GP Limited", AdPreferences.getBooleanPref(this, "install_from_gp_limit", true));
        installFromGPToggle.setToggleButtonClickListener(this.toggleListener);
        thinkItems.add(installFromGPToggle);
        // Ids 4, 5 and 7 go to itemClickListener; reusing a toggle id here would hit the wrong
        // case.
        ClickableThinkItem clearDataItemView = new ThinkItemView(this, 4, "Clear Ad Config Data");
        clearDataItemView.setThinkItemClickListener(this.itemClickListener);
        thinkItems.add(clearDataItemView);
        ClickableThinkItem adsProviderStatusItemView = new ThinkItemView(this, 5, "AdProvider Status");
        adsProviderStatusItemView.setThinkItemClickListener(this.itemClickListener);
        thinkItems.add(adsProviderStatusItemView);
        ClickableThinkItem testAdsItemView = new ThinkItemView(this, 7, "Test Ads");
        testAdsItemView.setThinkItemClickListener(this.itemClickListener);
        thinkItems.add(testAdsItemView);
        ThinkList thinkList = this.findViewById(R.id.tlv_diagnostic);
        ThinkItemAdapter thinkItemAdapter = new ThinkItemAdapter(thinkItems);
        thinkList.setAdapter(thinkItemAdapter);
    }
}
