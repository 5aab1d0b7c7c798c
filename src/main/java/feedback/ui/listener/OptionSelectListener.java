/*
 * Keeps a reference to the feedback activity for an option picker selection listener and adds no
 * methods of its own.
 */
package feedback.ui.listener;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import vendor.sdk.common.ui.widget.OptionPicker;

public class OptionSelectListener implements OptionPicker.OnOptionSelectedListener {
    public final FeedbackActivity activity;

    public OptionSelectListener(FeedbackActivity activity) {
        this.activity = activity;
    }

}
