/*
 * Draws a 4 dp ring in th_primary that setProgressColor can recolour. While indeterminate, each
 * draw places a 270-degree arc at an angle taken from the uptime clock and asks for another frame,
 * so it turns without an animator. Otherwise it sweeps progress out of max from the top. Every
 * setter invalidates, so a change shows on the next frame.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * A ring that fills clockwise with progress / max, or an arc that keeps turning while
 * indeterminate.
 */
public class CircularProgressBar extends View {
    public int max = 100;
    public int progress;
    public boolean indeterminate = true;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(ContextCompat.getColor(context, R.color.th_primary));
    }

    public void setProgressColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;
        invalidate();
    }

    public void setMax(int max) {
        this.max = max;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting by half the stroke width keeps the
        // whole line inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        if (indeterminate) {
            // One turn per second; redraw on the next frame to keep turning.
            float start = (SystemClock.uptimeMillis() % 1000) * 0.36f;
            canvas.drawArc(oval, start, 270, false, paint);
            postInvalidateOnAnimation();
        } else if (max > 0) {
            canvas.drawArc(oval, -90, 360f * progress / max, false, paint);
        }
    }
}
