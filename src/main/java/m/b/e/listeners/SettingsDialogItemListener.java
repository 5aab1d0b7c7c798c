/*
 * Routes taps in the settings list. The per-app mode item opens BypassModeActivity, the privacy
 * policy item opens PrivacyPolicyActivity, and any other item id does nothing here. Only itemId is
 * checked, while the view and position are ignored, so items can move in the list without breaking
 * this mapping.
 */
package m.b.e.listeners;

import android.content.Intent;
import android.view.View;

import libs.common.core.ui.thinklist.ClickableThinkItem;

import vpn.xnetwork.main.ui.activity.BypassModeActivity;
import vpn.xnetwork.main.ui.activity.PrivacyPolicyActivity;
import vpn.xnetwork.main.ui.activity.SettingsActivity;

public final class SettingsDialogItemListener implements ClickableThinkItem.ThinkItemClickListener {
    public final SettingsActivity activity;

    public SettingsDialogItemListener(final SettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public final void onItemClick(final View view, final int position, final int itemId) {
        if (itemId != SettingsActivity.ITEM_ID_PER_APP_MODE) {
            if (itemId == SettingsActivity.ITEM_ID_PRIVACY_POLICY) {
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            }
        } else {
            activity.startActivity(new Intent(activity, BypassModeActivity.class));
        }
    }
}
