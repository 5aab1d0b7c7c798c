/*
 * Shows a server's response time as text plus a five-level signal icon chosen by 100 ms bands.
 */
package vpn.xnetwork.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * 速度信号强度指示器
 */
public class SpeedIndicator extends FrameLayout {

    /**
     * 信号强度图标
     */
    public ImageView signalIcon;

    /**
     * 响应时间的文本
     */
    public TextView timeToResponseText;

    public SpeedIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_speed_indicator, this);
            signalIcon = view.findViewById(R.id.iv_signal);
            timeToResponseText = view.findViewById(R.id.tv_ttr);
        }
    }

    @SuppressLint("SetTextI18n")
    public void setTimeToResponse(long time) {
        // Zero or negative means no measurement: the text becomes "---" with the weakest icon.
        if (time <= 0) {
            signalIcon.setImageResource(R.drawable.ic_vector_signal1);
            timeToResponseText.setText("---");
            return;
        }
        // Faster responses get more bars: e.g. 150 falls in 100–199 and shows signal4, 99 or less
        // shows signal5, and 400 or more drops to signal1, the same icon as no measurement.
        timeToResponseText.setText(time + "ms");
        if (time < 100) {
            signalIcon.setImageResource(R.drawable.ic_vector_signal5);
        } else if (time < 200) {
            signalIcon.setImageResource(R.drawable.ic_vector_signal4);
        } else if (time < 300) {
            signalIcon.setImageResource(R.drawable.ic_vector_signal3);
        } else if (time < 400) {
            signalIcon.setImageResource(R.drawable.ic_vector_signal2);
        } else {
            signalIcon.setImageResource(R.drawable.ic_vector_signal1);
        }
    }
}
