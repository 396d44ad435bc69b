/*
 * Issues the three login-screen requests: sendCode, login by phone and code, and bindPhone. login
 * and bindPhone both mark the user as logged in and store the returned data in UserConfigManager
 * before telling the view, so showLoginSuccess and later pages read the new state.
 */
package com.obderen.business.user.ui.login;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.UserEntity;
import com.obderen.component.common.entity.UserLoginData;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

public class PhoneLoginPresenter extends BasePresenter<PhoneLoginView> {

    public void sendCode(String mobile) {
        RxHttp.post("api/v1/user/send/code")
                .setLoadingView(getContext(), "发送中...")
                .addParams("mobile", mobile)
                .compose(getComposeView())
                .execute(Object.class, new ResponseDataCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // The view may be gone by the time the reply arrives, hence the null
                        // check.
                        if (getView() != null) getView().showCodeSent();
                    }
                });
    }

    /**
     * 登录状态随用户数据一起保存，其他页面从UserConfigManager读取
     */
    public void login(String mobile, String code) {
        RxHttp.post("api/v1/user/login/mobile")
                .setLoadingView(getContext(), "登录中...")
                .addParams("mobile", mobile)
                .addParams("code", code)
                .compose(getComposeView())
                .execute(UserLoginData.class, new ResponseDataCallback<UserLoginData>() {
                    @Override
                    public void onSuccess(UserLoginData data) {
                        // The login flag is set before the data is stored, and both happen before
                        // the view is told.
                        UserConfigManager.getInstance().setIsLogin(1).updateUserData(data);
                        if (getView() != null) getView().showLoginSuccess();
                    }
                });
    }

    /**
     * 绑定手机号(registerType 2)，绑定后的账号即为登录账号；返回的用户资料不带token，沿用当前token
     */
    public void bindPhone(String mobile, String code) {
        RxHttp.post("api-mobile/user/bind")
                .setLoadingView(getContext(), "绑定中...")
                .addParams("registerNo", mobile)
                .addParams("registerType", "2")
                .addParams("code", code)
                .compose(getComposeView())
                .execute(UserEntity.class, new ResponseDataCallback<UserEntity>() {
                    @Override
                    public void onSuccess(UserEntity entity) {
                        // The bind response is a bare user, so it is wrapped in a new
                        // UserLoginData with only user_info set, which is the shape updateUserData
                        // takes.
                        UserLoginData data = new UserLoginData();
                        data.user_info = entity;
                        UserConfigManager.getInstance().setIsLogin(1).updateUserData(data);
                        if (getView() != null) getView().showLoginSuccess();
                    }
                });
    }
}
