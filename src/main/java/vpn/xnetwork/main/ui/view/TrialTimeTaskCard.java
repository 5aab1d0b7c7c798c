/*
 * Card for one free-time task. bind fills a title, with the bracketed part of the formatted string
 * enlarged, and a message. updateCountdown feeds elapsed and total seconds to the embedded ring
 * countdown. A tap on the card reports the card and its stored position to the listener.
 */
package vpn.xnetwork.main.ui.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * 免费时间任务条目
 */
public class TrialTimeTaskCard extends FrameLayout implements View.OnClickListener {

    /**
     * 条目点击回调接口
     */
    public interface OnCardClickListener {

        /**
         * 条目点击
         *
         * @param trialTimeTaskCard 被点击的条目
         * @param position          位置
         */
        void onCardClick(TrialTimeTaskCard trialTimeTaskCard, int position);

    }

    /**
     * 标题
     */
    public TextView titleText;

    /**
     * 内容
     */
    public TextView messageText;

    /**
     * 点击事件回调
     */
    public OnCardClickListener callback;

    /**
     * 倒计时
     */
    public TrialTimeTaskCountdownView countdownView;

    /**
     * 位置
     */
    public int position = 0;

    public TrialTimeTaskCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_trial_time_task_card, this);
            titleText = view.findViewById(R.id.tv_title);
            messageText = view.findViewById(R.id.tv_msg);
            countdownView = view.findViewById(R.id.v_countdown);
            // The inflated view is this card itself, so a tap anywhere on it reaches onClick.
            view.setOnClickListener(this);
        }
    }

    /**
     * 更新倒计时器
     *
     * @param seconds 总秒数
     * @param time    当前秒数
     */
    public void updateCountdown(int seconds, int time) {
        // seconds is the total and time the elapsed count: the text shows what remains and the
        // ring sweeps time/seconds of a turn; e.g. 30 and 10 show "20" with a 120° arc.
        TrialTimeTaskCountdownView view = countdownView;
        view.totalTime = seconds;
        view.remainingTime = time;
        view.countdownText.setText(String.valueOf(seconds - time));
        // invalidate makes the ring redraw with the new values.
        view.invalidate();
    }

    /**
     * bind
     *
     * @param index            位置
     * @param countdownSeconds 标题中的数值
     * @param site             标题中的文本
     * @param msg              内容中的数值
     */
    public void bind(int index, int countdownSeconds, String site, int msg) {
        this.position = index;
        {
            String s = getContext().getString(R.string.title_trial_time_task_card, countdownSeconds, site);
            // end is the index of ']' minus one, the position it holds once '[' is removed; e.g.
            // "Get [15] min" gives start 4 and end 6, and after both brackets are stripped the
            // span covers "15".
            int start = s.indexOf("[");
            int end = s.indexOf("]") - 1;
            // With no '[', no ']', or nothing between them, the title is shown unstyled with its
            // brackets left in.
            if (start < 0 || end <= start) {
                titleText.setText(s);
            } else {
                s = s.replace("[", "");
                s = s.replace("]", "");
                SpannableString spannableString = new SpannableString(s);
                // The enlarged part uses size 50 in density-independent units.
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(50, true);
                spannableString.setSpan(sizeSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                titleText.setText(spannableString);
            }
        }
        messageText.setText(getContext().getString(R.string.text_msg_trial_time_task_card, msg));
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onCardClick(this, position);
        }
    }

    /**
     * 设置回调接口
     *
     * @param callback 回调接口
     */
    public void setTrialTimeTaskCardCallback(OnCardClickListener callback) {
        this.callback = callback;
    }
}
