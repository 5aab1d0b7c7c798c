/*
 * Follows the same presenter steps as BaseActivity: create and bind in onCreate, loadData on every
 * onStart, dropView in onDestroy, all skipped when create returns null. rootView is set only in
 * onViewCreated.
 */
package lib.common.core.ui.mvp.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import lib.common.base.ui.mvp.presenter.BasePresenter;
import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * Base of the app's fragments: creates the presenter named by @BindPresenter and keeps the view
 * that onCreateView returned.
 */
public class BaseFragment<P extends Presenter> extends Fragment {
    public View rootView;
    public P presenter;

    public P getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getClass is the concrete fragment class, so each subclass gets its own presenter type.
        presenter = BasePresenter.create(getClass());
        if (presenter != null) {
            presenter.takeView(this);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // Runs on every start, so it can load more than once per fragment.
            presenter.loadData();
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            presenter.dropView();
        }
        super.onDestroy();
    }

    public <T extends View> T findViewById(int id) {
        // Searches only the fragment's own view, not the activity's. It gives null before
        // onViewCreated has run or when the id is absent.
        return rootView == null ? null : rootView.findViewById(id);
    }
}
