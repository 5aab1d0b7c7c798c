/*
 * Filters the bypass-mode app list as the search text changes. Each edit replaces the adapter's
 * visible list apps with either all of allApps or a filtered copy, then calls
 * notifyDataSetChanged. The other two TextWatcher callbacks do nothing.
 */
package m.b.e.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import m.b.e.apps.AppInfo;
import app.list.adapter.BypassAppAdapter;
import vpn.xnetwork.main.ui.activity.BypassModeActivity;

public class BypassModeSearchWatcher implements TextWatcher {
    public final BypassModeActivity activity;

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        BypassAppAdapter bypassAppAdapter = this.activity.adapter;
        String query = editable.toString();
        // If allApps is still null, the edit is ignored, so a query typed before loading is not
        // applied once the list arrives.
        if (bypassAppAdapter.allApps != null) {
            // An empty query restores the full list itself rather than a copy.
            if (TextUtils.isEmpty(query)) {
                bypassAppAdapter.apps = bypassAppAdapter.allApps;
            } else {
                ArrayList<AppInfo> matches = new ArrayList<>();
                for (AppInfo appInfo : bypassAppAdapter.allApps) {
                    // Lower-cases both sides and keeps any substring match, e.g. "VPN" matches "My
                    // vpn tool".
                    if (appInfo.appName.toLowerCase().contains(query.toLowerCase())) {
                        matches.add(appInfo);
                    }
                }
                bypassAppAdapter.apps = matches;
            }
            bypassAppAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public BypassModeSearchWatcher(BypassModeActivity bypassModeActivity) {
        this.activity = bypassModeActivity;
    }
}
