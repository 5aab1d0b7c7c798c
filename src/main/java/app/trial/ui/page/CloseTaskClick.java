/*
 * Click listener for the continue-task dialog that hands the dialog's current host activity to its
 * handleHostActivity method and does nothing else.
 */
package app.trial.ui.page;

import android.view.View;

public final class CloseTaskClick implements View.OnClickListener  {

    public final TrialTimeFragment.ContinueTaskDialogFragment owner;

    public CloseTaskClick(TrialTimeFragment.ContinueTaskDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        owner.handleHostActivity(owner.getActivity());
    }

}
