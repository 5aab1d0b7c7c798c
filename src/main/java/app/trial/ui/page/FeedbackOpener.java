package app.trial.ui.page;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.util.Objects;

public final class FeedbackOpener implements View.OnClickListener {
    public final HomeFragment fragment;

    public FeedbackOpener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment frag = this.fragment;
        Objects.requireNonNull(frag);
        Intent intent = new Intent(frag.getActivity(), FeedbackActivity.class);
        // Starts feedback through the host activity, so getActivity() must be non-null here or the
        // call throws.
        frag.getActivity().startActivity(intent);
    }
}
