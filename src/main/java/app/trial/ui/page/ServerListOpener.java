package app.trial.ui.page;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Objects;

import vpn.xnetwork.main.ui.activity.ServerListActivity;

/**
 * Opens the server list from the home page; the fragment's activity is the intent context, so the
 * fragment must be attached.
 */
public final class ServerListOpener implements View.OnClickListener {
    public final HomeFragment fragment;

    public ServerListOpener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment frag = this.fragment;
        Objects.requireNonNull(frag);
        Intent intent = new Intent(frag.getActivity(), ServerListActivity.class);
        frag.startActivity(intent);
    }
}
