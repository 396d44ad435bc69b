/*
 * Performs logout in two steps. It first clears the local login state, then posts to the user-info
 * endpoint behind a loading view. On success it stores the returned data as the user data and
 * hands it to SettingView.
 */
package com.obderen.business.user.ui.setting;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

public class SettingPresenter extends BasePresenter<SettingView> {
    public SettingPresenter() {
    }

    public void logout() {
        // Runs before the request, so the local state is already cleared even when the request
        // fails.
        UserConfigManager.getInstance().logout();
        RxHttp.post("api/v1/user/info")
                .setLoadingView(getContext(), "退出登录...")
                .compose(getComposeView())
                .execute(LogoutData.class, new ResponseDataCallback<LogoutData>() {
                    @Override
                    public void onSuccess(LogoutData data) {
                        UserConfigManager.getInstance().updateUserData(data);
                        if (getView() != null) {
                            getView().showLogoutData(data);
                        }
                    }

                    @Override
                    public boolean onFail(int code, String msg) {
                        // Delegates to showRequestFail with type 0 and returns its result
                        // unchanged.
                        return showRequestFail(0, code, msg);
                    }
                });
    }
}
