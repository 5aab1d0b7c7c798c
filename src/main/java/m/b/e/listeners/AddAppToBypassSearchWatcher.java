package m.b.e.listeners;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import java.util.ArrayList;

import m.b.e.apps.AppInfo;
import app.list.adapter.AddAppAdapter;
import vpn.xnetwork.main.ui.activity.AddAppToBypassActivity;

/**
 * Filters the add-app list by name as the search text changes.
 */
public class AddAppToBypassSearchWatcher implements TextWatcher {
    public final AddAppToBypassActivity activity;

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        AddAppAdapter addAppAdapter = this.activity.adapter;
        String obj = editable.toString();
        // Edits are ignored until the adapter's full list has been set.
        if (addAppAdapter.allApps != null) {
            if (TextUtils.isEmpty(obj)) {
                // Empty text shows the full list again rather than a filtered copy.
                addAppAdapter.apps = addAppAdapter.allApps;
            } else {
                ArrayList<AppInfo> arrayList = new ArrayList<>();
                for (AppInfo appInfo : addAppAdapter.allApps) {
                    // Matching is a case-insensitive substring test in the default locale. Every
                    // appName must be non-null.
                    if (appInfo.appName.toLowerCase().contains(obj.toLowerCase())) {
                        arrayList.add(appInfo);
                    }
                }
                addAppAdapter.apps = arrayList;
            }
            addAppAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    public AddAppToBypassSearchWatcher(AddAppToBypassActivity addAppToBypassActivity) {
        this.activity = addAppToBypassActivity;
    }
}
