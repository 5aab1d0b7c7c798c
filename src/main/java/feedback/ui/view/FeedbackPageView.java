/*
 * View contract the feedback screen implements for its presenter. It renders the type list with a
 * selected index, image thumbnails from saved files, a progress tip and the submit result, and it
 * can reset the form.
 */
package feedback.ui.view;

import android.content.Context;

import lib.common.core.ui.mvp.view.MvpView;
import vendor.sdk.feedback.core.FeedbackTypeInfo;

import java.io.File;
import java.util.List;

public interface FeedbackPageView extends MvpView {
    Context getContext();

    void setFeedbackTypes(List<FeedbackTypeInfo> feedbackTypeInfos, int selectIndex);

    void showImages(List<File> savedFiles);

    void showTip(String tip);

    void showSubmitResult(boolean succeeded);

    void resetForm();
}
