/*
 * Shows the feedback form and leaves the work to its bound FeedbackPresenter. onCreate wires the
 * close, content area, submit and type listeners, restores a saved draft and asks the presenter
 * for the feedback types, which come back through setFeedbackTypes. During a submit, showTip
 * disables the button, and showSubmitResult or resetForm enable it again. The draft is saved on
 * every pause, and a pending submit is cancelled in onDestroy.
 */
package com.welvelix.feedback.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.welvelix.feedback.ui.presenter.FeedbackPresenter;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsList;

import java.io.File;
import java.util.List;

import feedback.ui.listener.FeedbackTypeListener;
import feedback.ui.listener.FinishClickListener;
import feedback.ui.listener.FocusClickListener;
import feedback.ui.listener.SubmitClickListener;
import feedback.ui.view.FeedbackPageView;
import feedback.ui.view.FeedbackView;
import lib.common.base.ui.mvp.view.BindPresenter;
import lib.common.core.Logger;
import lib.common.core.ui.activity.BaseActivity;
import vendor.sdk.feedback.core.FeedbackTypeInfo;
import vpn.flatvpn.proxy.unblock.free.trial.R;

/**
 * Feedback form: content, contact, feedback type and whether to attach the app log. The draft is
 * kept while the page is left unsent.
 */
@BindPresenter(FeedbackPresenter.class)
public class FeedbackActivity extends BaseActivity<FeedbackView> implements FeedbackPageView {
    public static final Logger LOG = Logger.create("FeedbackActivity");

    public EditText contentEditText;
    public EditText contactEditText;
    public CheckBox attachLogCheckBox;
    public FeedbackTypeOptionsList feedbackTypeOptionsList;
    public Button submitButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find nothing.
        setContentView(R.layout.activity_feedback);

        contentEditText = findViewById(R.id.et_content);
        contactEditText = findViewById(R.id.et_contact_method);
        attachLogCheckBox = findViewById(R.id.cb_attach_log);
        feedbackTypeOptionsList = findViewById(R.id.feedback_type_options_list);
        submitButton = findViewById(R.id.btn_submit);

        findViewById(R.id.iv_close).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.v_content_area).setOnClickListener(new FocusClickListener(this));
        submitButton.setOnClickListener(new SubmitClickListener(this));
        feedbackTypeOptionsList.setOptionSelectedListener(new FeedbackTypeListener(this));

        // A null pair means there is no saved draft, and the fields keep their layout defaults.
        Pair<String, String> draft = getPresenter().loadDraft();
        if (draft != null) {
            contentEditText.setText(draft.first);
            contactEditText.setText(draft.second);
        }
        getPresenter().loadFeedbackTypes(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs on every pause, including when the page finishes, so whatever is in the fields then
        // becomes the next draft. After a successful send the content has already been cleared, so
        // only the contact is kept.
        getPresenter().saveDraft(contentEditText.getText().toString(), contactEditText.getText().toString());
    }

    @Override
    public void onDestroy() {
        // The presenter's cancelSubmit runs before the activity's own teardown in super.onDestroy.
        getPresenter().cancelSubmit();
        super.onDestroy();
    }

    @Override
    public Context getContext() {
        // The view interface asks for a context, and the activity itself serves as one.
        return this;
    }

    @Override
    public void setFeedbackTypes(List<FeedbackTypeInfo> feedbackTypeInfos, int selectIndex) {
        feedbackTypeOptionsList.populate(feedbackTypeInfos, selectIndex);
    }

    /**
     * The page has no image strip; the attachments only go with the ticket.
     */
    @Override
    public void showImages(List<File> savedFiles) {
        // Only the number of files is logged; they are not displayed.
        LOG.debug("Attachments: " + savedFiles.size());
    }

    @Override
    public void showTip(String tip) {
        LOG.debug("Sending feedback, task: " + tip);
        // The button stays disabled until showSubmitResult or resetForm, so a second tap cannot
        // start another submit.
        submitButton.setEnabled(false);
    }

    @Override
    public void showSubmitResult(boolean success) {
        submitButton.setEnabled(true);
        // On success the content is cleared before finish, so the draft saved in the following
        // onPause is empty. On failure the text stays for another try.
        if (success) {
            showToast(getString(R.string.toast_feedback_sent));
            contentEditText.setText("");
            finish();
        } else {
            showToast(getString(R.string.toast_feedback_failed));
        }
    }

    @Override
    public void resetForm() {
        submitButton.setEnabled(true);
    }

    public void showToast(String message) {
        // The toast uses the application context, so it does not depend on the activity, which may
        // already be finishing.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
