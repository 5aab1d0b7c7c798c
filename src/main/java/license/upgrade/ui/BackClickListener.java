/*
 * Handles taps on the title bar back button by finishing the upgrade activity it was given.
 */
package license.upgrade.ui;

import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final LicenseUpgradeActivity activity;

    public BackClickListener(LicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
