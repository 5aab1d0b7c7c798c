/*
 * Holder for a countdown split into hour, minute and second text fields inflated from its layout;
 * it sets no text itself, so callers write each field directly.
 */
package vpn.xnetwork.main.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * 免费试用时间的倒计时视图
 */
public class TrialTimeCountdownView extends FrameLayout {

    /**
     * 小时
     */
    public TextView hourText;

    /**
     * 分钟
     */
    public TextView minuteText;

    /**
     * 秒
     */
    public TextView secondText;

    public TrialTimeCountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The children are looked up only when attributes are present, so a view built in code
        // keeps all three fields null.
        if (attrs != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_trial_time_countdown, this);
            hourText = view.findViewById(R.id.tv_hour);
            minuteText = view.findViewById(R.id.tv_minute);
            secondText = view.findViewById(R.id.tv_second);
        }
    }
}
