/*
 * Checks the feedback form on click and hands it to the presenter. The checks run in order:
 * content, contact, contact format, then type selection. The first check that fails shows one
 * toast and stops the submit.
 */
package feedback.ui.listener;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import vendor.sdk.feedback.core.FeedbackTypeInfo;
import vpn.flatvpn.proxy.unblock.free.trial.R;

public class SubmitClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public SubmitClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String content = activity.contentEditText.getText().toString().trim();

        // Content is measured after trimming, so "  hello  " counts as 5 characters and is
        // rejected; the limit 10 is also passed into the toast text.
        if (TextUtils.isEmpty(content) || content.length() < 10) {
            activity.showToast(activity.getString(R.string.toast_too_less_feedback_content, 10));
            return;
        }

        String contact = activity.contactEditText.getText().toString().trim();
        if (TextUtils.isEmpty(contact)) {
            activity.showToast(activity.getString(R.string.toast_empty_contact_method));
            return;
        }

        // Uses the same email and phone patterns that SendFeedbackTask uses to choose its email or
        // phone field.
        if (!Patterns.EMAIL_ADDRESS.matcher(contact).matches() && !Patterns.PHONE.matcher(contact).matches()) {
            activity.showToast(activity.getString(R.string.toast_incorrect_contact_method));
            return;
        }

        // A type must be chosen only when the list actually offers types; with a null or empty
        // list the form submits without one.
        if (activity.feedbackTypeOptionsList.getFeedbackTypeInfos() != null && activity.feedbackTypeOptionsList.getFeedbackTypeInfos().size() > 0) {
            FeedbackTypeInfo selected = activity.feedbackTypeOptionsList.getSelectedFeedbackTypeInfo();
            if (selected == null) {
                activity.showToast(activity.getString(R.string.toast_no_feedback_type_selected));
                return;
            }
        }

        // Only the trimmed content and contact and the checkbox state are passed here; the
        // selected type is not passed.
        activity.getPresenter().submitFeedback(content, contact, activity.attachLogCheckBox.isChecked());
    }
}
