/*
 * Click listener that closes the server-not-connectable dialog that owns it, with no other effect.
 */
package app.trial.ui.page;

import android.view.View;

public final class DismissClickAlt implements View.OnClickListener  {
    public final HomeFragment.ServerNotConnectableDialogFragment owner;

    public DismissClickAlt(HomeFragment.ServerNotConnectableDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.dismiss();
    }
}
