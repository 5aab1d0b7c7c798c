/*
 * Read-only screen that dumps the current VPN state as text. It shows VpnManager's server config
 * and connection info, each replaced by a placeholder when null and separated by a blank line. The
 * text is built once in onCreate, so it does not change while the screen stays open.
 */
package vpn.xnetwork.main.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import vpn.flatvpn.proxy.unblock.free.trial.R;

import app.base.activity.PresenterActivity;
import m.b.e.listeners.ShowVpnConfigCloseListener;
import app.vpn.ConnectionInfo;
import app.vpn.VpnConfig;
import app.vpn.VpnManager;

public class ShowVPNConfigActivity extends PresenterActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_show_vpnconfig);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        // The title is a literal string, not a resource.
        titleConfigure.setTitle(TitleBar.TitleMode.View, "VPN Config");
        titleConfigure.setOnBackClickListener(new ShowVpnConfigCloseListener(this));
        titleConfigure.apply();

        TextView tvContent = findViewById(R.id.tv_content);
        String content = "";
        VpnConfig serverConfig = VpnManager.getInstance().serverConfig;
        // String concatenation calls toString on the config, so the shown text is whatever
        // VpnConfig and ConnectionInfo render.
        content = content + (serverConfig == null ? "No Server Config" : serverConfig);
        content = content + "\n\n";
        ConnectionInfo connectionInfo = VpnManager.getInstance().connectionConfig;
        content = content + (connectionInfo == null ? "No Connection Config" : connectionInfo);

        tvContent.setText(content);
    }
}
