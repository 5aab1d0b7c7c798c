/*
 * Scrolling map backdrop that slides between a collapsed position and an expanded one where the
 * map fills the view and slowly spins. onMeasure sizes the map image as a square twice the view's
 * height, pushed down so only a strip of the primary-button area's height shows at scroll zero,
 * and centred on the screen width. setExpanded moves the scroll offset between 0 and height minus
 * that strip, swaps the background colour, starts or stops the rotation, then reports the state to
 * an optional listener. Touches never scroll it; only these calls do.
 */
package vpn.xnetwork.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import lib.common.core.Logger;
import app.common.core.ui.util.DisplayUtils;
import lib.core.common.util.ConfigUtils;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * 地图的背景View
 */
public class MapBackgroundView extends ScrollView {

    /**
     * 控制展开的回调接口
     */
    public interface ExpandListener {
        /**
         * 展开状态变化
         *
         * @param expanded 是否处于展开状态
         */
        void onExpandChanged(boolean expanded);
    }

    /**
     * Primary Button部分的View内容的高度
     */
    public int primaryButtonAreaHeight;

    /**
     * 地图面板视图
     */
    public ImageView mapImage;

    /**
     * 当前是否处于展开状态
     */
    public boolean expanded = false;

    /**
     * Infinite map spin; it is set once an expand finishes (or at once when not animated), and
     * collapsing ends and clears it. The expand-end check relies on null so that it never starts a
     * second spin.
     */
    public ObjectAnimator rotationAnimator;

    public MapBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_map_background, this);
            mapImage = view.findViewById(R.id.iv_map);
            setOverScrollMode(OVER_SCROLL_NEVER);
            view.setVerticalScrollBarEnabled(false);
            view.setHorizontalScrollBarEnabled(false);
            primaryButtonAreaHeight = getResources().getDimensionPixelSize(R.dimen.primary_button_area_height);
        }
    }

    /**
     * 展开
     *
     * @param expanded false则为关闭 true则为打开
     * @param animated true则显示动画
     * @param listener 动画监听器
     */
    public final void setExpanded(boolean expanded, boolean animated, final ExpandListener listener) {
        // A call for the state already in place does nothing, and the listener is not invoked.
        if (this.expanded == expanded) {
            return;
        }
        // The flag flips before any animation, so a call made mid-animation compares against the
        // target state, and end listeners report whatever the flag holds when they fire.
        this.expanded = expanded;
        if (expanded) {
            if (animated) {
                // With topMargin set to size minus the strip height in onMeasure, this target
                // brings the image's top edge to the view's top; e.g. height 1000 and strip 200
                // scrolls to 800.
                ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollY(), getHeight() - primaryButtonAreaHeight);
                valueAnimator.setDuration(500);
                // 随动画值滚动
                valueAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // A collapse made while this ran has already reset the view, and a later
                        // expand may have started the spin: then only the listener is called.
                        if (MapBackgroundView.this.expanded && rotationAnimator == null) {
                            setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                            rotationAnimator = ObjectAnimator.ofFloat(mapImage, View.ROTATION, 0.0F, 360.0F);
                            rotationAnimator.setInterpolator(new LinearInterpolator());
                            rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                            rotationAnimator.setDuration(60000);
                            rotationAnimator.start();
                        }
                        if (listener != null) {
                            listener.onExpandChanged(MapBackgroundView.this.expanded);
                        }
                    }
                });
                valueAnimator.start();
            } else {
                // Without animation, the scroll, background and spin all apply at once and the
                // listener is called synchronously.
                scrollTo(0, getHeight() - primaryButtonAreaHeight);
                setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                rotationAnimator = ObjectAnimator.ofFloat(mapImage, View.ROTATION, 0.0F, 360.0F);
                rotationAnimator.setInterpolator(new LinearInterpolator());
                rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
                rotationAnimator.setDuration(60000);
                rotationAnimator.start();
                if (listener != null) {
                    listener.onExpandChanged(expanded);
                }
            }
        } else {
            if (rotationAnimator != null) {
                // end() leaves the map at the final 360°, which looks the same as 0°, before the
                // animator is dropped so the next expand builds a fresh one.
                rotationAnimator.end();
                rotationAnimator.cancel();
                rotationAnimator = null;
            }
            // The background turns transparent immediately, before the collapse slide starts.
            setBackgroundColor(getResources().getColor(R.color.transparent));
            if (animated) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(getScrollY(), 0);
                valueAnimator.setDuration(500);
                // 随动画值滚动
                valueAnimator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
                valueAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (listener != null) {
                            listener.onExpandChanged(MapBackgroundView.this.expanded);
                        }
                    }
                });
                valueAnimator.start();
            } else {
                scrollTo(0, 0);
                if (listener != null) {
                    listener.onExpandChanged(expanded);
                }
            }
        }
    }

    /**
     * 在Layout被填充之后展开
     *
     * @param expanded 是否展开
     * @param animated 是否显示动画
     * @param listener 监听器
     */
    public void setExpandedWhenLaidOut(boolean expanded, boolean animated, ExpandListener listener) {
        // Before the first layout the height is 0 and the expand target would be negative, so the
        // call is posted to the view's message queue to run later, normally once layout has sized
        // the view.
        if (getHeight() <= 0) {
            post(() -> {
                setExpanded(expanded, animated, listener);
            });
        } else {
            setExpanded(expanded, animated, listener);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = getMeasuredHeight();
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mapImage.getLayoutParams();
        // Each measure pass recomputes the image: a square of twice the measured height whose top
        // sits at height minus the strip height.
        layoutParams.width = layoutParams.height = size * 2;
        layoutParams.topMargin = size - primaryButtonAreaHeight;
        Context context = getContext();
        // 读取该字段会触发ConfigUtils的类初始化
        Logger logger = ConfigUtils.logger;
        // A null configuration gives a screen width of 0 dp.
        Configuration configuration = getContext().getResources().getConfiguration();
        // 屏幕宽度(dp)，横屏时取宽高中较大的一个
        float screenWidthDp = configuration == null ? 0.0F
                : configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ? Math.max(configuration.screenWidthDp, configuration.screenHeightDp)
                : configuration.screenWidthDp;
        // Start margin -size plus half the screen width puts the image's centre at the screen's
        // horizontal middle; e.g. size 1000 px and a width that converts to 1080 px gives -460, so
        // the 2000 px image spans -460 to 1540, centred at 540.
        layoutParams.setMarginStart(-size + (int) (DisplayUtils.dpToPx(context, screenWidthDp) * 0.5));
        mapImage.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is consumed here without reaching ScrollView's own handling, so dragging
        // never scrolls the map.
        return true;
    }
}
