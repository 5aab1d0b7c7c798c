/*
 * Map expand listener that sets the home fragment's title bar background to th_content_bg and
 * applies it. The expanded flag is ignored, so expanding and collapsing give the same color.
 */
package app.trial.ui.page;

import com.welvelix.common.ui.view.TitleBar;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.view.MapBackgroundView;

public final class ContentBgOnMapChange implements MapBackgroundView.ExpandListener {
    public final HomeFragment fragment;

    public ContentBgOnMapChange(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onExpandChanged(boolean expanded) {
        // The fragment's titleBar must be set before the map fires this callback.
        TitleBar.Configure config = this.fragment.titleBar.getConfigure();
        config.setBackgroundColorResId(R.color.th_content_bg);
        config.apply();
    }
}
