/*
 * Binds a list of rows: the constructor numbers each row by its index and sets every language
 * row's check mark from one index.
 */
package libs.common.core.ui.thinklist;

import java.util.List;

/**
 * The rows a ThinkList shows, with the index of the checked language row (-1 for none).
 */
public class ThinkItemAdapter {
    public final List<ThinkItem> items;
    public final int checkedIndex;

    public ThinkItemAdapter(List<ThinkItem> items) {
        this(items, -1);
    }

    public ThinkItemAdapter(List<ThinkItem> items, int checkedIndex) {
        this.items = items;
        this.checkedIndex = checkedIndex;
        for (int i = 0; i < items.size(); i++) {
            ThinkItem item = items.get(i);
            // Rows are changed in place; -1 or an out-of-range index leaves every language row
            // unchecked, and index 2 of three checks only the third.
            item.position = i;
            if (item instanceof LanguageThinkItem) {
                ((LanguageThinkItem) item).setChecked(i == checkedIndex);
            }
        }
    }
}
