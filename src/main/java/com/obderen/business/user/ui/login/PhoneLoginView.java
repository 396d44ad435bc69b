/*
 * Callbacks the phone login presenter uses: code sent, login or binding done.
 */
package com.obderen.business.user.ui.login;

import com.obderen.component.base.mvp.BaseView;

public interface PhoneLoginView extends BaseView {
    void showCodeSent();

    void showLoginSuccess();
}
