/*
 * Callback the Mine presenter uses to redraw from stored user data.
 */
package com.obderen.business.user.ui.mine;

import com.obderen.component.base.mvp.BaseView;

public interface UserMineView extends BaseView {
    void showUserInfo();
}
