/*
 * Title bar action listener on the home page that opens AppLicenseUpgradeActivity for any item,
 * ignoring the clicked view, item and index.
 */
package app.trial.ui.page;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.welvelix.common.ui.view.TitleBar;

import vpn.xnetwork.main.ui.activity.AppLicenseUpgradeActivity;

public final class TitleBarLicenseClick implements TitleBar.OnItemClickListener {
    public final HomeFragment fragment;

    public TitleBarLicenseClick(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, TitleBar.ActionButton item, int index) {
        Activity activity = fragment.getActivity();
        Intent intent = new Intent(activity, AppLicenseUpgradeActivity.class);
        intent.putExtra("license://media", "MainTitleBar");
        activity.startActivity(intent);
    }

}
