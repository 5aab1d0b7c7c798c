/*
 * Click listener on the home page that opens ServerListActivity through the fragment's
 * startActivity.
 */
package app.trial.ui.page;

import android.content.Intent;
import android.view.View;


import java.util.Objects;

import vpn.xnetwork.main.ui.activity.ServerListActivity;

public final class ServerListOpener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ServerListOpener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        // The Intent uses the fragment's activity as context, so the fragment must be attached
        // when clicked.
        Intent intent = new Intent(fragment.getActivity(), ServerListActivity.class);
        fragment.startActivity(intent);
    }
}
