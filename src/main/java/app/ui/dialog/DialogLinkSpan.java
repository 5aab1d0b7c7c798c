/*
 * A clickable text span tied to a progress dialog fragment. A click forwards the fragment's
 * parameter event tag to its listener. Drawing tints the link with a color taken from the theme.
 */
package app.ui.dialog;

import android.content.Context;
import android.text.Selection;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.welvelix.common.ui.dialog.ProgressDialogFragment;

import app.ui.ThemeUtils;
import vpn.flatvpn.proxy.unblock.free.trial.R;

public class DialogLinkSpan extends ClickableSpan {
    public final ProgressDialogFragment fragment;
    public final SpannableString text;

    public DialogLinkSpan(ProgressDialogFragment fragment, SpannableString text) {
        this.fragment = fragment;
        this.text = text;
    }

    @Override
    public void onClick(View widget) {
        // With no listener set, a click changes nothing except the selection reset below.
        if (this.fragment.listener != null) {
            this.fragment.listener.onCustomEvent(this.fragment, this.fragment.parameter.eventTag);
        }
        // Sets the selection on the span's own text to a cursor at index 0, which replaces any
        // range the click left selected.
        Selection.setSelection(this.text, 0);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        Context context = this.fragment.getContext();
        // Resolves the color from the theme attribute colorThSecondary, with th_clickable_span
        // passed as the fallback. This uses the same ThemeUtils pattern as the Builder's title
        // background.
        ds.setColor(ContextCompat.getColor(context, ThemeUtils.getResourceId(context, R.attr.colorThSecondary, R.color.th_clickable_span)));
    }
}
