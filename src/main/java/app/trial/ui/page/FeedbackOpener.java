/*
 * Click listener on the home page that starts FeedbackActivity from the fragment's host activity.
 */
package app.trial.ui.page;

import android.content.Intent;
import android.view.View;


import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.util.Objects;

public final class FeedbackOpener implements View.OnClickListener {
    public final HomeFragment fragment;

    public FeedbackOpener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(fragment);
        // The fragment must be attached, since both the Intent's context and the launch use its
        // activity.
        Intent intent = new Intent(fragment.getActivity(), FeedbackActivity.class);
        fragment.getActivity().startActivity(intent);
    }
}
