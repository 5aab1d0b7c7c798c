/*
 * Lists the apps set to bypass, one row per entry in apps with its icon and name. Item count,
 * stable ids and binding all read apps by position. Tapping a row's remove button sends that app
 * through the listener's activity to its BypassPresenter. No position is passed, unlike the add
 * list.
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
import app.list.contract.BypassPresenter;
import m.b.e.listeners.BypassModeItemListener;
import lib.common.core.ui.activity.BaseActivity;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.BypassModeActivity;

public class BypassAppAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Activity activity;

    public List<AppInfo> allApps;
    /**
     * apps is what the rows display; a null list yields zero rows.
     */
    public List<AppInfo> apps;
    
    public BypassAppCallback listener;

    public BypassAppAdapter(Activity activity) {
        this.activity = activity;
        // Stable ids come from getItemId, so RecyclerView keeps row identity when apps changes.
        setHasStableIds(true);
    }

    @Override
    public int getItemCount() {
        return apps == null ? 0 : apps.size();
    }

    @Override
    public long getItemId(int position) {
        // Hashing the package name keeps an app's id fixed wherever it sits in the list.
        return apps.get(position).packageName.hashCode();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BypassAppViewHolder viewHolder = (BypassAppViewHolder) holder;
        AppInfo appInfo = apps.get(position);
        // Glide takes the AppInfo as its model and loads the icon within the activity's lifecycle.
        Glide.with(activity).load(appInfo).into(viewHolder.iconView);
        viewHolder.nameView.setText(appInfo.appName);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_app, parent, false);
        return new BypassAppViewHolder(view);
    }

    public class BypassAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView iconView;

        public TextView nameView;

        public BypassAppViewHolder(View itemView) {
            super(itemView);
            this.iconView = itemView.findViewById(R.id.iv_app_icon);
            this.nameView = itemView.findViewById(R.id.tv_app_name);

            itemView.findViewById(R.id.iv_remove).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // A -1 adapter position, or one past the current list end, means the row is stale, so
            // the tap is ignored.
            if (listener != null && position >= 0 && position < getItemCount()) {
                AppInfo appInfo = apps.get(position);
                // The listener must be a BypassModeItemListener, whose activity exposes the
                // presenter.
                BaseActivity view = ((BypassModeItemListener) listener).activity;
                BypassModeActivity.LOG.debug("Select app, package: " + appInfo.packageName);
                ((BypassPresenter) view.getPresenter()).removeApp(appInfo);
            }
        }
    }

    public interface BypassAppCallback {

    }

}
