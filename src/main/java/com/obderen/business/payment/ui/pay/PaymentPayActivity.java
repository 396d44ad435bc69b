/*
 * Carries one payment from order to verdict. It takes the channel and the display mode from the
 * intent and lets the presenter create the order. It then launches the WeChat or Alipay flow and
 * waits on EventBus for the PayEvent that flow posts. The event only triggers a server status
 * query, and showPayResult then decides the activity result and whether to stay open.
 * createPayOrder depends on getPresenter().initPayment having stored the intent first, and
 * mBinding must be set before the listener and status texts touch it.
 */
package com.obderen.business.payment.ui.pay;

import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.obderen.business.payment.R;
import com.obderen.business.payment.databinding.ActivityPaymentPayBinding;
import com.obderen.component.base.mvp.factory.CreatePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.api.BaseActivity;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.mob.pay.MobPayAgent;
import com.obderen.component.mob.pay.PayEvent;
import com.obderen.component.mob.pay.PayOrderData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pays one recharge order through WeChat or Alipay and returns RESULT_OK to the caller only when
 * the server holds the order as paid.
 */
@Route(path = RouteConstant.PAYMENT_PAY_ACTIVITY)
@CreatePresenter(PaymentPayPresenter.class)
public class PaymentPayActivity extends BaseActivity<PaymentPayPresenter> implements PaymentPayView {
    private ActivityPaymentPayBinding mBinding;
    /**
     * 1 微信 2 支付宝
     */
    private String mPayChannel;
    /**
     * true shows the result here until confirmed; false says it in a toast and closes at once.
     */
    private boolean mShowPayResult;

    @Override
    protected void setDataBindingPrepare() {
        super.setDataBindingPrepare();
        mPayChannel = getIntent().getStringExtra(RouteConstant.PAYMENT_PAY_CHANNEL);
        // With the extra missing this is false, so toast-and-close is the default.
        mShowPayResult = getIntent().getBooleanExtra(RouteConstant.PAYMENT_PAY_SHOW_RESULT, false);
        getPresenter().initPayment(getIntent());
    }

    @Override
    protected void setDataBindingContent() {
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_payment_pay);
    }

    @Override
    protected void initDataBindingContent() {
        // Registered before the order is requested, so the subscriber exists by the time the
        // payment app can answer. onDestroy removes it.
        EventBus.getDefault().register(this);
        // The confirm button only closes the screen. showPayResult makes it visible in the
        // keep-open mode.
        mBinding.tvPayConfirm.setOnClickListener(view -> finish());
        getPresenter().createPayOrder();
    }

    @Override
    public void showPayOrder(PayOrderData orderData) {
        mBinding.tvPayState.setText("正在支付...");
        // Both payment apps answer with a PayEvent.
        if ("1".equals(mPayChannel)) {
            // Reached only when the channel is exactly "1". A null channel or any other value,
            // such as "2", goes to aliPay below.
            MobPayAgent.getInstance().wxPay(this, orderData);
        } else {
            MobPayAgent.getInstance().aliPay(this, orderData, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // 以服务端订单状态为准
        mBinding.tvPayState.setText("正在确认支付结果...");
        // The event's content is not read. Any PayEvent leads to a status query for the order id
        // the presenter saved.
        getPresenter().fetchPayStatus();
    }

    @Override
    public void showPayResult(boolean paid) {
        String result = paid ? "支付成功" : "支付未完成";
        if (paid) {
            // Set only for a paid order. Otherwise the activity keeps its default result,
            // RESULT_CANCELED, unless something set it earlier.
            setResult(RESULT_OK);
        }
        // For example, a paid result in keep-open mode hides the spinner, shows 支付成功 and waits for
        // the confirm tap. In the other mode it toasts 支付成功 and finishes at once.
        if (mShowPayResult) {
            mBinding.pbPayLoading.setVisibility(View.GONE);
            mBinding.tvPayState.setText(result);
            mBinding.tvPayConfirm.setVisibility(View.VISIBLE);
        } else {
            ToastUtils.showToast(this, result);
            finish();
        }
    }

    @Override
    public boolean showRequestFail(int requestCode, int errorCode, String message) {
        // 下单失败：提示服务端消息后关闭
        finish();
        // Closes first, then returns false to the presenter's onFail. requestCode, errorCode and
        // message are not read here.
        return false;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call. Without it, EventBus would keep the destroyed activity as
        // a subscriber.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
