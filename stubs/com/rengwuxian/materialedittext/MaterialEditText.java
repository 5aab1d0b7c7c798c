/*
 * Stand-in for com.rengwuxian.materialedittext.MaterialEditText (the MaterialEditText library,
 * not served here): a plain AppCompatEditText with only the members the app calls. The text
 * colour applies; the floating label is kept but not drawn.
 */
package com.rengwuxian.materialedittext;

import android.content.Context;

import androidx.appcompat.widget.AppCompatEditText;

public class MaterialEditText extends AppCompatEditText {
    public static final int FLOATING_LABEL_HIGHLIGHT = 2;

    public int floatingLabel;
    public CharSequence floatingLabelText;

    public MaterialEditText(Context context) {
        super(context);
    }

    public void setMetTextColor(int color) {
        setTextColor(color);
    }

    public void setFloatingLabel(int mode) {
        floatingLabel = mode;
    }

    public void setFloatingLabelText(CharSequence text) {
        floatingLabelText = text;
    }
}
