package com.obderen.business.user.ui.profile;

import com.obderen.component.base.mvp.BaseView;

/**
 * Result callbacks for UserProfilePresenter; the bind results default to no-ops for screens that
 * never bind.
 */
public interface UserProfileView extends BaseView {
    void showUserProfileEdited(int type, String content);

    default void showBindResult() {
    }

    default void showBindError() {
    }
}
