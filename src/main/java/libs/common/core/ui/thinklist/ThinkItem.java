/*
 * Builds a list row by inflating one shared layout into this LinearLayout and keeping its views as
 * final fields. The title is set once at construction; value and comment are set later, and
 * subclasses decide whether the toggle or the check mark appears.
 */
package libs.common.core.ui.thinklist;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * One row of a ThinkList: a title with an optional comment below it and an optional value at the
 * end. Subclasses show the toggle or the check mark the row layout also holds.
 */
public abstract class ThinkItem extends LinearLayout {
    public final int itemId;
    /**
     * ThinkItemAdapter writes the list index here; it stays 0 until then.
     */
    public int position;
    public final TextView titleView;
    public final TextView commentView;
    public final TextView valueView;
    public final ThinkToggleButton toggleButton;
    public final ImageView checkView;

    public ThinkItem(Context context, int itemId, String title) {
        super(context);
        this.itemId = itemId;
        setGravity(Gravity.CENTER_VERTICAL);
        // Sizes are in dp: at density 2.0 the row is at least 112 px tall with 32 px side padding.
        setMinimumHeight(Math.round(56 * getResources().getDisplayMetrics().density));
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
        // Inflating with this as root attaches the layout's children here; the view lookups below
        // depend on it having run.
        inflate(context, R.layout.th_thinklist_item, this);
        titleView = findViewById(R.id.tv_think_item_title);
        commentView = findViewById(R.id.tv_think_item_comment);
        valueView = findViewById(R.id.tv_think_item_value);
        toggleButton = findViewById(R.id.tb_think_item_toggle);
        checkView = findViewById(R.id.iv_think_item_check);
        titleView.setText(title);
    }

    public void setValue(String value) {
        valueView.setText(value);
        // Null or empty text hides the view so it takes no room; setComment follows the same rule.
        valueView.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    public void setComment(String comment) {
        commentView.setText(comment);
        commentView.setVisibility(TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
    }
}
