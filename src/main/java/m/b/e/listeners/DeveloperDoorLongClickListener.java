/*
 * Long-press handler in settings. It opens the developer screen when the flag
 * developer_door_opened is set in the private "main" preferences; otherwise it shows the
 * confirmation input dialog tagged developerPanelConfirmDialog.
 */
package m.b.e.listeners;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import vpn.xnetwork.main.ui.activity.SettingsActivity;
import vpn.xnetwork.main.ui.activity.developer.DeveloperActivity;

public final class DeveloperDoorLongClickListener implements View.OnLongClickListener {
    public final SettingsActivity activity;
    @Override
    public final boolean onLongClick(View view) {
        boolean doorOpened = false;
        // A null result is treated as door closed.
        SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("main", Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            doorOpened = sharedPreferences.getBoolean("developer_door_opened", false);
        }
        if (doorOpened) {
            activity.startActivity(new Intent(activity, DeveloperActivity.class));
            // Settings is finished right after the developer screen is started.
            activity.finish();
        } else {
            new SettingsActivity.DemoInputDialog().showDialog(activity, "developerPanelConfirmDialog");
        }
        // Returning true consumes the long press, so no click is delivered for the same touch.
        return true;
    }

    public DeveloperDoorLongClickListener(SettingsActivity activity) {
        this.activity = activity;
    }
}
