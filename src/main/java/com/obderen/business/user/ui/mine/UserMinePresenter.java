/*
 * Refreshes the Mine tab's user data without a loading view: a successful reply is saved into
 * UserConfigManager, then the view redraws from it.
 */
package com.obderen.business.user.ui.mine;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.UserLoginData;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

public class UserMinePresenter extends BasePresenter<UserMineView> {

    /**
     * 刷新用户资料和余额，失败时保留本地数据不提示
     */
    public void fetchUserInfo() {
        RxHttp.post("api/v1/user/info")
                .compose(getComposeView())
                .execute(UserLoginData.class, new ResponseDataCallback<UserLoginData>() {
                    @Override
                    public void onSuccess(UserLoginData data) {
                        // Saving comes first because showUserInfo reads the manager, not the
                        // reply.
                        UserConfigManager.getInstance().updateUserData(data);
                        // The view check matters because the tab may be gone when the reply
                        // arrives.
                        if (getView() != null) getView().showUserInfo();
                    }

                    @Override
                    public boolean onFail(int code, String msg) {
                        return true;
                    }
                });
    }
}
