/*
 * Click listener that moves focus to the activity's content field and asks the input method to
 * show the soft keyboard for it.
 */
package feedback.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class FocusClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FocusClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.contentEditText.requestFocus();
        // 弹出键盘
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // When no input method service is returned, the keyboard request is skipped but focus has
        // still moved. SHOW_IMPLICIT marks the request as not made explicitly by the user, so the
        // system may decline it.
        if (imm != null) {
            imm.showSoftInput(activity.contentEditText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
