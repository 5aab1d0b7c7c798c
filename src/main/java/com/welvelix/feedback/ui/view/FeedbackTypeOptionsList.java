/*
 * Shows feedback types as a column of rows, each with a label and a radio button, and keeps at
 * most one row checked. populate rebuilds the rows from a list and a preselected index, storing
 * each row's position in its tag. onClick reads that tag back to move the check and passes the
 * chosen type to the presenter through the activity held by the listener. selectedView,
 * selectedIndex and optionViews describe the current rows and are reset by each populate that
 * draws rows. With one type or none, the options area is hidden.
 */
package com.welvelix.feedback.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import lib.common.core.Logger;
import vendor.sdk.feedback.core.FeedbackTypeInfo;
import feedback.ui.listener.FeedbackTypeListener;
import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

import vpn.flatvpn.proxy.unblock.free.trial.R;

public class FeedbackTypeOptionsList extends FrameLayout implements View.OnClickListener {
    @SuppressWarnings("unused")
    private static final Logger LOG = Logger.create("FeedbackTypeOptionsList");
    /**
     * The row whose radio button is checked, or null when none is.
     */
    public View selectedView;
    public LinearLayout optionsContainer;
    public List<FeedbackTypeInfo> feedbackTypeInfos = new ArrayList();
    public int selectedIndex = -1;
    public OptionSelectedListener optionSelectedListener;
    public List<View> optionViews = new ArrayList();

    public FeedbackTypeOptionsList(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this view as root adds the layout's content as its children. If the
        // container id is absent, optionsContainer stays null and populate draws nothing.
        View root = ((LayoutInflater)this.getContext().getSystemService("layout_inflater")).inflate(R.layout.view_feedback_type_options_list, this);
        LinearLayout options = root.findViewById(R.id.ll_feedback_type_options);
        if (options != null) {
            this.optionsContainer = options;
        }

    }

    private void setOptionItemAsUnselected(View optionView) {
        RadioButton radioButton = optionView.findViewById(R.id.rb_selected_feedback_type);
        radioButton.setChecked(false);
    }

    private void setOptionItemSelected(View optionView) {
        RadioButton radioButton = optionView.findViewById(R.id.rb_selected_feedback_type);
        radioButton.setChecked(true);
    }

    public void populate(List<FeedbackTypeInfo> feedbackTypeInfos, int selectedIndex) {
        // The list and index are stored even when no rows are drawn. For a one-item list with
        // index 0, getSelectedFeedbackTypeInfo still returns that item.
        this.feedbackTypeInfos = feedbackTypeInfos;
        this.selectedIndex = selectedIndex;
        if (this.optionsContainer != null && feedbackTypeInfos != null) {
            // Rows are drawn only for two or more types. Otherwise the container is hidden and any
            // earlier rows are left inside it.
            if (feedbackTypeInfos.size() > 1) {
                this.optionsContainer.removeAllViews();
                this.selectedView = null;
                this.optionViews = new ArrayList();
                List<FeedbackTypeInfo> types = this.feedbackTypeInfos;
                if (types != null && types.size() != 0) {
                    LayoutInflater inflater = LayoutInflater.from(this.getContext());
                    int size = types.size();

                    for(int i = 0; i < size; ++i) {
                        FeedbackTypeInfo info = types.get(i);
                        View optionView = inflater.inflate(R.layout.view_feedback_type_item, this.optionsContainer, false);
                        TextView tvName = optionView.findViewById(R.id.tv_feedback_type_name);
                        tvName.setText(info.label);
                        // The tag holds the row's position as an Integer, which onClick unboxes to
                        // find the type.
                        optionView.setTag(i);
                        optionView.setOnClickListener(this);
                        // The last row hides its bottom divider.
                        if (i == size - 1) {
                            optionView.findViewById(R.id.tv_feedback_type_bottom_line).setVisibility(View.GONE);
                        }

                        this.optionsContainer.addView(optionView);
                        this.optionViews.add(optionView);
                        // Example: with three types and selectedIndex 1, row 1 is checked and
                        // becomes selectedView, and rows 0 and 2 are unchecked. With -1, no row is
                        // checked and selectedView stays null.
                        if (i == this.selectedIndex) {
                            this.setOptionItemSelected(optionView);
                            this.selectedView = optionView;
                        } else {
                            this.setOptionItemAsUnselected(optionView);
                        }
                    }

                }
                this.optionsContainer.setVisibility(VISIBLE);
            } else {
                this.optionsContainer.setVisibility(GONE);
            }
        }
    }

    public List<FeedbackTypeInfo> getFeedbackTypeInfos() {
        return this.feedbackTypeInfos;
    }

    public FeedbackTypeInfo getSelectedFeedbackTypeInfo() {
        List<FeedbackTypeInfo> infos = this.feedbackTypeInfos;
        // Returns null for index -1, for an index past the end, or when there is no list.
        if (infos != null && this.selectedIndex >= 0 && this.selectedIndex < infos.size()) {
            return infos.get(this.selectedIndex);
        } else {
            return null;
        }
    }

    @Override
    public void onClick(View v) {
        View selectedView = this.selectedView;
        // Tapping the row that is already checked does nothing.
        if (selectedView != v) {
            if (selectedView != null) {
                this.setOptionItemAsUnselected(selectedView);
            }
            this.selectedView = v;
            this.setOptionItemSelected(v);
            int selectedIndex = (Integer)this.selectedView.getTag();
            List<FeedbackTypeInfo> infos = this.feedbackTypeInfos;
            if (infos != null && selectedIndex >= 0 && selectedIndex < infos.size()) {
                FeedbackTypeInfo optionInfo = infos.get(selectedIndex);
                // Without a listener the check still moves, but selectedIndex and the presenter's
                // type stay unchanged.
                if (this.optionSelectedListener != null) {
                    OptionSelectedListener listener = this.optionSelectedListener;
                    // The listener must be a FeedbackTypeListener, because this cast fails for any
                    // other implementation.
                    FeedbackTypeListener feedbackTypeListener = (FeedbackTypeListener) listener;
                    FeedbackActivity.LOG.debug("selected option index: " + selectedIndex);
                    // selectedIndex is updated only after the presenter has been given the new
                    // type.
                    feedbackTypeListener.activity.getPresenter().selectFeedbackType(optionInfo);
                    this.selectedIndex = selectedIndex;
                }
            }
        }
    }

    public void setOptionSelectedListener(OptionSelectedListener listener) {
        this.optionSelectedListener=listener;
    }

    /**
     * Declares no methods; onClick reaches the activity only by casting an instance to
     * FeedbackTypeListener.
     */
    public interface OptionSelectedListener {
    }
}
