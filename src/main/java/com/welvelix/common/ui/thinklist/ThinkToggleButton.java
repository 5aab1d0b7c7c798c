/*
 * Draws the switch from the checked flag alone. onMeasure asks for 48 by 28 dp. onDraw fills the
 * view with a track in th_primary or th_toggle_off and places a white knob at the right or the
 * left end. setToggleOn and setToggleOff set the flag and invalidate, so the next draw shows the
 * change.
 */
package com.welvelix.common.ui.thinklist;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * An on/off switch drawn as a rounded track with a round knob. It does not switch on a tap: its
 * owner calls setToggleOn / setToggleOff. The anim flag is accepted, the switch is drawn at once.
 */
public class ThinkToggleButton extends View {
    public boolean checked;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF track = new RectF();

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable, so the view takes touches and click listeners, though nothing shown here
        // changes checked on a click.
        setClickable(true);
    }

    public void setToggleOn(boolean anim) {
        checked = true;
        invalidate();
    }

    public void setToggleOff(boolean anim) {
        checked = false;
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps the wanted size unless the parent demands an exact size or sets a
        // smaller limit. At density 2 it asks for 96 by 56 pixels.
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Half the height makes the track's ends fully round and puts the knob's centre in the
        // middle of an end cap.
        float radius = getHeight() / 2f;
        track.set(0, 0, getWidth(), getHeight());
        paint.setColor(ContextCompat.getColor(getContext(), checked ? R.color.th_primary : R.color.th_toggle_off));
        canvas.drawRoundRect(track, radius, radius, paint);
        paint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        float knobX = checked ? getWidth() - radius : radius;
        // The knob radius is 0.8 of the half-height. In a view 56 px tall the knob is 44.8 px
        // across, leaving 5.6 px of track above and below.
        canvas.drawCircle(knobX, radius, radius * 0.8f, paint);
    }
}
