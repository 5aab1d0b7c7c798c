package feedback.ui.view;

import android.util.Pair;

import lib.common.core.ui.mvp.presenter.Presenter;
import vendor.sdk.feedback.core.FeedbackTypeInfo;

import java.io.File;

public interface FeedbackView extends Presenter {

    void showTitle(String title);

    Pair<String, String> getAppInfo();

    void showLogFile(File logFile);

    void showScreenshot(File screenshot);

    void showMessage(String tip);

    /**
     * Both the contact and the feedback type are passed as plain strings.
     */
    void showContactInfo(String contact, String feedbackTypeInfo);

    void showFeedbackType(FeedbackTypeInfo feedbackTypeInfo);

    /**
     * attachLog decides whether a log file goes with the submission.
     */
    void submitFeedback(String content, String contact, boolean attachLog);

    void cancelSubmit();
}
