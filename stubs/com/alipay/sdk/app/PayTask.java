// Stand-in for the Alipay SDK (a vendor jar that is not served; payment is a service not rebuilt
// here): every payment answers unpaid, unless a test's own call has set the next answer.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The status the SDK reports for a payment the user left unfinished. */
    public static final String UNPAID = "6001";
    private static String sNextStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus the next payV2 answers ("9000" is paid). */
    public static void setNextResultStatus(String resultStatus) {
        sNextStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", sNextStatus);
        result.put("result", "");
        result.put("memo", UNPAID.equals(sNextStatus) ? "用户中途取消" : "");
        sNextStatus = UNPAID;
        return result;
    }
}
