/*
 * Callback through which AboutPresenter delivers the two contact strings, which are empty when a
 * contact is absent.
 */
package com.obderen.business.user.ui.setting;

import com.obderen.component.base.mvp.BaseView;

interface AboutView extends BaseView {
    void showContact(String qq, String phone);
}
