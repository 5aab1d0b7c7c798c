package license.upgrade.ui;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Linear manager that never scrolls vertically; orientation and direction come from the
 * constructor.
 */
public class NonScrollingLayoutManager extends LinearLayoutManager {
    public NonScrollingLayoutManager(LicenseUpgradeActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    // Keeps the option list from scrolling on its own.
    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
