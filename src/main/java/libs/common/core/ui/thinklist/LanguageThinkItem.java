/*
 * A clickable row whose check mark is shown or hidden by setChecked, which ThinkItemAdapter calls
 * for each language row.
 */
package libs.common.core.ui.thinklist;

import android.content.Context;
import android.view.View;

/**
 * A tappable language row; the chosen language shows a check mark.
 */
public class LanguageThinkItem extends ClickableThinkItem {
    public LanguageThinkItem(Context context, int itemId, String title) {
        super(context, itemId, title);
    }

    public void setChecked(boolean checked) {
        // GONE rather than INVISIBLE, so an unchecked row frees the mark's space.
        checkView.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
