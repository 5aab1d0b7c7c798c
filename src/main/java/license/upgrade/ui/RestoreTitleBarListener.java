/*
 * Handles taps on the title bar's restore item by asking the activity's presenter to restore
 * purchases. The activity adds this item only for unlicensed users.
 */
package license.upgrade.ui;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

public class RestoreTitleBarListener implements TitleBar.OnItemClickListener {
    public final LicenseUpgradeActivity activity;

    public RestoreTitleBarListener(LicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, TitleBar.ActionButton item, int position) {
        activity.getPresenter().restorePurchase(true);
    }
}
