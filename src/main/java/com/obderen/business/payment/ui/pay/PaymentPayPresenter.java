/*
 * Runs the server side of one payment as a chain of requests: create the order, query its status,
 * and, if it is paid, reload the user. initPayment must come first because createPayOrder reads
 * every parameter from the stored intent. fetchPayStatus needs the order id that a successful
 * create saves. After a status query, each path ends in at most one showPayResult call, and in
 * none when no view is attached.
 */
package com.obderen.business.payment.ui.pay;

import android.content.Intent;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.api.UserConfigManager;
import com.obderen.component.common.entity.UserLoginData;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;
import com.obderen.component.mob.pay.PayOrderData;

/**
 * Creates the order, asks the server for its state after the payment app answers, and refreshes
 * the account once it is paid.
 */
public class PaymentPayPresenter extends BasePresenter<PaymentPayView> {
    /**
     * Null until initPayment runs, and createPayOrder calls getStringExtra on it without a check.
     */
    private Intent mIntent;
    /**
     * Filled from the create reply. It stays null if the order was never created, and
     * fetchPayStatus sends whatever it holds.
     */
    private String mOrderId;

    public void initPayment(Intent intent) {
        mIntent = intent;
    }

    public void createPayOrder() {
        // pay_id, pay_type and pay_channel go through addParams. The book, chapter and source
        // extras go through addParamsNullable.
        RxHttp.post("api/v1/pay/order/create")
                .addParams("pay_id", mIntent.getStringExtra(RouteConstant.PAYMENT_PAY_ID))
                .addParams("pay_type", mIntent.getStringExtra(RouteConstant.PAYMENT_PAY_TYPE))
                .addParams("pay_channel", mIntent.getStringExtra(RouteConstant.PAYMENT_PAY_CHANNEL))
                .addParamsNullable("book_id", mIntent.getStringExtra(RouteConstant.PAYMENT_PAY_BOOK_ID))
                .addParamsNullable("chapter_id", mIntent.getStringExtra(RouteConstant.PAYMENT_PAY_CHAPTER_ID))
                .addParamsNullable("from_type", mIntent.getStringExtra(RouteConstant.PAYMENT_PAY_FROM_TYPE))
                .addParamsNullable("from_code", mIntent.getStringExtra(RouteConstant.PAYMENT_PAY_FROM_CODE))
                .compose(getComposeView())
                .execute(PayOrderData.class, new ResponseDataCallback<PayOrderData>() {
                    @Override
                    public void onSuccess(PayOrderData data) {
                        // Saved before the view is told, so the status query that follows the
                        // payment app's answer has an id to send.
                        mOrderId = data.getOrderId();
                        // When no view is attached, the order is still recorded but no payment app
                        // is started.
                        if (getView() != null) {
                            getView().showPayOrder(data);
                        }
                    }

                    @Override
                    public boolean onFail(int errorCode, String message) {
                        // Passes the failure to this presenter's showRequestFail with request code
                        // 0 and returns its answer.
                        return showRequestFail(0, errorCode, message);
                    }
                });
    }

    /**
     * Only a paid order counts; a failed query is reported as unpaid.
     */
    public void fetchPayStatus() {
        // For example, status 1 leads to fetchUserAccount and later showPayResult(true). Status 0,
        // or any other value, reports false at once.
        RxHttp.post("api/v1/pay/order/status")
                .addParams("order_id", mOrderId)
                .compose(getComposeView())
                .execute(PayStatusData.class, new ResponseDataCallback<PayStatusData>() {
                    @Override
                    public void onSuccess(PayStatusData data) {
                        if (data.isPaid()) {
                            fetchUserAccount();
                        } else if (getView() != null) {
                            getView().showPayResult(false);
                        }
                    }

                    @Override
                    public boolean onFail(int errorCode, String message) {
                        if (getView() != null) {
                            // A failed query is still turned into a result, so the screen is not
                            // left waiting.
                            getView().showPayResult(false);
                        }
                        return true;
                    }
                });
    }

    /**
     * 支付成功后刷新余额；刷新失败也按已支付返回
     */
    private void fetchUserAccount() {
        // Called only after a paid status, so both callbacks below report paid.
        RxHttp.post("api/v1/user/info")
                .compose(getComposeView())
                .execute(UserLoginData.class, new ResponseDataCallback<UserLoginData>() {
                    @Override
                    public void onSuccess(UserLoginData data) {
                        // Stores the new user data before reporting. Code reading
                        // UserConfigManager after the result then sees the updated account.
                        UserConfigManager.getInstance().updateUserData(data);
                        if (getView() != null) {
                            getView().showPayResult(true);
                        }
                    }

                    @Override
                    public boolean onFail(int errorCode, String message) {
                        if (getView() != null) {
                            // The payment has already been confirmed, so a failed reload does not
                            // change the outcome.
                            getView().showPayResult(true);
                        }
                        return true;
                    }
                });
    }
}
