/*
 * Callback for a successful logout, receiving the parsed response data.
 */
package com.obderen.business.user.ui.setting;

import com.obderen.component.base.mvp.BaseView;

interface SettingView extends BaseView {
    void showLogoutData(LogoutData data);
}
