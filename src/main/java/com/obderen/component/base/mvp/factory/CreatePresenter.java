package com.obderen.component.base.mvp.factory;

import com.obderen.component.base.mvp.BasePresenter;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the presenter of an Activity or Fragment; read at run time by PresenterFactory.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface CreatePresenter {
    /**
     * RUNTIME retention keeps the annotation visible to reflection at run time.
     */
    Class<? extends BasePresenter> value();
}
