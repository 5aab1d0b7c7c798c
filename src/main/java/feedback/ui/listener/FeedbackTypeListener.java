/*
 * Holds the feedback activity for a listener of option selections in the feedback type list. The
 * class declares no methods of its own.
 */
package feedback.ui.listener;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsList;

public class FeedbackTypeListener implements FeedbackTypeOptionsList.OptionSelectedListener {
    public final FeedbackActivity activity;

    public FeedbackTypeListener(FeedbackActivity activity) {
        this.activity = activity;
    }

}
