/*
 * Click handler that closes the VPN config screen by finishing the activity it was built with.
 */
package m.b.e.listeners;

import android.view.View;

import vpn.xnetwork.main.ui.activity.ShowVPNConfigActivity;

public final class ShowVpnConfigCloseListener implements View.OnClickListener {
    public final ShowVPNConfigActivity activity;
    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }

    public ShowVpnConfigCloseListener(ShowVPNConfigActivity activity) {
        this.activity = activity;
    }
}
