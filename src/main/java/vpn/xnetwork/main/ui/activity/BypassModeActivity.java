/*
 * Manages the per-app bypass list. A toggle switches between an enabled and a disabled panel, and
 * a searchable list shows the apps currently bypassed. There is a button to add more and an empty
 * view when none remain. The bound presenter drives the screen through setSwitchChecked, showApps
 * and setAppSelected, while user actions go through the listener objects attached in onCreate.
 */
package vpn.xnetwork.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;
import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.Logger;
import lib.common.base.ui.mvp.view.BindPresenter;

import java.util.List;

import app.base.activity.PresenterActivity;
import m.b.e.apps.AppInfo;
import app.list.adapter.BypassAppAdapter;
import app.list.contract.BypassPresenter;
import app.list.contract.BypassView;
import m.b.e.listeners.AddAppToBypassClickListener;
import m.b.e.listeners.BypassModeCloseListener;
import m.b.e.listeners.BypassModeItemListener;
import m.b.e.listeners.BypassModeSearchWatcher;
import m.b.e.listeners.BypassToggleClickListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.presenter.BypassModePresenter;

@BindPresenter(BypassModePresenter.class)
public class BypassModeActivity extends PresenterActivity<BypassPresenter> implements BypassView {

    public static final Logger LOG = Logger.create("AppModeActivity");

    public View bypassEnabledView;
    public View bypassDisabledView;
    public ThinkToggleButton toggleButton;
    public View emptyView;
    public BypassAppAdapter adapter;
    /**
     * Built during construction and handed to the adapter in onCreate.
     */
    public BypassAppAdapter.BypassAppCallback adapterListener = new BypassModeItemListener(this);

    @Override
    public void setSwitchChecked(boolean enabled) {
        if (enabled) {
            bypassEnabledView.setVisibility(View.VISIBLE);
            bypassDisabledView.setVisibility(View.GONE);
            toggleButton.setToggleOn(true);
        } else {
            bypassEnabledView.setVisibility(View.GONE);
            bypassDisabledView.setVisibility(View.VISIBLE);
            toggleButton.setToggleOff(true);
        }
    }

    @Override
    public void showApps(List<AppInfo> apps) {
        // Both fields get the same list, so removing through either one affects both.
        adapter.allApps = apps;
        adapter.apps = apps;
        adapter.notifyDataSetChanged();

        // A null list counts as empty and shows the empty view.
        if (apps == null || apps.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void setAppSelected(boolean selected, AppInfo app) {
        // False means the presenter could not remove the app; the list is left as it is.
        if (!selected) {
            LOG.error("Fail to remove app from bypass, app: " + app);
        } else {
            adapter.allApps.remove(app);
            adapter.apps.remove(app);
            adapter.notifyDataSetChanged();

            // This only ever shows the empty view; only showApps receiving a non-empty list hides
            // it again.
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bypass_mode);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View,
                titleBar.getContext().getString(R.string.per_app_mode));
        configure.setOnBackClickListener(new BypassModeCloseListener(this));
        configure.apply();

        toggleButton = findViewById(R.id.tb_per_app_proxy);
        toggleButton.setOnClickListener(new BypassToggleClickListener(this));

        bypassEnabledView = findViewById(R.id.v_bypass_mode_enabled);
        bypassDisabledView = findViewById(R.id.v_bypass_mode_disabled);

        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new BypassModeSearchWatcher(this));

        ThinkRecyclerView rvApps = findViewById(R.id.rv_apps);
        rvApps.setHasFixedSize(true);
        rvApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BypassAppAdapter(this);
        adapter.listener = adapterListener;
        rvApps.setAdapter(adapter);

        emptyView = findViewById(R.id.v_empty_view);

        View addAppBtn = findViewById(R.id.btn_add_app);
        addAppBtn.setOnClickListener(new AddAppToBypassClickListener(this));
    }


}
