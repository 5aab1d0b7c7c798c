/*
 * Click listener that closes the region-not-supported dialog that owns it, with no other effect.
 */
package app.trial.ui.page;

import android.view.View;

public final class DismissClick implements View.OnClickListener  {
    public final HomeFragment.RegionNotSupportDialogFragment owner;

    public DismissClick(HomeFragment.RegionNotSupportDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
    }
}
