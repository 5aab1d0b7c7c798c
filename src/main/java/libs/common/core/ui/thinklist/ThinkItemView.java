/*
 * A concrete clickable row adding nothing to ClickableThinkItem, so value and comment come from
 * ThinkItem's setters.
 */
package libs.common.core.ui.thinklist;

import android.content.Context;

/**
 * A tappable row with an optional value and comment.
 */
public class ThinkItemView extends ClickableThinkItem {
    public ThinkItemView(Context context, int itemId, String title) {
        super(context, itemId, title);
    }
}
