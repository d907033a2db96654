/*
 * Copies the auth call's map into fields, then pulls resultCode out of result by scanning its
 * "&"-separated pairs.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Map;

/**
 * 支付宝授权结果：Map中的resultStatus、result、memo，以及result里"&"分隔的result_code
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        // Example: "a=1&result_code=\"abc\"" gives "\"abc\"", or "abc" with removeBrackets. If the
        // key appears twice, the last one wins. The length check keeps a lone quote mark, which
        // both starts and ends with a quote, from calling substring(1, 0).
        for (String pair : result.split("&")) {
            if (pair.startsWith("result_code=")) {
                resultCode = pair.substring("result_code=".length());
                // 去掉值两边的引号
                if (removeBrackets && resultCode.startsWith("\"") && resultCode.endsWith("\"") && resultCode.length() > 1) {
                    resultCode = resultCode.substring(1, resultCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
