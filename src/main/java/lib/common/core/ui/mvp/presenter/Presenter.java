package lib.common.core.ui.mvp.presenter;

/**
 * What the base activity and fragment call on the presenter that their @BindPresenter names.
 */
public interface Presenter {

    /**
     * Binds the view (the activity or fragment) right after the presenter is created.
     */
    void takeView(Object view);

    /**
     * Runs each time the view starts, so it may run more than once.
     */
    void loadData();

    /**
     * Unbinds the view when it is destroyed.
     */
    void dropView();
}
