/*
 * Click listener that closes the feedback activity it was given, whichever view was clicked.
 */
package feedback.ui.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class FinishClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FinishClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
