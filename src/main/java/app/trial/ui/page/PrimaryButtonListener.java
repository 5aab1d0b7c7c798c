/*
 * PrimaryButton callback that keeps a reference to the home fragment and declares no methods of
 * its own.
 */
package app.trial.ui.page;

import vpn.xnetwork.main.ui.view.PrimaryButton;

public final class PrimaryButtonListener implements PrimaryButton.Callback {
    public final HomeFragment fragment;

    public PrimaryButtonListener(HomeFragment fragment) {
        this.fragment = fragment;
    }
}
