/*
 * On click, records that the agreement was accepted and moves from the agreement screen to the
 * landing screen.
 */
package m.b.e.listeners;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import app.core.prefs.AppPreferences;
import vpn.xnetwork.main.ui.activity.AgreementActivity;
import vpn.xnetwork.main.ui.activity.LandingActivity;

public final class AgreementAcceptListener implements View.OnClickListener {
    public final AgreementActivity activity;

    public AgreementAcceptListener(final AgreementActivity agreementActivity) {
        activity = agreementActivity;
    }

    @Override
    public final void onClick(final View view) {
        // If no editor is available, the accepted flag is simply not written, but navigation to
        // the landing screen still goes ahead.
        SharedPreferences.Editor editor = AppPreferences.editorProvider.getEditor(activity);
        if (editor != null) {
            editor.putBoolean("is_agreement_agreed", true);
            editor.apply();
        }
        activity.startActivity(new Intent(activity, LandingActivity.class));
        // Finishing after starting the landing activity removes the agreement screen from the back
        // stack.
        activity.finish();
    }
}
