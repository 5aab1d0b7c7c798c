/*
 * A row with no click handling whose value is set at construction, so an empty value leaves only
 * the title.
 */
package libs.common.core.ui.thinklist;

import android.content.Context;

/**
 * A read-only row showing a value.
 */
public class ThinkValueItem extends ThinkItem {
    public ThinkValueItem(Context context, int itemId, String title, String value) {
        super(context, itemId, title);
        setValue(value);
    }
}
