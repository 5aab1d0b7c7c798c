/*
 * Base fragment for a presenter of type P that adds a typed view lookup.
 */
package app.base.fragment;

import android.view.View;

import lib.common.core.ui.mvp.presenter.Presenter;
import lib.common.core.ui.mvp.view.BaseFragment;

// 如果Fragment中使用了MVP架构，可以继承本类
public class PresenterFragment<P extends Presenter> extends BaseFragment<P> {

    /**
     * Searches rootView with an unchecked cast to T. Returns null before rootView is set, or when
     * no view has the id.
     */
    public final <T extends View> T findView(int viewId) {
        View view = rootView;
        if (view != null) {
            return view.findViewById(viewId);
        }
        return null;
    }
}
