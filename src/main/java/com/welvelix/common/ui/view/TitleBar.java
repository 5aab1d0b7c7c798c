/*
 * Builds a horizontal bar from the th_title_bar layout and fills its left icon, title and
 * right-hand button row from public fields. Setting a field or calling a Configure setter changes
 * nothing on screen. Only Configure.apply reads all the fields and rebuilds the views, recreating
 * the right-hand buttons each time, so it can be called again after changes. The constructor sets
 * the defaults: th_primary background, white title and white tint.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.List;

import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * The screens' top bar: a left (back or navigation) button, a title and right-side buttons. Set
 * the fields or use {@link #getConfigure()}, then call {@link Configure#apply()} to show them.
 */
public class TitleBar extends LinearLayout {
    public int backgroundColor;
    /**
     * Starts equal to the background colour and colours highlighted right-hand buttons.
     * setBackgroundColorResId does not change it.
     */
    public int primaryColor;
    public int titleTextColor;
    /**
     * Colour filter of the left button, and colour of right-hand buttons that are not highlighted.
     */
    public int tintColor;
    public float elevation;
    public String title;
    public TitleMode titleMode = TitleMode.View;
    /**
     * When set, apply shows it instead of the back arrow.
     */
    public NavigationButton leftButton;
    public View.OnClickListener backClickListener;
    /**
     * When null, apply leaves the right side empty. List order gives the index passed to each
     * click listener.
     */
    public List<ActionButton> rightButtons;
    public final ModeSettings modeSettings = new ModeSettings();

    public final ImageView leftButtonView;
    public final TextView titleView;
    public final LinearLayout rightButtonsView;

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(getResources().getDimensionPixelSize(R.dimen.th_title_bar_height));
        // Inflating with this bar as root attaches the layout's views to it, so the findViewById
        // calls below must come after this line.
        inflate(context, R.layout.th_title_bar, this);
        leftButtonView = findViewById(R.id.iv_title_left_button);
        titleView = findViewById(R.id.tv_title_bar_title);
        rightButtonsView = findViewById(R.id.ll_title_right_buttons);
        backgroundColor = ContextCompat.getColor(context, R.color.th_primary);
        primaryColor = backgroundColor;
        titleTextColor = ContextCompat.getColor(context, R.color.white);
        tintColor = titleTextColor;
        elevation = getResources().getDimension(R.dimen.th_title_bar_elevation);
    }

    public Configure getConfigure() {
        return new Configure();
    }

    public enum TitleMode {
        View
    }

    /**
     * Settings of the title mode; a disabled mode shows no title text.
     */
    public static class ModeSettings {
        public boolean enabled = true;
    }

    public static class IconResource {
        public final int resId;

        public IconResource(int resId) {
            this.resId = resId;
        }
    }

    public static class TextResource {
        public final int resId;

        public TextResource(int resId) {
            this.resId = resId;
        }
    }

    public static class NavigationButton {
        public final IconResource icon;
        public final View.OnClickListener clickListener;

        public NavigationButton(IconResource icon, View.OnClickListener clickListener) {
            this.icon = icon;
            this.clickListener = clickListener;
        }
    }

    /**
     * A right-side button: the icon when it has one, else the text. A highlighted one takes the
     * primary colour.
     */
    public static class ActionButton {
        public IconResource icon;
        public TextResource text;
        public boolean highlight;
        public OnItemClickListener clickListener;

        public ActionButton() {
        }

        public ActionButton(IconResource icon, TextResource text, OnItemClickListener clickListener) {
            this.icon = icon;
            this.text = text;
            this.clickListener = clickListener;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ActionButton item, int index);
    }

    /**
     * An inner class, so its setters write straight into the owning bar's fields. Each setter
     * returns the Configure for chaining, and nothing is shown until apply runs.
     */
    public class Configure {

        public Configure setTitle(TitleMode mode, String title) {
            titleMode = mode;
            TitleBar.this.title = title;
            return this;
        }

        public Configure setOnBackClickListener(View.OnClickListener listener) {
            backClickListener = listener;
            return this;
        }

        public Configure setTintColorRes(int colorRes) {
            // The colour is resolved now with the bar's context; apply only uses the resolved
            // value.
            tintColor = ContextCompat.getColor(getContext(), colorRes);
            return this;
        }

        public Configure setBackgroundColorResId(int colorRes) {
            backgroundColor = ContextCompat.getColor(getContext(), colorRes);
            return this;
        }

        public void apply() {
            setBackgroundColor(backgroundColor);
            setElevation(elevation);
            titleView.setText(title);
            titleView.setTextColor(titleTextColor);
            // INVISIBLE rather than GONE keeps the title's space, so the other views do not shift
            // when it is hidden.
            titleView.setVisibility(modeSettings.enabled ? VISIBLE : INVISIBLE);

            // A navigation button wins over the back button; with neither the left slot is empty.
            if (leftButton != null) {
                // leftButton.icon must not be null here, since its resId is read directly.
                showLeftButton(leftButton.icon.resId, leftButton.clickListener);
            } else if (backClickListener != null) {
                showLeftButton(R.drawable.th_ic_vector_arrow_back, backClickListener);
            } else {
                leftButtonView.setVisibility(GONE);
            }

            // Clearing first makes each apply rebuild the row rather than add a second copy.
            // Because the null check comes after it, a null list also removes buttons shown by an
            // earlier apply.
            rightButtonsView.removeAllViews();
            if (rightButtons == null) {
                return;
            }
            for (int i = 0; i < rightButtons.size(); i++) {
                final ActionButton item = rightButtons.get(i);
                // Final copies for the anonymous listener. The index is the item's list position
                // at apply time.
                final int index = i;
                View button;
                int color = item.highlight ? primaryColor : tintColor;
                // An icon with resource id 0 counts as no icon, so the text view is used instead.
                // When an icon is shown, the text only serves as its content description.
                if (item.icon != null && item.icon.resId != 0) {
                    ImageView imageView = new ImageView(getContext());
                    imageView.setImageResource(item.icon.resId);
                    imageView.setColorFilter(color);
                    if (item.text != null) {
                        imageView.setContentDescription(getContext().getString(item.text.resId));
                    }
                    button = imageView;
                } else {
                    TextView textView = new TextView(getContext());
                    if (item.text != null) {
                        textView.setText(item.text.resId);
                    }
                    textView.setTextColor(color);
                    button = textView;
                }
                int padding = getResources().getDimensionPixelSize(R.dimen.th_title_button_padding);
                button.setPadding(padding, padding, padding, padding);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read from the item at click time, so a new
                        // item.clickListener takes effect without calling apply again. A null
                        // listener makes the click do nothing.
                        if (item.clickListener != null) {
                            item.clickListener.onItemClick(v, item, index);
                        }
                    }
                });
                // The button wraps its width and fills the bar's height.
                rightButtonsView.addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }

        public void showLeftButton(int iconRes, View.OnClickListener listener) {
            // Made visible again because an earlier apply with neither button may have set it to
            // GONE.
            leftButtonView.setVisibility(VISIBLE);
            leftButtonView.setImageResource(iconRes);
            leftButtonView.setColorFilter(tintColor);
            leftButtonView.setOnClickListener(listener);
        }
    }
}
