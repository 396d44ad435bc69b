/*
 * Shows the about page: the app name and version, two links that open agreement pages in the
 * in-app browser, and customer-service contacts fetched by AboutPresenter. initDataBindingContent
 * starts the request, and the presenter answers later through showContact, which fills the text
 * views bound in setDataBindingContent. The binding must exist before initDataBindingContent runs,
 * since that method writes to mBinding.
 */
package com.obderen.business.user.ui.setting;

import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivityAboutUsBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.mob.utils.MobSupplierAgent;

@Route(path = RouteConstant.USER_ABOUT_US_ACTIVITY)
@CreatePresenter(AboutPresenter.class)
public class AboutUsActivity extends BaseActivity<AboutPresenter>
        implements AboutView {

    private int iconTapCount;
    private long tapWindowStart;
    /**
     * Set by setDataBindingContent and null until then; every view access in this class goes
     * through it.
     */
    private ActivityAboutUsBinding mBinding;
    private int baseUrlIndex = 0;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_about_us);
    }

    @Override
    protected String getPageCode() {
        return "ABOUT_US";
    }

    @Override
    protected void initDataBindingContent() {
        // App name and version joined by one space, both read from MobSupplierAgent for this
        // context.
        mBinding.tvAppInfo.setText(MobSupplierAgent.getInstance().getAppName(this)
                + " " + MobSupplierAgent.getInstance().getAppVersion(this));
        mBinding.tvAboutProtocol.setText("《用户协议》");
        mBinding.tvAboutPrivacy.setText("《隐私政策》");
        // Empty listener, so countIconTap is never reached from this icon.
        mBinding.ivAppIcon.setOnClickListener(v -> {

        });
        // The request is asynchronous, so contact text appears only when the response arrives and
        // showContact runs.
        getPresenter().getCustomerService();
        // Each link passes a page title and a fixed address to the shared web-browser route.
        mBinding.tvAboutProtocol.setOnClickListener(v ->
                RouteClient.getInstance().gotoWebBrowser(this, "用户协议",
                        "http://api.reader.example/native/user.html"));
        mBinding.tvAboutPrivacy.setOnClickListener(v ->
                RouteClient.getInstance().gotoWebBrowser(this, "隐私协议",
                        "http://api.reader.example/native/privacy.html"));
    }

    /**
     * Puts the QQ value in the first view and the phone value in the second. When only phone is
     * non-empty, it moves up into the first view under the second view's label. When both are
     * empty, nothing is set. TextUtils.isEmpty treats null and empty strings alike, so either form
     * counts as absent.
     */
    @Override
    public void showContact(String qq, String phone) {
        if (!TextUtils.isEmpty(qq)) {
            mBinding.tvAboutQq.setText("客服QQ：" + qq);
            if (!TextUtils.isEmpty(phone)) {
                mBinding.tvAboutPhone.setText("客服微信：" + phone);
            }
        } else if (!TextUtils.isEmpty(phone)) {
            mBinding.tvAboutQq.setText("客服微信：" + phone);
        }
    }

    private void countIconTap() {
        if (System.currentTimeMillis() - tapWindowStart > 10 * 1000) {
            tapWindowStart = System.currentTimeMillis();
            iconTapCount = 0;
            return;
        }

        iconTapCount += 1;
        if (iconTapCount < 5)
            return;

        switchBaseUrl();
    }

    /**
     * baseUrlIndex alternates 0,1,0,... so the default branch is never reached; each call flips
     * between the two hosts.
     */
    private void switchBaseUrl() {
        String baseUrl;
        switch (baseUrlIndex++ % 2) {
            case 0:
                baseUrl = "https://testapi.staging.example";
                ToastUtils.showToast(this, "当前切换到测试服域名");
                break;
            case 1:
                baseUrl = "https://testapi.blocked.example";
                ToastUtils.showToast(this, "当前切换到被封域名，访问域名会失效，域名策略修正到正式域名");
                break;
            default:
                baseUrl = "http://api.reader.example";
                break;
        }

        RxHttp.getInstance().setBaseUrl(baseUrl);
    }
}
