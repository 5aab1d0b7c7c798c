package lib.common.core.ui.mvp.view;

/**
 * Marker for a view that a presenter drives.
 */
public interface MvpView {
}
