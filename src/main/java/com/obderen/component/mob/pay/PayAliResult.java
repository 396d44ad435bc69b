/*
 * Wraps the result map from the Alipay SDK, copying the resultStatus, result and memo entries into
 * fields and ignoring every other key. A null map leaves all three fields null, which makes
 * isPaySuccessful false.
 */
package com.obderen.component.mob.pay;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Map;

/**
 * description: 支付宝支付回调
 */
public class PayAliResult implements Serializable {
    private String resultStatus;
    private String result;
    private String memo;

    public PayAliResult(Map<String, String> rawResult) {

        if (rawResult == null) {
            return;
        }

        for (String key : rawResult.keySet()) {
            if (TextUtils.equals(key, "resultStatus")) {
                resultStatus = rawResult.get(key);
            } else if (TextUtils.equals(key, "result")) {
                result = rawResult.get(key);
            } else if (TextUtils.equals(key, "memo")) {
                memo = rawResult.get(key);
            }
        }
    }


    public boolean isPaySuccessful() {
        // TextUtils.equals is null-safe, so a missing status returns false instead of throwing;
        // only the exact string "9000" counts as success.
        return TextUtils.equals(resultStatus, "9000");
    }

    public String getResultStatus() {
        return this.resultStatus;
    }

    public String getResult() {
        return this.result;
    }

    public String getMemo() {
        return this.memo;
    }
}
