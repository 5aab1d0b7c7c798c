package app.trial.ui.page;

import android.view.View;

public final class CloseTaskClick implements View.OnClickListener  {

    public final TrialTimeFragment.ContinueTaskDialogFragment owner;

    public CloseTaskClick(TrialTimeFragment.ContinueTaskDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        TrialTimeFragment.ContinueTaskDialogFragment frag = this.owner;
        // Closing only hands back to the host activity; unlike continuing, no ad is shown or
        // logged.
        frag.handleHostActivity(frag.getActivity());
    }

}
