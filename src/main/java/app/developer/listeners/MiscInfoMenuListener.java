/*
 * Handles item clicks on the misc-info debug screen, either copying device identifiers to the
 * clipboard or opening dialogs that edit stored launch and version values. The version-code path
 * reads "fresh_install_version_code" from the "main" preferences and hands it to
 * VersionCodeDialogFragment under "version_code". VersionCodeSubmitListener later writes an edited
 * value under that same key name.
 */
package app.developer.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import app.core.prefs.AppPreferences;
import libs.common.core.ui.thinklist.ClickableThinkItem;
import vpn.xnetwork.main.ui.activity.developer.MiscInfoDebugActivity;

/**
 * Item ids: 1 copies the Android ID, 2 opens the launch-count dialog, 6 copies the advertising id and 10
 * opens the version-code dialog. Other ids do nothing.
 */
public final class MiscInfoMenuListener implements ClickableThinkItem.ThinkItemClickListener {
    public final MiscInfoDebugActivity activity;

    public MiscInfoMenuListener(MiscInfoDebugActivity miscInfoDebugActivity) {
        this.activity = miscInfoDebugActivity;
    }

    @Override
    public final void onItemClick(View view, int position, int id) {
        long versionCode;
        if (id == 1) {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID)));
            Toast.makeText(activity, "Copied to ClipBoard.", Toast.LENGTH_SHORT).show();
        } else if (id == 2) {
            new MiscInfoDebugActivity.LaunchCountDialogFragment().show(activity.getSupportFragmentManager(), "LaunchCountDialogFragment");
        } else if (id != MiscInfoDebugActivity.ITEM_GAID) {
            if (id == MiscInfoDebugActivity.ITEM_FRESH_INSTALL_VERSION) {
                // A missing "fresh_install_version_code" entry reads as 0, and
                // the int is widened to long for the bundle.
                SharedPreferences sharedPreferences = activity.getSharedPreferences("main", Context.MODE_PRIVATE);
                // When the preferences object is null the dialog still opens, with 0 as its
                // version_code argument.
                if (sharedPreferences != null) {
                    versionCode = (long) sharedPreferences.getInt("fresh_install_version_code", 0);
                } else {
                    versionCode = 0;
                }
                MiscInfoDebugActivity.VersionCodeDialogFragment versionCodeDialogFragment = new MiscInfoDebugActivity.VersionCodeDialogFragment();
                Bundle bundle = new Bundle();
                // Stored with putLong, so the dialog has to read it back as a long.
                bundle.putLong("version_code", versionCode);
                versionCodeDialogFragment.setArguments(bundle);
                versionCodeDialogFragment.showDialog(activity, "UpdateVersionCodeDialogFragment");
            }
        } else {
            ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText(null, AppPreferences.getAdvertisingId(activity)));
            Toast.makeText(activity, "Copied to ClipBoard.", Toast.LENGTH_SHORT).show();
        }
    }
}
