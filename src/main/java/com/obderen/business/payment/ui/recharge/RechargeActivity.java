/*
 * Full-screen recharge page: shows the user's coin and coupon balances, loads recharge packages
 * through RechargePresenter into a two-column grid, and starts payment with the chosen package and
 * channel. The presenter keeps the selected package id, pay channel and book id. The activity
 * forwards item clicks and radio changes to it and gets results back through showRechargeList or
 * showRequestFail. After a successful pay result the balances are re-read. When mPageFrom is
 * "BOOK_READER" the page then closes with RESULT_OK; otherwise it stays open and the adapter
 * refreshes the selected package.
 */
package com.obderen.business.payment.ui.recharge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.payment.R;
import com.obderen.business.payment.databinding.ActivityRechargeBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.mob.MobConstant;

import java.util.List;

@Route(path = RouteConstant.PAYMENT_RECHARGE_ACTIVITY)
@CreatePresenter(RechargePresenter.class)
public class RechargeActivity extends BaseActivity<RechargePresenter> implements RechargeView {
    private ActivityRechargeBinding mBinding;
    private RechargeAdapter mRechargeAdapter;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        // Stores the book id from the launching intent in the presenter, which later hands it to
        // the payment route.
        getPresenter().initRecharge(getIntent());
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_recharge);
    }

    @Override
    protected void initDataBindingContent() {
        setUserAccount();
        // The adapter starts with no data; rows arrive only through showRechargeList once
        // fetchRechargeList returns.
        mRechargeAdapter = new RechargeAdapter(null);
        // A click does two things: it redraws the grid with the new highlight and it sends that
        // package's id to the presenter, so the pay button charges for the item the user sees
        // selected.
        mRechargeAdapter.setOnItemClickListener((adapter, view, position) -> {
            mRechargeAdapter.setSelectedItem(position);
            getPresenter().setRechargeProduct(mRechargeAdapter.getItem(position));
        });
        mBinding.rvRecharge.setAdapter(mRechargeAdapter);
        mBinding.rvRecharge.setLayoutManager(new GridLayoutManager(this, 2));
        getPresenter().fetchRechargeList();
    }

    private void setUserAccount() {
        // Reads cached balances from UserConfigManager, and onActivityResult calls this again
        // after a successful payment.
        mBinding.tvRechargeCoin.setText(String.valueOf(UserConfigManager.getInstance().getCoin()));
        mBinding.tvRechargeCoupons.setText(String.valueOf(UserConfigManager.getInstance().getCoupons()));
    }

    @Override
    protected void initDataBindingCallback() {
        super.initDataBindingCallback();
        mBinding.toolbar.setNavigationOnClickListener(view -> {
            onBackPressed();
        });
        mBinding.tvRechargeRecord.setOnClickListener(view -> {
            RouteClient.getInstance().gotoPaymentRecord(this, 0);
        });
        // Retrying after an error repeats the same fetch that initDataBindingContent started.
        mBinding.uiContentLayout.setOnErrorRetryListener(view -> {
            getPresenter().fetchRechargeList();
        });
        mBinding.rgRecharge.setOnCheckedChangeListener((group, checkedId) -> {
            // The WeChat button maps to "1" and any other checked id maps to "2", which matches
            // the presenter's default channel.
            getPresenter().setPayChannel(checkedId == R.id.rb_wechat_recharge ? "1" : "2");
        });
        mBinding.btnPay.setOnClickListener(view -> {
            // true is passed to payByApp as showPayResult; the dialog passes false.
            getPresenter().payByApp(this, true);
        });
    }

    @Override
    public void showRechargeList(int selectedPosition, List<RechargeData> list) {
        mBinding.refreshLayout.setVisibility(View.VISIBLE);
        // On an empty list only the empty view is shown and the adapter keeps its previous rows.
        if (list.size() == 0) {
            mBinding.uiContentLayout.showEmptyView();
        } else {
            mBinding.uiContentLayout.hideDecorView();
            // The selected position is set before setNewInstance so the first draw already
            // highlights the default item the presenter picked.
            mRechargeAdapter.selectedPosition = selectedPosition;
            mRechargeAdapter.setNewInstance(list);
        }
    }

    @Override
    public boolean showRequestFail(int requestCode, int errorCode, String message) {
        // Any request failure shows the error view, and that view's retry listener fetches the
        // list again.
        mBinding.uiContentLayout.showErrorView();
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is the one used in RechargePresenter.payByApp.
        if (requestCode == MobConstant.MOB_PAY_REQUEST_CODE && resultCode == RESULT_OK) {
            setUserAccount();
            if (TextUtils.equals("BOOK_READER", mPageFrom)) {
                setResult(RESULT_OK); // 从阅读页过来的，直接返回原来的页面
                finish();
            } else if (mRechargeAdapter != null) {
                mRechargeAdapter.notifyRechargeProduct();
            }
        }
    }

    @Override
    protected String getPageCode() {
        return "USER_RECHARGE";
    }
}
