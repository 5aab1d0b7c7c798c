/*
 * Shows a server list headed by an extra auto-select row, so servers[i] sits at position i + 1.
 * Binding highlights the choice ServerManager currently holds and starts a latency measurement
 * into each row's speed indicator. A tap on either kind of row goes to selectItem. That writes the
 * choice into the ServerManager singleton and ConfigHost, then finishes the listener's activity.
 * onBindViewHolder casts holders by position while onCreateViewHolder builds them by view type, so
 * both rely on row 0 being the only auto-select row.
 */
package app.list.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.main.common.ConfigHost;
import app.trial.server.LatencyTester;
import app.trial.server.ServerManager;
import app.vpn.VpnConfig;

import lib.core.common.util.ConfigUtils;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.ServerListActivity;
import vpn.xnetwork.main.ui.view.SpeedIndicator;

public class ServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;

    public List<VpnConfig> servers;

    public ServerListCallback listener;

    /**
     * One tester per adapter, shared by every row it binds.
     */
    public LatencyTester latencyTester;

    public ServerListAdapter(Activity activity) {
        this.activity = activity;
        latencyTester = new LatencyTester();
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        // The auto-select row is added only when at least one server exists: 3 servers give 4
        // rows, and an empty or null list gives 0.
        return servers == null || servers.isEmpty() ? 0 : 1 + servers.size();
    }

    @Override
    public long getItemId(int position) {
        // Row 0 gets a fixed id. Every other row hashes its server id, read with the one-row
        // offset.
        return position == 0 ? 45601171 : servers.get(position - 1).id.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            SmartServerViewHolder smartServerViewHolder = (SmartServerViewHolder) holder;
            // The auto row is highlighted while automatic selection is on. The else branch sets
            // 0x0 so a recycled holder does not keep an old highlight.
            boolean autoSelect = ServerManager.getInstance().autoSelect;
            if (autoSelect) {
                smartServerViewHolder.container.setBackgroundColor(0x29FFCF72);
            } else {
                smartServerViewHolder.container.setBackgroundColor(0x0);
            }

            // This row's latency is that of the server chooseServer picks; if it returns null, no
            // measurement starts.
            VpnConfig configToTest = ServerManager.getInstance().chooseServer();
            if (configToTest != null) {
                latencyTester.measureLatency(configToTest.serverAddress, smartServerViewHolder.speedView);
            }
            return;
        }



        // get server config
        ServerViewHolder viewHolder = (ServerViewHolder) holder;
        // The offset maps position 1 to servers.get(0); for example, position 3 binds
        // servers.get(2).
        VpnConfig server = servers.get(position - 1);

        viewHolder.flagView.setText(ConfigUtils.getRegionText(server.region));
        viewHolder.nameView.setText(server.name);
        // TextUtils.isEmpty treats null and an empty description alike and hides the message line.
        // The else branch makes it visible again for recycled rows.
        if (TextUtils.isEmpty(server.description)) {
            viewHolder.messageView.setVisibility(View.GONE);
        } else {
            viewHolder.messageView.setVisibility(View.VISIBLE);
            viewHolder.messageView.setText(server.description);
        }

        // A manual choice is marked only when auto-select is off and lastSelectedServer is this
        // same object, compared by reference rather than by id.
        boolean selected = !ServerManager.getInstance().autoSelect && ServerManager.getInstance().lastSelectedServer == server;
        if (selected) {
            viewHolder.container.setBackgroundColor(0x29FFCF72);
        } else {
            viewHolder.container.setBackgroundColor(0x0);
        }

        latencyTester.measureLatency(server.serverAddress, viewHolder.speedView);
    }

    /**
     * Does nothing without a listener, and the listener must be a
     * ServerListActivity.ServerListActivityCallback.
     */
    public static void selectItem(ServerListAdapter adapter, int position) {
        if (adapter.listener != null) {
            if (position == 0) {
                ServerListActivity.ServerListActivityCallback callback = (ServerListActivity.ServerListActivityCallback) adapter.listener;
                ServerManager serverManager = ServerManager.getInstance();
                serverManager.autoSelect = true;
                // Choosing auto clears the manual server and stores a null selected id before
                // closing the screen.
                serverManager.lastSelectedServer = null;
                ConfigHost.setSelectedServerId(callback.activity, null);
                callback.activity.finish();
            } else if (position >= 1 && position - 1 < adapter.servers.size()) {
                VpnConfig server = adapter.servers.get(position - 1);
                ServerListActivity.ServerListActivityCallback callback = (ServerListActivity.ServerListActivityCallback) adapter.listener;
                ServerListActivity.LOG.debug("Select config, " + server.name);
                ServerManager serverManager = ServerManager.getInstance();
                // A manual pick turns auto-select off, keeps this server in ServerManager and
                // stores its id before closing the screen.
                serverManager.autoSelect = false;
                serverManager.lastSelectedServer = server;
                ConfigHost.setSelectedServerId(callback.activity, server.id);
                callback.activity.finish();
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Type 1 comes only from position 0; any other type builds a regular server row.
        if (viewType == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_smart_server, parent, false);
            return new SmartServerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_server, parent, false);
            return new ServerViewHolder(view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return 1;
        else
            return 2;
    }

    public class ServerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View container;
        public TextView flagView;
        public TextView nameView;
        public TextView messageView;

        public SpeedIndicator speedView;

        public ServerViewHolder(View itemView) {
            super(itemView);

            container = itemView.findViewById(R.id.v_content);

            flagView = itemView.findViewById(R.id.tv_country_flag);
            nameView = itemView.findViewById(R.id.tv_server_name);
            messageView = itemView.findViewById(R.id.tv_server_msg);
            speedView = itemView.findViewById(R.id.speedIndicator);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A click anywhere on the row goes through the static selectItem with the current
            // adapter position.
            selectItem(ServerListAdapter.this, position);
        }
    }

    public class SmartServerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View container;

        public SpeedIndicator speedView;

        public SmartServerViewHolder(View itemView) {
            super(itemView);

            this.container = itemView.findViewById(R.id.v_content);
            this.speedView = itemView.findViewById(R.id.speedIndicator);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The auto-select row uses the same path, and its position 0 takes the auto branch in
            // selectItem.
            selectItem(ServerListAdapter.this, position);
        }
    }


    public interface ServerListCallback {

    }

}
