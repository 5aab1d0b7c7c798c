/*
 * Abstract base for activities whose presenter is of type P; it only adds an onStop override that
 * defers to BaseActivity.
 */
package app.base.activity;

import lib.common.core.ui.activity.BaseActivity;
import lib.common.core.ui.mvp.presenter.Presenter;

// 如果Activity中使用了MVP架构，可以继承本类
public abstract class PresenterActivity<P extends Presenter> extends BaseActivity<P> {

    @Override
    public void onStop() {
        super.onStop();
    }
}
