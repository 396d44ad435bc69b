/*
 * Issues the two GET requests behind the record lists, each with page and limit as query
 * parameters, and hands the results to the attached RechargeRecordView. Recharge history arrives
 * as an array and goes straight to showRechargeRecordData. Purchase history arrives as an object,
 * and only its list is passed to showPurchaseRecordData. Results are dropped when no view is
 * attached.
 */
package com.obderen.business.payment.ui.record;

import com.obderen.component.base.mvp.BasePresenter;
import com.obderen.component.common.rxhttp.RxHttp;
import com.obderen.component.common.rxhttp.callback.ResponseArrayCallback;
import com.obderen.component.common.rxhttp.callback.ResponseDataCallback;

import java.util.ArrayList;

/**
 * 充值与消费记录
 */
public class PaymentRecordPresenter extends BasePresenter<RechargeRecordView> {

    /**
     * page counts from 1, as the fragment sends it; both values go out as strings.
     */
    public void fetchRechargeRecordData(int page, int limit) {

        RxHttp.get("api/v1/user/order/history")
            .addParams("page", String.valueOf(page))
            .addParams("limit", String.valueOf(limit))
            .compose(getComposeView())
            .execute(RechargeRecordData.class, new ResponseArrayCallback<RechargeRecordData>() {
                @Override
                public void onSuccess(ArrayList<RechargeRecordData> data) {
                    // The view may have been detached by the time the response arrives.
                    if (getView() != null) {
                        getView().showRechargeRecordData(data);
                    }
                }

                @Override
                public boolean onFail(int errorCode, String errorMsg) {
                    // The failure goes to showRequestFail with request type 0, and its boolean
                    // becomes the callback's result.
                    return showRequestFail(0, errorCode, errorMsg);
                }
            });
    }

    public void fetchPurchaseRecordData(int page, int limit) {

        RxHttp.get("api/v1/user/consume/history")
            .addParams("page", String.valueOf(page))
            .addParams("limit", String.valueOf(limit))
            .compose(getComposeView())
            .execute(PurchaseRecordData.class, new ResponseDataCallback<PurchaseRecordData>() {
                @Override
                public void onSuccess(PurchaseRecordData data) {
                    if (getView() != null) {
                        // Only the list part reaches the view; count is not read here.
                        getView().showPurchaseRecordData(data.getList());
                    }
                }

                @Override
                public boolean onFail(int errorCode, String errorMsg) {
                    return showRequestFail(0, errorCode, errorMsg);
                }
            });

    }

}
