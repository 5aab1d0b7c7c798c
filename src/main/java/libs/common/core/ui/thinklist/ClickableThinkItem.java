/*
 * Adds tap reporting to a row: one listener per row receives the tapped view with the row's
 * current position and its fixed id.
 */
package libs.common.core.ui.thinklist;

import android.content.Context;
import android.view.View;

/**
 * A row that reports taps with its position in the list and its id.
 */
public abstract class ClickableThinkItem extends ThinkItem {

    public interface ThinkItemClickListener {
        void onItemClick(View view, int position, int id);
    }

    public ClickableThinkItem(Context context, int itemId, String title) {
        super(context, itemId, title);
    }

    public void setThinkItemClickListener(final ThinkItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read at tap time, so a later renumbering by ThinkItemAdapter shows
                // up; the listener is called with no null check, so it must not be null.
                listener.onItemClick(v, position, itemId);
            }
        });
    }
}
