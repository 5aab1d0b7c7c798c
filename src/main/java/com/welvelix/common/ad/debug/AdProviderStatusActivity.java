/*
 * Debug screen that lists each ad factory in the ad manager's providers map, one line per entry:
 * the map key, three dashes, then whether that factory reports itself initialized.
 */
package com.welvelix.common.ad.debug;

import android.os.Bundle;
import android.widget.TextView;

import com.welvelix.common.ui.view.TitleBar;

import ads.provider.AdFactory;
import ads.provider.AdManager;
import app.ads.debug.AdProviderBackListener;
import lib.common.core.ui.activity.BaseActivity;

import java.util.Iterator;
import java.util.Map;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class AdProviderStatusActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ads_provider_status); //每一行是一个Ad Factory的名称+是否初始化

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        titleBar.elevation = 0.0F;
        configure.setTitle(TitleBar.TitleMode.View, "AdProvider Status");
        configure.setOnBackClickListener(new AdProviderBackListener(this));
        configure.apply();
        TextView statusTextView = findViewById(R.id.tv_ad_provider_status);
        // The map is read once in onCreate, so a factory that finishes initializing while the
        // screen is open shows the change only after the screen is reopened.
        Iterator<Map.Entry<String, AdFactory>> adFactoryIterator = AdManager.getInstance().providers.entrySet().iterator();
        StringBuilder statusString = new StringBuilder();

        while(adFactoryIterator.hasNext()) {
            Map.Entry<String, AdFactory> entry = adFactoryIterator.next();
            // Each line ends with a newline, so the text also ends with one.
            statusString.append(entry.getKey()).append("---").append(entry.getValue().isInitialized() ? "inited" : "not inited").append("\n");
        }

        statusTextView.setText(statusString);
    }
}
