/*
 * Forwards taps on the linked text to a click listener. After the listener runs, the selection of
 * the given spannable is reset to its start.
 */
package lib.common.base.util;

import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * A link in a text: a tap goes to the listener; the link is drawn in the given colour.
 */
public class LinkSpan extends ClickableSpan {
    public final View.OnClickListener listener;
    public final SpannableString text;
    public final int color;

    public LinkSpan(View.OnClickListener listener, SpannableString text, int color) {
        this.listener = listener;
        this.text = text;
        this.color = color;
    }

    @Override
    public void onClick(View widget) {
        listener.onClick(widget);
        // Drops the selection so the link is not left highlighted.
        Selection.setSelection(text, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The base call applies the standard link colour and underline first, so setColor must
        // come after it to take effect while the underline stays.
        super.updateDrawState(ds);
        ds.setColor(color);
    }
}
