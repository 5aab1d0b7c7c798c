/*
 * Runtime retention lets BasePresenter.create read it by reflection. @Inherited makes a subclass
 * of an annotated class get the same presenter unless it declares its own.
 */
package lib.common.base.ui.mvp.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import lib.common.core.ui.mvp.presenter.Presenter;

/**
 * Names the presenter class that BaseActivity or BaseFragment creates for the annotated class.
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BindPresenter {
    Class<? extends Presenter> value();
}
