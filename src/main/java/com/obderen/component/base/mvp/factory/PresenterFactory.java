/*
 * Reads the presenter class from a CreatePresenter value, creates it reflectively, attaches the
 * given view and returns it cast to the caller's type.
 */
package com.obderen.component.base.mvp.factory;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.mvp.BaseView;

public class PresenterFactory {

    @SuppressWarnings({"ConstantConditions"})
    public static <P extends BasePresenter> P create(CreatePresenter presenter, BaseView baseView) {
        if (presenter != null) {
            Class<? extends BasePresenter> presenterClass = presenter.value();
            if (presenterClass != null) {
                try {
                    // newInstance needs an accessible no-argument constructor; any failure is
                    // printed and rethrown as RuntimeException, while a null presenter or null
                    // class returns null.
                    BasePresenter basePresenter = presenterClass.newInstance();
                    basePresenter.attachViewToPresenter(baseView);
                    return (P) basePresenter;
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new RuntimeException("Presenter创建失败!，检查是否声明了@CreatePresenter(xx.class)注解");
                }
            }
        }
        return null;
    }
}
