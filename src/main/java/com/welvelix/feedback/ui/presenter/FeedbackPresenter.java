/*
 * Keeps the state of one feedback form between its page view and a background send task: the
 * attachment list, the chosen feedback type and a remark. It loads the type list from the
 * FeedbackConfig provider and preselects one by key. It reads and writes a two-field draft in the
 * "feedback_draft" preferences. On submit it bundles the form and that state into a
 * SendFeedbackTask run through AsyncTasks. Most methods do nothing, or return null, while no view
 * is attached, since they reach the page only through the view field.
 */
package com.welvelix.feedback.ui.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Pair;

import lib.common.base.AsyncTasks;
import lib.common.core.Logger;
import lib.common.core.PreferenceEditorProvider;
import lib.common.base.ui.mvp.presenter.BasePresenter;
import lib.common.core.ui.mvp.view.MvpView;
import lib.core.common.util.ConfigUtils;
import vendor.sdk.feedback.core.FeedbackTypeInfo;
import vendor.sdk.feedback.core.FeedbackConfig;
import feedback.submit.SendFeedbackTask;
import feedback.ui.view.FeedbackPageView;
import feedback.ui.view.FeedbackView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FeedbackPresenter extends BasePresenter implements FeedbackView {
    public static final Logger LOG = Logger.create("FeedbackPresenter");
    /**
     * Handed by reference to each send task as its images.
     */
    public List<File> attachments;
    /**
     * Set by selectFeedbackType or by a key match in loadFeedbackTypes; while it is null,
     * submitFeedback sends no type key.
     */
    public FeedbackTypeInfo selectedType;
    public String remark;
    /**
     * The task most recently started by submitFeedback; cancelSubmit sets it back to null.
     */
    public SendFeedbackTask submitTask;

    @Override
    public void onTakeView(MvpView attachedView) {
        // A fresh list on each attach. addAttachment, removeAttachment and submitFeedback use it, so
        // they must run after attach.
        this.attachments = new ArrayList();
    }

    @Override
    public void selectFeedbackType(FeedbackTypeInfo info) {
        this.selectedType = info;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public void loadFeedbackTypes(String typeKey) {
        FeedbackPageView current = (FeedbackPageView)this.view;
        if (current != null) {
            FeedbackConfig.Provider typeSource = FeedbackConfig.getInstance(current.getContext()).provider;
            List<FeedbackTypeInfo> list = typeSource == null ? null : typeSource.getDefaultTypeList();
            // A null provider, a null list or an empty list leaves the view untouched.
            if (list != null && list.size() > 0) {
                // Preselect the first type whose key matches
                int selectedIndex = -1;
                for (int i = 0; i < list.size(); ++i) {
                    FeedbackTypeInfo info = list.get(i);
                    // Example: with keys "bug" and "idea" and typeKey "IDEA", the match is at
                    // index 1, so selectedType becomes the "idea" entry.
                    if (info.key.equalsIgnoreCase(typeKey)) {
                        this.selectedType = info;
                        selectedIndex = i;
                        break;
                    }
                }
                // The index stays -1 when no key matches, and selectedType then keeps whatever it
                // held before.
                current.setFeedbackTypes(list, selectedIndex);
            }
        }
    }

    @Override
    public Pair<String, String> loadDraft() {
        FeedbackPageView view = (FeedbackPageView)this.view;
        if (view == null) {
            // Returns null rather than a pair of nulls when no view is attached.
            return null;
        } else {
            SharedPreferences contentPrefs = view.getContext().getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
            // Each value is null until saveDraft has saved it.
            String content = contentPrefs == null ? null : contentPrefs.getString("content", null);
            // Reads the same preferences file as above, so both values come from one store.
            SharedPreferences contactPrefs = view.getContext().getSharedPreferences("feedback_draft", Context.MODE_PRIVATE);
            String contactMethod = contactPrefs == null ? null : contactPrefs.getString("contact_method", null);
            return new Pair<>(content, contactMethod);
        }
    }

    @Override
    public void addAttachment(File file) {
        // A null or missing file is skipped, but the view is still refreshed with the current
        // list.
        if (file != null && file.exists()) {
            this.attachments.add(file);
        }

        FeedbackPageView feedbackPageView = (FeedbackPageView)this.view;
        if (feedbackPageView != null) {
            feedbackPageView.showImages(this.attachments);
        }
    }

    @Override
    public void saveDraft(String content, String contactMethod) {
        FeedbackPageView feedbackPageView = (FeedbackPageView)this.view;
        if (feedbackPageView != null) {
            // Two separate edits, each applied asynchronously. The keys match the ones loadDraft
            // reads.
            SharedPreferences.Editor editor = DraftPrefsHolder.prefs.edit(feedbackPageView.getContext());
            if (editor != null) {
                editor.putString("content", content);
                editor.apply();
            }

            editor = DraftPrefsHolder.prefs.edit(feedbackPageView.getContext());
            if (editor != null) {
                editor.putString("contact_method", contactMethod);
                editor.apply();
            }

        }
    }

    @Override
    public void submitFeedback(String content, String contactMethod, boolean sendLog) {
        FeedbackPageView current = (FeedbackPageView) this.view;
        if (current == null) {
            return;
        }

        // With no network the form is reset and no task is created, so submitTask keeps its
        // previous value.
        if(!ConfigUtils.isNetworkAvailable(current.getContext())) {
            current.resetForm();
            return;
        }

        String selectedTypeKey = null;
        if (this.selectedType != null) {
            selectedTypeKey = this.selectedType.key;
        }

        submitTask = new SendFeedbackTask(current.getContext(), content, contactMethod, sendLog, selectedTypeKey);
        submitTask.remark = remark;
        // The task gets the same list object that addAttachment and removeAttachment change.
        submitTask.images = attachments;
        submitTask.callback = this.callback;
        AsyncTasks.execute(submitTask);
    }

    @Override
    public void removeAttachment(File file) {
        // remove matches by File.equals, so a different File object with the same path is also
        // removed. A file not in the list changes nothing, yet the view is still refreshed.
        this.attachments.remove(file);
        FeedbackPageView feedbackPageView = (FeedbackPageView)this.view;
        if (feedbackPageView != null) {
            feedbackPageView.showImages(this.attachments);
        }

    }

    @Override
    public void cancelSubmit() {
        if (submitTask != null) {
            // The callback is cleared before cancelling, so the task no longer holds this
            // presenter's listener, whatever state it reaches.
            submitTask.callback = null;
            submitTask.cancel(true);
            submitTask = null;
        }
    }

    /**
     * One listener per presenter, shared by every task that submitFeedback starts.
     */
    public final SendFeedbackTask.FeedbackCallback callback = new SendFeedbackListener(this);

    /**
     * Hands the send task the presenter, whose view shows the progress and the result.
     */
    public static class SendFeedbackListener implements SendFeedbackTask.FeedbackCallback {
        public final FeedbackPresenter presenter;

        public SendFeedbackListener(FeedbackPresenter presenter) {
            this.presenter = presenter;
        }
    }

    /**
     * The provider is built when this holder class is first used; saveDraft gets both of its
     * editors from it.
     */
    public static class DraftPrefsHolder {
        public static final PreferenceEditorProvider prefs = new PreferenceEditorProvider("feedback_draft");
    }
}
