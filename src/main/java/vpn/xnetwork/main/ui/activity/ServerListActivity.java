/*
 * Screen that lists VPN servers in a vertical recycler view, fed by the ServerListPresenter bound
 * through the annotation. onCreate builds the title bar, the recycler view and the adapter.
 * showServers then either hands the presenter's list to that adapter or shows a failure dialog
 * when nothing arrives. It writes to the adapter directly, so it must not run before onCreate has
 * created it. Row events reach a callback that holds this activity. onDestroy stops the adapter's
 * latency tester.
 */
package vpn.xnetwork.main.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.common.ui.view.ThinkRecyclerView;
import com.welvelix.common.ui.view.TitleBar;

import java.util.List;

import lib.common.core.Logger;
import app.ui.dialog.ThemedDialogFragment;
import lib.common.base.ui.mvp.view.BindPresenter;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.presenter.ServerListPresenter;

import app.base.activity.PresenterActivity;
import app.trial.server.LatencyTester;
import app.list.adapter.ServerListAdapter;
import app.list.contract.ServerView;
import m.b.e.listeners.ServerListDismissListener;
import m.b.e.listeners.ServerListFinishListener;
import app.vpn.VpnConfig;

@BindPresenter(ServerListPresenter.class)
public class ServerListActivity extends PresenterActivity<ServerListPresenter> implements ServerView {

    public static final Logger LOG = Logger.forName("ServerListActivity");

    /**
     * Created in onCreate and null before then, which is why onDestroy checks it.
     */
    public ServerListAdapter adapter;

    @Override
    public Context getContext() {
        // The activity itself is the Context that the view contract hands out.
        return this;
    }

    @Override
    public void showServers(List<VpnConfig> servers) {
        // A null list and an empty list are handled the same way: the adapter is left untouched,
        // so any rows already shown stay, and only the failure dialog appears.
        if (servers == null || servers.isEmpty()) {
            new FailToGetServerListDialog().showDialog(this, "FailToGetServerListDialogFragment");
            return;
        }

        // The adapter's list reference is replaced outright, not merged, and notifyDataSetChanged
        // redraws every row because no per-item change is reported.
        adapter.servers = servers;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_server_list);

        TitleBar titleBar = findViewById(R.id.title_bar);
        TitleBar.Configure titleConfigure = titleBar.getConfigure();
        titleConfigure.setTitle(TitleBar.TitleMode.View, getString(R.string.title_servers));
        // The back arrow is routed to ServerListFinishListener, which receives this activity.
        titleConfigure.setOnBackClickListener(new ServerListFinishListener(this));
        titleConfigure.apply();
        ThinkRecyclerView recyclerView = findViewById(R.id.rv_servers);
        // Tells the recycler view that its own size does not depend on adapter contents, so list
        // updates do not force the view itself to be measured again.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ServerListAdapter(this);
        // adapterListener is a field initializer, so it is already set when the activity is
        // constructed, before onCreate runs.
        adapter.listener = adapterListener;
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        if (adapter != null) {
            LatencyTester latencyTester = adapter.latencyTester;
            // shutdown stops new latency tasks from being accepted, and shutdownNow then
            // interrupts running ones and drops any still queued. Only after that is the tester
            // flagged as destroyed.
            latencyTester.executor.shutdown();
            latencyTester.executor.shutdownNow();
            latencyTester.destroyed = true;
        }
        super.onDestroy();
    }

    /**
     * Failure dialog built from the shared dialog_common layout with fixed title, message and "got
     * it" texts. Its single button is wired to ServerListDismissListener.
     */
    public static class FailToGetServerListDialog extends ThemedDialogFragment<ServerListActivity> {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            View customView = View.inflate(getContext(), R.layout.dialog_common, null);
            TextView tvTitle = customView.findViewById(R.id.tv_title);
            TextView tvMsg = customView.findViewById(R.id.tv_msg);
            Button btnAction = customView.findViewById(R.id.btn_action);
            tvTitle.setText(R.string.dialog_title_fail_get_server_list);
            tvMsg.setText(R.string.dialog_msg_fail_get_server_list);
            btnAction.setText(R.string.got_it);
            btnAction.setOnClickListener(new ServerListDismissListener(this));

            ThemedDialogFragment.Builder builder = new ThemedDialogFragment.Builder(getContext());
            // The builder's own title area is set to View.GONE because the inflated layout carries
            // its own tv_title.
            builder.titleHidden = View.GONE;
            builder.customView = customView;
            return builder.create();
        }
    }

    /**
     * One callback per activity instance, created at construction and passed to the adapter in
     * onCreate.
     */
    public final ServerListAdapter.ServerListCallback adapterListener = new ServerListActivityCallback(this);

    /**
     * Adapter listener holding this screen, which a row tap finishes.
     */
    public static class ServerListActivityCallback implements ServerListAdapter.ServerListCallback {
        public final Activity activity;

        public ServerListActivityCallback(Activity activity) {
            this.activity = activity;
        }
    }
}
