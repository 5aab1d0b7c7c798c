/*
 * Shows the privacy policy page in a WebView under a title bar whose back button uses
 * PrivacyPolicyFinishListener. An optional "anchor" extra opens the page at a section, and
 * onDestroy tears the WebView down.
 */
package vpn.xnetwork.main.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.Logger;

import app.base.activity.PresenterActivity;
import m.b.e.listeners.PrivacyPolicyFinishListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;

@SuppressWarnings("WeakerAccess")
public class PrivacyPolicyActivity extends PresenterActivity {
    public static final Logger LOG = Logger.forClass(PrivacyPolicyActivity.class);
    public WebView webView;

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_web_view);

        String title = getString(R.string.privacy_policy);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View, title);
        configure.setOnBackClickListener(new PrivacyPolicyFinishListener(this));
        configure.apply();

        webView = findViewById(R.id.wv_main);

        // Check extra
        String anchor = getIntent().getStringExtra("anchor");

        String url = "https://docs.example/vpn/privacy_policy.html";
        // An empty or missing anchor loads the top of the page. Otherwise an anchor such as
        // "cookies" appends "#cookies" to the URL.
        if (!TextUtils.isEmpty(anchor)) {
            url += "#" + anchor;
        }
        LOG.debug("URL: " + url);
        // Set url
        webView.loadUrl(url);

        webView.getSettings().setJavaScriptEnabled(true);

        WebSettings webSettings = webView.getSettings();
        // Wide viewport lets the page apply its viewport meta tag. Overview mode is off, so the
        // page is not zoomed out to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(false);
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    @Override
    public void onDestroy() {
        // The cache is cleared and the WebView destroyed before super.onDestroy. The field is then
        // nulled so nothing touches the destroyed view.
        webView.clearCache(true);
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
}
