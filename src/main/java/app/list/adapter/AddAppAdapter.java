/*
 * Shows installed apps that can be added, one row per entry in apps with its icon and name. Item
 * count, stable ids and binding all read apps by position. Tapping a row's add button sends the
 * tapped app and its position through the listener's activity to its AddAppPresenter.
 */
package app.list.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import com.bumptech.glide.Glide;
import m.b.e.apps.AppInfo;
import app.list.contract.AddAppPresenter;
import m.b.e.listeners.AddAppActivityListener;
import lib.common.core.ui.activity.BaseActivity;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.AddAppToBypassActivity;

public class AddAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;

    public AddAppCallback listener;

    public List<AppInfo> allApps;

    /**
     * Rows shown; a null list gives zero rows in getItemCount.
     */
    public List<AppInfo> apps;

    public AddAppAdapter(Activity activity) {
        this.activity = activity;
        // Stable ids let RecyclerView keep row identity across data changes; getItemId supplies
        // them.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is the hash of the package name, so an app keeps its id when its position
        // changes.
        return apps.get(position).packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AddAppViewHolder viewHolder = (AddAppViewHolder) holder;
        AppInfo appInfo = apps.get(position);
        // The AppInfo itself is the Glide model, and the request is tied to the activity's
        // lifecycle.
        Glide.with(activity).load(appInfo).into(viewHolder.iconView);
        viewHolder.nameView.setText(appInfo.appName);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_add_app, parent, false);
        return new AddAppViewHolder(view);
    }

    public class AddAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;

        public TextView nameView;

        public AddAppViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_app_icon);
            nameView = itemView.findViewById(R.id.tv_app_name);

            itemView.findViewById(R.id.iv_add).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // getAdapterPosition gives -1 when the row has no current position. The upper bound
            // catches a list that shrank since layout. In either case the tap is dropped.
            if (listener != null && position >= 0 && position < getItemCount()) {
                AppInfo appInfo = apps.get(position);
                // The listener must be an AddAppActivityListener, whose activity exposes the
                // presenter.
                BaseActivity view = ((AddAppActivityListener) listener).activity;
                AddAppToBypassActivity.LOG.debug("Select app, package: " + appInfo.packageName);
                ((AddAppPresenter) view.getPresenter()).selectApp(appInfo, position);
            }
        }
    }

    public interface AddAppCallback {

    }

}
