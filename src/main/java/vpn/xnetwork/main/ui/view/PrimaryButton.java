/*
 * Round connect button that shows one of three states and turns clicks into connect or disconnect
 * requests on the home page. setState swaps the icon, the backgrounds and the knob's top/bottom
 * alignment for on and off, and spins the icon while connecting. onClick reads the current state
 * and calls the presenter of the fragment held by the callback. Clicks do not change the state
 * themselves; a caller must invoke setState.
 */
package vpn.xnetwork.main.ui.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.trial.ui.page.HomeFragment;
import app.trial.ui.page.PrimaryButtonListener;

import vpn.flatvpn.proxy.unblock.free.trial.R;
import vpn.xnetwork.main.ui.activity.RateStarActivity;

/**
 * Primary Button控件
 */
public class PrimaryButton extends FrameLayout implements View.OnClickListener {

    /**
     * ON is 0 and OFF is 1, and the state field starts as OFF.
     */
    public static final int STATE_OFF = 1;
    public static final int STATE_ON = 0;
    public static final int STATE_CONNECTING = 2;

    /**
     * 当前的状态
     */
    public int state = STATE_OFF;

    /**
     * 内容
     */
    public View contentView;

    /**
     * 按钮
     */
    public View buttonView;

    /**
     * 按钮上的图标
     */
    public ImageView buttonIcon;

    /**
     * 箭头
     */
    public ImageView arrowView;

    /**
     * Icon spin for STATE_CONNECTING, kept so that switching to on or off can stop it.
     */
    public ObjectAnimator loadingAnimator;

    /**
     * Must be a PrimaryButtonListener, since onClick casts it to reach its fragment.
     */
    public Callback callback;

    public PrimaryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_primary_button, this);
            contentView = view.findViewById(R.id.v_content);
            // Only the content area listens for clicks, not the whole control.
            contentView.setOnClickListener(this);
            buttonView = view.findViewById(R.id.v_button);
            buttonIcon = view.findViewById(R.id.iv_button_icon);
            arrowView = view.findViewById(R.id.iv_arrow);
        }
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            // While connecting, a click does nothing because neither branch matches.
            int currentState = state;
            HomeFragment fragment = ((PrimaryButtonListener) callback).fragment;
            if (currentState == STATE_OFF) {
                fragment.getPresenter().connect();
            } else if (currentState == STATE_ON) {
                fragment.getPresenter().disconnect();
                // The flag is read from the private "main" preferences; a missing key counts as
                // false, and this class does not write the key.
                SharedPreferences preferences = fragment.getContext().getSharedPreferences("main", Context.MODE_PRIVATE);
                // 从未显示过评分提示时打开评分页面
                if (preferences == null || !preferences.getBoolean("has_ever_show_rate_star_prompt", false)) {
                    fragment.startActivity(new Intent(fragment.getContext(), RateStarActivity.class));
                }
            }
        }
    }

    /**
     * 设置Callback
     *
     * @param callback Callback
     */
    public void setPrimaryButtonCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * 设置当前的状态
     *
     * @param state STATE
     */
    public void setState(int state) {
        // Repeating the current state returns early, so a second CONNECTING call cannot start
        // another spinner over the first.
        if (this.state == state) return;
        this.state = state;
        if (state == STATE_OFF) {
            if (loadingAnimator != null) {
                // Ending the spinner before dropping it leaves the icon at the final 360°, the
                // same as unrotated.
                loadingAnimator.end();
                loadingAnimator.cancel();
                loadingAnimator = null;
            }
            buttonIcon.setImageResource(R.drawable.img_primary_button_text_off);
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) buttonView.getLayoutParams());
            // Off aligns the knob to the bottom of its parent and on to the top; the opposite rule
            // must be removed, otherwise both alignments would apply at once.
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.removeRule(RelativeLayout.ALIGN_PARENT_TOP);
            buttonView.setLayoutParams(params);
            buttonView.setBackgroundResource(R.drawable.bg_vector_primary_button_off);
            contentView.setBackgroundResource(R.drawable.bg_shape_primary_button_off);
            arrowView.setVisibility(VISIBLE);
        } else if (state == STATE_ON) {
            if (loadingAnimator != null) {
                loadingAnimator.end();
                loadingAnimator.cancel();
                loadingAnimator = null;
            }
            buttonIcon.setImageResource(R.drawable.img_primary_button_text_on);
            RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) buttonView.getLayoutParams());
            params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            buttonView.setLayoutParams(params);
            buttonView.setBackgroundResource(R.drawable.bg_vector_primary_button_on);
            contentView.setBackgroundResource(R.drawable.bg_shape_primary_button_on);
            arrowView.setVisibility(GONE);
        } else if (state == STATE_CONNECTING) {
            // Connecting only swaps the icon and starts a 1.5-second spin; the knob position, the
            // backgrounds and the arrow stay as the previous state left them.
            buttonIcon.setImageResource(R.drawable.img_primary_button_loading);
            loadingAnimator = ObjectAnimator.ofFloat(buttonIcon, View.ROTATION, 0.0F, 360.0F);
            loadingAnimator.setInterpolator(new LinearInterpolator());
            loadingAnimator.setRepeatCount(ValueAnimator.INFINITE);
            loadingAnimator.setDuration(1500);
            loadingAnimator.start();
        }
    }

    /**
     * 内部回调接口
     */
    public interface Callback {
    }

}
