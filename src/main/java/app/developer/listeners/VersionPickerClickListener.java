/*
 * Saves the number picked in the user-random-number dialog and then ends the app's own process.
 */
package app.developer.listeners;

import android.content.DialogInterface;
import android.os.Process;
import android.widget.NumberPicker;

import app.core.prefs.AppPreferences;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class VersionPickerClickListener implements DialogInterface.OnClickListener {
    public final DeveloperActivity.UserRandomNumberDialogFragment fragment;
    public final NumberPicker picker;

    public VersionPickerClickListener(DeveloperActivity.UserRandomNumberDialogFragment userRandomNumberDialogFragment, NumberPicker numberPicker) {
        this.fragment = userRandomNumberDialogFragment;
        this.picker = numberPicker;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // The which argument is ignored, so the picker's current value is saved whichever button
        // this listener is set on.
        int value = picker.getValue();
        AppPreferences.setRandomNumber(fragment.getContext(), value);
        // Nothing after the save runs in this process, so no screen is refreshed with the new
        // value.
        Process.killProcess(Process.myPid());
    }
}
