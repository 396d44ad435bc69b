/*
 * Callbacks for the loaded sign screen data and for a completed sign-in.
 */
package com.obderen.business.user.ui.task;

import com.obderen.component.base.mvp.BaseView;

public interface UserSignView extends BaseView {

    void showUserSignData(UserSignData data);

    void onSignIn(UserSignInData data);
}
