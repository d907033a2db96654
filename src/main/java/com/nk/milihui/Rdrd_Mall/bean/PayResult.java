/*
 * Keeps resultStatus and result from the pay call's map as unparsed strings; a null map leaves
 * both null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Map;

/**
 * 支付宝支付结果：PayTask.payV2返回的Map中的resultStatus和result
 */
public class PayResult {
    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
