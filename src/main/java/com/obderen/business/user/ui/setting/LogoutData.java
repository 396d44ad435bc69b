/*
 * A UserLoginData subtype with no extra members, used as the type SettingPresenter parses the
 * logout response into.
 */
package com.obderen.business.user.ui.setting;

import com.obderen.component.common.entity.UserLoginData;

public class LogoutData extends UserLoginData {
    public LogoutData() {
    }
}
