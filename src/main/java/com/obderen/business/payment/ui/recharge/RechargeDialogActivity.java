/*
 * Bottom-anchored recharge sheet built on the same presenter as the full page. It shows at most
 * four packages and the combined balance, and the back key is ignored. Paying requires login; a
 * logged-out user is routed to login with this page's code. The "more" link opens the full
 * recharge page for the same book id. A successful pay result finishes the sheet with RESULT_OK,
 * and finish plays the bottom slide animation.
 */
package com.obderen.business.payment.ui.recharge;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.payment.R;
import com.obderen.business.payment.databinding.ActivityRechargeDialogBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.mob.MobConstant;

import java.util.List;

@Route(path = RouteConstant.PAYMENT_RECHARGE_DIALOG_ACTIVITY)
@CreatePresenter(RechargePresenter.class)
public class RechargeDialogActivity extends BaseActivity<RechargePresenter> implements RechargeView {
    private ActivityRechargeDialogBinding mBinding;
    private RechargeAdapter mRechargeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The slide animation is set before super.onCreate so it is in place for the sheet's
        // entry.
        super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        getPresenter().initRecharge(getIntent());
        // The limit is set before the first fetch so that trimming and default selection both work
        // within four items.
        getPresenter().setMaxItemCount(4);
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recharge_dialog);
        final DisplayMetrics dm = new DisplayMetrics();
        // Real metrics count the whole display, so the window spans the full screen width, and
        // Gravity.BOTTOM pins it to the bottom edge.
        getWindow().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dm.widthPixels;
        params.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(params);
    }

    @Override
    protected void initDataBindingContent() {
        // For example, 100 coins and 50 coupons show as "余额：100书币+50阅读券".
        mBinding.tvRechargeBalance.setText(String.format("余额：%s书币+%s阅读券", UserConfigManager.getInstance().getCoin(), UserConfigManager.getInstance().getCoupons()));
        mRechargeAdapter = new RechargeAdapter(null);
        mRechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            mRechargeAdapter.setSelectedItem(position);
            getPresenter().setRechargeProduct(mRechargeAdapter.getItem(position));
        });
        mBinding.rvRecharge.setLayoutManager(new GridLayoutManager(this, 2));
        mBinding.rvRecharge.setAdapter(mRechargeAdapter);
        getPresenter().fetchRechargeList();
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        mBinding.ivRechargeClose.setOnClickListener(view -> {
            finish();
        });
        mBinding.tvRechargeMore.setOnClickListener(view -> {
            // The book id from this sheet's intent is passed on to the full recharge page.
            RouteClient.getInstance().gotoRecharge(this, getPresenter().getBookId());
        });
        mBinding.rgRecharge.setOnCheckedChangeListener((group, checkedId) -> {
            getPresenter().setPayChannel(checkedId == R.id.rb_wechat_recharge ? "1" : "2");
        });
        mBinding.btnPay.setOnClickListener(view -> {
            if (UserConfigManager.getInstance().isLogin()) {
                // Passes false for showPayResult, while the full page passes true.
                getPresenter().payByApp(this, false);
            } else {
                RouteClient.getInstance().gotoLogin(this, getPageCode());
            }
        });
    }

    @Override
    public void showRechargeList(int selectedPosition, List<RechargeData> list) {
        // Unlike the full page, this method has no empty-list handling, so an empty list simply
        // shows an empty grid.
        mRechargeAdapter.selectedPosition = selectedPosition;
        mRechargeAdapter.setNewInstance(list);
    }

    @Override
    public boolean showRequestFail(int requestCode, int errorCode, String message) {
        // Failures show nothing in this sheet.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The sheet does not refresh balances; it returns RESULT_OK to its caller and closes.
        if (requestCode == MobConstant.MOB_PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Calling this after super.finish applies the slide animation to the exit.
        super.overridePendingTransition(R.anim.dialog_bottom_enter_anim, R.anim.dialog_bottom_exit_anim);
    }

    @Override
    protected String getPageCode() {
        return "USER_RECHARGE";
    }

    /**
     * With back ignored, the close icon and a successful pay result are the only ways this sheet
     * finishes itself.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
