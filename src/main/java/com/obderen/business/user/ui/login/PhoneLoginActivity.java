/*
 * Serves both phone login and phone binding from one screen, chosen by the PAGE_ACTION extra read
 * into mPageAction. That value picks the title, button text, page code, toast and presenter
 * method. The send-code view counts down only after the presenter reports the code as sent, and
 * sendCode ignores clicks while the countdown runs. login checks the phone, the code and the
 * agreement box in that order and stops at the first failure; on success the page posts a login
 * event and closes.
 */
package com.obderen.business.user.ui.login;

import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivityPhoneLoginBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.ApiConstant;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机验证码登录，page_action 1 登录，2 绑定手机号
 */
@Route(path = RouteConstant.USER_PHONE_LOGIN_ACTIVITY)
@CreatePresenter(PhoneLoginPresenter.class)
public class PhoneLoginActivity extends BaseActivity<PhoneLoginPresenter> implements PhoneLoginView {

    private ActivityPhoneLoginBinding mBinding;
    /**
     * 1 logs in and 2 binds; any other value behaves as login, since every check is only "== 2".
     */
    private int mPageAction;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_phone_login);
    }

    @Override
    protected String getPageCode() {
        // mPageAction is 0 until initDataBindingContent reads the extra, so a call before that
        // returns USER_LOGIN.
        return mPageAction == 2 ? "USER_BIND_PHONE" : "USER_LOGIN";
    }

    @Override
    protected void initDataBindingContent() {
        mPageAction = getIntent().getIntExtra(RouteConstant.PAGE_ACTION, 1);
        mBinding.title.setText(mPageAction == 2 ? "绑定手机号" : "手机号登录");
        mBinding.btnUserLogin.setText(mPageAction == 2 ? "绑定" : "登录");
        mBinding.tvUserLoginSendCode.setPrefixCountdown("");
        mBinding.tvUserLoginSendCode.setSuffixCountdown("s后重发");
        // 倒计时中点击不结束倒计时，也不再发送
        mBinding.tvUserLoginSendCode.setCountdownFinishedWhenClick(false);
        // When the countdown ends the text becomes 重新获取, and the view can be tapped to send again.
        mBinding.tvUserLoginSendCode.setCountdownCallback(isClick -> mBinding.tvUserLoginSendCode.setText("重新获取"));
        mBinding.tvUserLoginSendCode.setOnClickListener(v -> sendCode());
        mBinding.btnUserLogin.setOnClickListener(v -> login());
        mBinding.tvUserLoginProtocol.setOnClickListener(v ->
                RouteClient.getInstance().gotoWebBrowser(this, "用户协议", ApiConstant.PROTOCOL_URL));
        mBinding.tvUserLoginPrivacy.setOnClickListener(v ->
                RouteClient.getInstance().gotoWebBrowser(this, "隐私政策", ApiConstant.PRIVACY_URL));
    }

    private void sendCode() {
        // The guard stops a second request while the 60-second countdown started in showCodeSent
        // is running.
        if (mBinding.tvUserLoginSendCode.isCountdownRunning()) return;
        String mobile = mBinding.etUserLoginMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        getPresenter().sendCode(mobile);
    }

    private void login() {
        String mobile = mBinding.etUserLoginMobile.getText().toString().trim();
        String code = mBinding.etUserLoginCode.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showToast(this, "请输入验证码");
            return;
        }
        // The agreement box is checked only here, not before a code is sent.
        if (!mBinding.cbLoginChecked.isChecked()) {
            ToastUtils.showToast(this, "请先阅读并同意用户协议和隐私政策");
            return;
        }
        if (mPageAction == 2) {
            getPresenter().bindPhone(mobile, code);
        } else {
            getPresenter().login(mobile, code);
        }
    }

    @Override
    public void showCodeSent() {
        ToastUtils.showToast(this, "验证码已发送");
        // The countdown starts only after the server confirms, so a failed send leaves the view
        // ready to tap again.
        mBinding.tvUserLoginSendCode.startCountdown(60);
    }

    @Override
    public void showLoginSuccess() {
        ToastUtils.showToast(this, mPageAction == 2 ? "绑定成功" : "登录成功");
        // Event 200: the account changed, as after a logout, so the shelf reloads.
        EventBus.getDefault().post(new RxEvent(SupplierConstant.USER_LOGIN_EVENT));
        finish();
    }
}
