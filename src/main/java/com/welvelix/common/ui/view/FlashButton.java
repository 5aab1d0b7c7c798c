/*
 * While flashing is on, runs one endless alpha animation from 1 to 0.6 and back, 1.2 s per cycle.
 */
package com.welvelix.common.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A call-to-action button that can flash (fade in and out) to draw the eye.
 */
public class FlashButton extends AppCompatButton {
    public ObjectAnimator flashAnimator;

    public FlashButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFlashEnabled(boolean enabled) {
        // A running animator is cancelled and alpha reset to fully opaque first. Enabling twice
        // therefore never leaves two animators driving alpha, and disabling never leaves the
        // button half faded.
        if (flashAnimator != null) {
            flashAnimator.cancel();
            flashAnimator = null;
            setAlpha(1f);
        }
        if (enabled) {
            flashAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.6f, 1f);
            flashAnimator.setDuration(1200);
            flashAnimator.setRepeatCount(ValueAnimator.INFINITE);
            flashAnimator.start();
        }
    }
}
