// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk, not served; billing): no payment is made, payV2 answers
// the order as not paid (resultStatus 6001, cancelled). Only a test may change the answer, with setResultStatusForTest.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("result", "");
        result.put("memo", "6001".equals(resultStatus) ? "用户取消" : "");
        return result;
    }

    // For tests only.
    public static void setResultStatusForTest(String status) {
        resultStatus = status;
    }
}
