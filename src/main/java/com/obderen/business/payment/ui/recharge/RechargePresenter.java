/*
 * Keeps the recharge state shared by both screens: the book id from the intent, a cap on the item
 * count, the selected package id and the pay channel. fetchRechargeList loads packages, trims them
 * to the cap, picks a default selection and hands the result to the view. Item clicks and radio
 * changes update the id and channel. payByApp checks that the chosen client is installed and a
 * package is selected, ignores repeat taps within 800 ms, then starts payment for a result and
 * reports the click.
 */
package com.obderen.business.payment.ui.recharge;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.base.utils.ToastUtils;
import com.obderen.component.common.report.MobReport;
import com.obderen.component.common.route.RouteClient;
import com.obderen.component.common.route.RouteConstant;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;
import com.obderen.component.mob.MobConstant;
import com.obderen.component.mob.pay.MobPayAgent;

import java.util.ArrayList;

public class RechargePresenter extends BasePresenter<RechargeView> {
    private String mBookId;
    /**
     * The default of 99 effectively leaves the list untrimmed; the dialog lowers it to 4.
     */
    private int mMaxItemCount = 99;
    /**
     * 充值配置ID
     */
    private String mRechargeId;
    /**
     * 1 微信 2 支付宝
     */
    private String mPayChannel = "2";

    public void initRecharge(Intent intent) {
        mBookId = intent.getStringExtra(RouteConstant.PAYMENT_PAY_BOOK_ID);
    }

    public void setMaxItemCount(int maxItemCount) {
        mMaxItemCount = maxItemCount;
    }

    public void fetchRechargeList() {
        RxHttp.get("api/v1/pay/recharge/config")
                .compose(getComposeView())
                .execute(RechargeData.class, new ResponseArrayCallback<RechargeData>() {
                    @Override
                    public void onSuccess(ArrayList<RechargeData> list) {
                        // Routing through showRechargeList applies trimming and default selection
                        // before the view sees the list.
                        showRechargeList(list);
                    }

                    @Override
                    public boolean onFail(int errorCode, String message) {
                        // Requests from this presenter always report request code 0.
                        return showRequestFail(0, errorCode, message);
                    }
                });
    }

    protected void showRechargeList(ArrayList<RechargeData> list) {
        // The callback may arrive after the view has detached, and then the list is dropped.
        if (getView() == null) return;
        // Keeps only the first mMaxItemCount items, so a default item past the cut is never
        // chosen.
        if (list.size() > mMaxItemCount) {
            ArrayList<RechargeData> newList = new ArrayList<>();
            for (int i = 0; i < mMaxItemCount; i++) {
                newList.add(list.get(i));
            }
            list = newList;
        }
        int selectedPosition = 0;
        // If several items are marked default, the last one wins; for example, defaults at 1 and 3
        // give selectedPosition 3.
        for (int i = 0; i < list.size(); i++) {
            RechargeData rechargeData = list.get(i);
            if (rechargeData.isDefault() == 1) {
                mRechargeId = rechargeData.getId();
                selectedPosition = i;
            }
        }
        // With no default item and no id held yet, the first item's id is used. On an empty list 0
        // < 0 fails, the id stays null, and payByApp then asks the user to choose an amount.
        if (mRechargeId == null && selectedPosition < list.size()) {
            RechargeData rechargeData = list.get(selectedPosition);
            mRechargeId = rechargeData.getId();
        }
        getView().showRechargeList(selectedPosition, list);
    }

    public void setRechargeProduct(RechargeData rechargeData) {
        // A null item, such as from an invalid position, leaves the current selection unchanged.
        if (rechargeData != null) {
            mRechargeId = rechargeData.getId();
        }
    }

    public void setPayChannel(String payChannel) {
        mPayChannel = payChannel;
    }

    /**
     * Holds the time of the last accepted pay attempt and is 0 until the first one.
     */
    private long lastPayMills;

    public void payByApp(Activity context, boolean showPayResult) {
        // Each early return here shows a toast and leaves lastPayMills unchanged, so a blocked tap
        // does not start the 800 ms window.
        if ("1".equals(mPayChannel) && !MobPayAgent.getInstance().isWXPayInstalled(context)) {
            ToastUtils.showToast(context, "请您先安装微信户端!");
            return;
        }
        if ("2".equals(mPayChannel) && !MobPayAgent.getInstance().isAliPayInstalled(context)) {
            ToastUtils.showToast(context, "请您先安装支付宝客户端!");
            return;
        }
        if (TextUtils.isEmpty(mRechargeId)) {
            ToastUtils.showToast(context, "请选择充值金额!");
            return;
        }
        // 防止重复点击
        if (System.currentTimeMillis() - lastPayMills < 800) {
            return;
        }
        // For example, a tap at t=1000 is accepted, one at 1500 is ignored (500 < 800), and one at
        // 1900 is accepted.
        lastPayMills = System.currentTimeMillis();
        // The request code is the one both activities check in onActivityResult.
        RouteClient.getInstance().startPayForResult(context, mRechargeId,
                "1", mPayChannel, mBookId, "",
                "", "", showPayResult, MobConstant.MOB_PAY_REQUEST_CODE);
        // The click is reported only after the payment route has been started.
        MobReport.createClick("USER_RECHARGE", null)
                .setActionValue("PAY_BUTTON")
                .report();
    }

    /**
     * The dialog uses this to open the full recharge page for the same book.
     */
    public String getBookId() {
        return mBookId;
    }
}
