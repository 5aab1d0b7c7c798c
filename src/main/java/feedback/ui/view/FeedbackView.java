/*
 * Despite its name, this interface extends Presenter. It lists the presenter operations the
 * feedback screen calls: loading types and a draft, managing attachments and the remark, choosing
 * a type, submitting and cancelling.
 */
package feedback.ui.view;

import android.util.Pair;

import lib.common.core.ui.mvp.presenter.Presenter;
import vendor.sdk.feedback.core.FeedbackTypeInfo;

import java.io.File;

public interface FeedbackView extends Presenter {

    void loadFeedbackTypes(String selectedTypeKey);

    Pair<String, String> loadDraft();

    void addAttachment(File file);

    void removeAttachment(File file);

    void setRemark(String remark);

    /**
     * Keeps the unsent content and contact method as the draft.
     */
    void saveDraft(String content, String contactMethod);

    void selectFeedbackType(FeedbackTypeInfo feedbackTypeInfo);

    void submitFeedback(String content, String contact, boolean attachLog);

    void cancelSubmit();
}
