/*
 * Filters the add-app list as the user types. After every edit, the adapter's visible list apps is
 * rebuilt from its full list allApps and the adapter is told to redraw. The other two TextWatcher
 * callbacks do nothing.
 */
package m.b.e.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import m.b.e.apps.AppInfo;
import app.list.adapter.AddAppAdapter;
import vpn.xnetwork.main.ui.activity.AddAppToBypassActivity;

public class AddAppToBypassSearchWatcher implements TextWatcher {
    public final AddAppToBypassActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        AddAppAdapter addAppAdapter = this.activity.adapter;
        String query = editable.toString();
        // Until the full list is loaded, typing changes nothing: no filtering and no redraw.
        if (addAppAdapter.allApps != null) {
            if (TextUtils.isEmpty(query)) {
                // An empty query points apps back at the full list itself, so no copy is made.
                addAppAdapter.apps = addAppAdapter.allApps;
            } else {
                ArrayList<AppInfo> matches = new ArrayList<>();
                for (AppInfo appInfo : addAppAdapter.allApps) {
                    // Case-insensitive substring match on the app name, e.g. query "Ma" matches
                    // both "Maps" and "Gmail".
                    if (appInfo.appName.toLowerCase().contains(query.toLowerCase())) {
                        matches.add(appInfo);
                    }
                }
                addAppAdapter.apps = matches;
            }
            addAppAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public AddAppToBypassSearchWatcher(AddAppToBypassActivity addAppToBypassActivity) {
        this.activity = addAppToBypassActivity;
    }
}
