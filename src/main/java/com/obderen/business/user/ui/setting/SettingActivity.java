/*
 * Settings screen that shows the cache size, routes to the record pages, the about page and the
 * app market, clears the cache after a confirmation, and logs out through SettingPresenter. A
 * logout tap disables the button. The presenter then answers with showLogoutData on success or
 * showRequestFail on failure, and the latter re-enables the button.
 */
package com.obderen.business.user.ui.setting;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.user.R;
import com.obderen.business.user.databinding.ActivitySettingBinding;
import com.obderen.business.user.utils.ScoreUtils;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.SupplierConstant;
import com.obderen.component.common.api.TaskAgent;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxbus.RxEvent;
import com.obderen.component.common.utils.FileSizeUtil;
import com.obderen.component.ui.UIDialog;

import org.greenrobot.eventbus.EventBus;

@Route(path = RouteConstant.USER_SETTING_ACTIVITY)
@CreatePresenter(SettingPresenter.class)
public class SettingActivity extends BaseActivity<SettingPresenter>
        implements SettingView {

    private ActivitySettingBinding mBinding;

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_setting);
    }

    @Override
    protected String getPageCode() {
        return "SETTING";
    }

    @Override
    protected void initDataBindingContent() {
        // Logout is offered only if the user is logged in when the screen is built; the check is
        // not repeated later.
        mBinding.tvLogout.setVisibility(UserConfigManager.getInstance().isLogin() ? View.VISIBLE : View.GONE);
        // The cache size from FileSizeUtil is measured once here and is replaced by the fixed zero
        // label after a clear.
        mBinding.tvClearCache.setText(String.format("当前缓存：%s", FileSizeUtil.getTotalCacheSize(this)));
        mBinding.llUserAccountRecord.setOnClickListener(v ->
                RouteClient.getInstance().gotoPaymentRecord(this, 1));
        mBinding.llUserScribeRecord.setOnClickListener(v ->
                RouteClient.getInstance().gotoScribeRecord(this));
        mBinding.llUserClearCache.setOnClickListener(v -> clearAppCache());
        mBinding.llUserAboutUs.setOnClickListener(v -> RouteClient.getInstance().gotoAboutUs(this));
        mBinding.llUserGoodReplay.setOnClickListener(v -> ScoreUtils.goToMarket(this, getPackageName()));
        mBinding.tvLogout.setOnClickListener(v -> {
            // The button stays disabled until a result comes back, so repeated taps cannot start a
            // second logout request.
            mBinding.tvLogout.setEnabled(false);
            getPresenter().logout();
        });
    }

    /**
     * On success it shows a toast, calls TaskAgent.initDailyTask, posts USER_LOGIN_EVENT on the
     * default EventBus so subscribers see the change, then closes the screen. A null payload does
     * nothing, which leaves the button disabled and the screen open.
     */
    @Override
    public void showLogoutData(LogoutData data) {
        if (data != null) {
            ToastUtils.showToast(this, "退出登录成功");
            TaskAgent.getInstance().initDailyTask();
            EventBus.getDefault().post(new RxEvent(SupplierConstant.USER_LOGIN_EVENT));
            finish();
        }
    }

    /**
     * Re-enables logout so the user can try again; the false return is what SettingPresenter's
     * onFail passes back to the HTTP callback.
     */
    @Override
    public boolean showRequestFail(int type, int code, String msg) {
        mBinding.tvLogout.setEnabled(true);
        return false;
    }

    /**
     * Clearing runs only on the positive button, while cancel passes a null listener. The label is
     * set to zero directly rather than measured again.
     */
    private void clearAppCache() {
        new UIDialog.Builder(this)
                .setContent("确定要清除缓存吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确认", (dialog, position) -> {
                    dialog.dismiss();
                    FileSizeUtil.clearAllCache(SettingActivity.this);
                    mBinding.tvClearCache.setText("当前缓存：0K");
                    ToastUtils.showToast(getContext(), "清理缓存成功");
                })
                .show();
    }
}
