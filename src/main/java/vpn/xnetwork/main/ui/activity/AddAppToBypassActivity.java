/*
 * Lists installed apps that can be added to the bypass list, with a search box and a loading
 * spinner. The presenter bound by the annotation pushes apps in through showApps and reports each
 * add through setAppSelected. Item taps go through the listener field, which the adapter receives
 * in onCreate. A successful add removes the app from the adapter's lists, so it disappears from
 * this screen.
 */
package vpn.xnetwork.main.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import lib.common.core.Logger;
import lib.common.base.ui.mvp.view.BindPresenter;

import java.util.List;

import app.base.activity.PresenterActivity;
import m.b.e.apps.AppInfo;
import app.list.adapter.AddAppAdapter;
import app.list.contract.AddAppPresenter;
import app.list.contract.AddAppView;
import m.b.e.listeners.AddAppActivityListener;
import m.b.e.listeners.AddAppFinishListener;
import m.b.e.listeners.AddAppToBypassSearchWatcher;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.presenter.AddAppToBypassPresenter;

@BindPresenter(AddAppToBypassPresenter.class)
public class AddAppToBypassActivity extends PresenterActivity<AddAppPresenter> implements AddAppView {

    public static final Logger LOG = Logger.create("AddAppToBypassActivity");

    public ProgressBar progressBar;
    public AddAppAdapter adapter;
    /**
     * Created during construction, before any view exists; onCreate hands it to the adapter.
     */
    public AddAppAdapter.AddAppCallback appItemListener = new AddAppActivityListener(this);

    @Override
    public void showApps(List<AppInfo> apps) {
        progressBar.setVisibility(View.GONE);

        // Both fields get the same list object, so a later remove through either one changes both.
        adapter.allApps = apps;
        adapter.apps = apps;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        // An empty result keeps the spinner showing rather than an empty message.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setAppSelected(boolean success, AppInfo app, int position) {
        if (!success) {
            LOG.error("Fail to add app, app: " + app);
        } else {
            // When allApps and apps are still the same list, the first remove deletes the app and
            // the second finds nothing.
            adapter.allApps.remove(app);
            adapter.apps.remove(app);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_app_to_bypass);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure configure = titleBar.getConfigure();
        configure.setTitle(TitleBar.TitleMode.View,
                titleBar.getContext().getString(R.string.title_add_app_mode));
        configure.setOnBackClickListener(new AddAppFinishListener(this));
        configure.apply();

        EditText etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new AddAppToBypassSearchWatcher(this));

        ThinkRecyclerView rvApps = findViewById(R.id.rv_apps);
        rvApps.setHasFixedSize(true);
        rvApps.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // progressBar and adapter are only set in onCreate, so showApps, showEmpty and
        // setAppSelected need it to have run.
        adapter = new AddAppAdapter(this);
        adapter.listener = appItemListener;
        rvApps.setAdapter(adapter);

        progressBar = findViewById(R.id.pb_loading);
    }


}
