/*
 * The presenter comes from BasePresenter.create on the runtime class. It is bound in onCreate,
 * asked to load on every onStart and unbound in onDestroy; with none, all three steps are skipped.
 * onPause sets paused and onResume clears it. onResume then either recreates the activity or runs
 * and empties the queued results.
 */
package lib.common.core.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import lib.common.base.ui.mvp.presenter.BasePresenter;
import lib.common.core.ui.mvp.presenter.Presenter;
import lib.common.core.ui.mvp.view.MvpActivity;

/**
 * Base of the app's activities: creates the presenter named by @BindPresenter, keeps a paused
 * flag and runs work queued while paused when it resumes. ActivityTracker lists the live ones.
 */
public class BaseActivity<P extends Presenter> extends AppCompatActivity implements MvpActivity<P> {
    public boolean paused;
    public boolean recreatePending;
    /**
     * Each entry's callback must be non-null, or onResume throws when it runs it.
     */
    public final List<PendingResult> pendingResults = new ArrayList<>();
    public P presenter;

    /**
     * Work queued while the activity is paused; the callback runs on the next resume.
     */
    public class PendingResult {
        public int requestCode;
        public int resultCode;
        public Runnable callback;
    }

    @Override
    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass is the concrete subclass, so each screen gets its own presenter type.
        presenter = BasePresenter.create(getClass());
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // Runs on every start, including returns from other screens, not only the first.
            presenter.loadData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared before the queue runs, so callbacks see the activity as resumed.
        paused = false;
        // Set when the locale changed while this activity was in the background.
        if (recreatePending) {
            recreatePending = false;
            recreate();
            // Returning here leaves this instance's pendingResults untouched.
            return;
        }
        // Looping over a copy lets a callback queue new work into the emptied list instead of
        // changing the list being looped, which would throw ConcurrentModificationException.
        List<PendingResult> pending = new ArrayList<>(pendingResults);
        pendingResults.clear();
        for (PendingResult pendingResult : pending) {
            pendingResult.callback.run();
        }
    }

    @Override
    public void onPause() {
        // Already true while super.onPause runs.
        paused = true;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    /**
     * Dismisses the dialog fragment shown under the tag; nothing happens when none is shown.
     */
    public void dismissDialog(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        // instanceof is false for null, so a tag with no fragment does nothing.
        // dismissAllowingStateLoss also works after the state is saved, where dismiss would throw.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }
}
