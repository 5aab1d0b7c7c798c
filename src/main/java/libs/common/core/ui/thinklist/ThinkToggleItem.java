/*
 * Builds a row with a visible toggle set to the initial state, then routes taps on the row and on
 * the button through one listener. The tap path reads the state, lets the listener veto, flips the
 * button and then reports the new state.
 */
package libs.common.core.ui.thinklist;

import android.content.Context;
import android.view.View;

/**
 * A row with an on/off switch. A tap asks the listener first and switches only when it agrees.
 */
public class ThinkToggleItem extends ThinkItem {

    public interface ThinkToggleListener {
        /**
         * Called with the current state before switching; returning false keeps it.
         */
        boolean onToggleButtonClicked(View view, int position, int id, boolean isToggleOn);

        void onToggleButtonSwitched(View view, int position, int id, boolean isToggleOn);
    }

    public ThinkToggleListener toggleListener;

    public ThinkToggleItem(Context context, int itemId, String title, boolean on) {
        super(context, itemId, title);
        toggleButton.setVisibility(View.VISIBLE);
        if (on) {
            toggleButton.setToggleOn(false);
        } else {
            toggleButton.setToggleOff(false);
        }
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state before the tap is captured first and both callbacks are given values
                // derived from it: a row that is on, with a listener returning true, ends off and
                // onToggleButtonSwitched gets false.
                boolean isToggleOn = toggleButton.checked;
                // Without a listener the tap always switches.
                if (toggleListener != null && !toggleListener.onToggleButtonClicked(ThinkToggleItem.this, position, itemId, isToggleOn)) {
                    return;
                }
                if (isToggleOn) {
                    toggleButton.setToggleOff(true);
                } else {
                    toggleButton.setToggleOn(true);
                }
                if (toggleListener != null) {
                    toggleListener.onToggleButtonSwitched(ThinkToggleItem.this, position, itemId, !isToggleOn);
                }
            }
        };
        setOnClickListener(click);
        // The same listener on the button, so a tap there takes the same veto path as a tap on the
        // row.
        toggleButton.setOnClickListener(click);
    }

    public void setToggleButtonClickListener(ThinkToggleListener listener) {
        this.toggleListener = listener;
    }
}
