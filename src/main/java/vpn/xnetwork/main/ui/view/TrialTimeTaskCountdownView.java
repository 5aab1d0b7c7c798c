/*
 * Circular countdown: a translucent white disc with an accent-coloured ring that starts at the top
 * and sweeps clockwise by the ratio of remainingTime to totalTime, under a text view for the
 * number.
 */
package vpn.xnetwork.main.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * 免费试用时间任务的倒计时视图
 */
public class TrialTimeTaskCountdownView extends FrameLayout {

    /**
     * 文本
     */
    public TextView countdownText;

    /**
     * 总秒数
     */
    public int totalTime;

    /**
     * 已经过的秒数
     */
    public int remainingTime;

    public TrialTimeTaskCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_trial_time_task_countdown, this);
            countdownText = view.findViewById(R.id.tv_countdown);
            fillPaint.setAntiAlias(true);
            arcPaint.setAntiAlias(true);
            // A FrameLayout skips onDraw unless this flag is cleared, and the disc and ring are
            // drawn there.
            setWillNotDraw(false);
        }
    }

    /**
     * 内部填充圆圈的Paint
     */
    public final Paint fillPaint = new Paint();

    /**
     * 圆弧的Paint
     */
    public final Paint arcPaint = new Paint();

    /**
     * 弧度绘制时临时使用的矩形
     */
    public final RectF arcRect = new RectF();

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The radius is half the smaller side minus 3 px, which keeps the outer half of the 5 px
        // stroke inside the view; e.g. 100×80 gives 37, centred at (50, 40).
        float radius = (width > height ? ((float) height / 2) : ((float) width / 2)) - 3;
        float radiusX = (float) width / 2;
        float radiusY = (float) height / 2;
        fillPaint.setColor(0x55FFFFFF);
        fillPaint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(radiusX, radiusY, radius, fillPaint);
        arcPaint.setColor(getResources().getColor(R.color.colorAccent));
        arcPaint.setStrokeWidth(5);
        arcPaint.setStyle(Paint.Style.FILL);
        // STROKE, set last, is the style in effect, so the arc draws as an outline ring rather
        // than a filled wedge.
        arcPaint.setStyle(Paint.Style.STROKE);
        arcRect.set(radiusX - radius, radiusY - radius, radiusX + radius, radiusY + radius);
        // The arc begins at -90°, the top; e.g. remainingTime 10 of totalTime 30 sweeps 120°, and
        // false leaves out lines to the centre.
        canvas.drawArc(arcRect, -90, 360 * ((float) remainingTime / totalTime), false, arcPaint);
    }
}
