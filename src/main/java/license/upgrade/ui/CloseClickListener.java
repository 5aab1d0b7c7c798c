/*
 * Finishes the upgrade activity it holds when clicked; the activity attaches it to the view with
 * id btn_upgraded.
 */
package license.upgrade.ui;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final LicenseUpgradeActivity activity;

    public CloseClickListener(LicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
