/*
 * Binds a presenter to its view. takeView stores the view through an unchecked cast to V, then
 * calls onTakeView. dropView first unregisters events, then calls onDetach while view is still
 * set, and only then clears it. The static create reads @BindPresenter from a view class and
 * builds the named presenter with its no-argument constructor.
 */
package lib.common.base.ui.mvp.presenter;

import lib.common.base.ui.mvp.view.BindPresenter;
import lib.common.core.ui.mvp.presenter.Presenter;
import lib.common.core.ui.mvp.view.MvpView;

/**
 * Keeps the bound view in {@link #view}; subclasses override the hooks they need.
 */
public class BasePresenter<V extends MvpView> implements Presenter {
    public V view;

    @Override
    @SuppressWarnings("unchecked")
    public void takeView(Object view) {
        this.view = (V) view;
        onTakeView(this.view);
    }

    @Override
    public void dropView() {
        unregisterEvents();
        onDetach();
        this.view = null;
    }

    public void onTakeView(V view) {
    }

    @Override
    public void loadData() {
    }

    public void unregisterEvents() {
    }

    public void onDetach() {
    }

    /**
     * Creates the presenter that the class's @BindPresenter names, or returns null without one.
     */
    @SuppressWarnings("unchecked")
    public static <P extends Presenter> P create(Class<?> viewClass) {
        BindPresenter bind = viewClass.getAnnotation(BindPresenter.class);
        if (bind == null) {
            return null;
        }
        try {
            return (P) bind.value().newInstance();
        } catch (Exception e) {
            // A presenter that can't be instantiated, for example one without an accessible
            // no-argument constructor, is rethrown as an unchecked exception naming the class.
            throw new IllegalStateException("Cannot create presenter " + bind.value(), e);
        }
    }
}
