/*
 * Click handler that closes the language chooser by finishing its activity.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.ChooseLanguageActivity;

public final class ChooseLanguageCloseListener implements View.OnClickListener {
    public final ChooseLanguageActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public ChooseLanguageCloseListener(ChooseLanguageActivity chooseLanguageActivity) {
        this.activity = chooseLanguageActivity;
    }
}
