/*
 * Holds the bypass-mode activity as the adapter's BypassAppCallback and declares no methods of its
 * own.
 */
package m.b.e.listeners;

import app.list.adapter.BypassAppAdapter;
import vpn.xnetwork.main.ui.activity.BypassModeActivity;

public final class BypassModeItemListener implements BypassAppAdapter.BypassAppCallback {
    public final BypassModeActivity activity;

    public BypassModeItemListener(BypassModeActivity activity) {
        this.activity = activity;
    }
}
