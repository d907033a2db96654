/*
 * Carries a response with an open id, an integer error code, an error string and a transaction
 * value, and has no logic of its own.
 */
package com.nk.milihui.HBean;

public class WXBaseRespBean {
    private String openId;
    /**
     * errCode is a primitive int, so a bean whose code was never set reads 0.
     */
    private int errCode;
    private String errStr;
    private String transaction;

    public int getErrCode() {
        return errCode;
    }

    public String getErrStr() {
        return errStr;
    }

    public String getOpenId() {
        return openId;
    }

    public String getTransaction() {
        return transaction;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public void setErrStr(String errStr) {
        this.errStr = errStr;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setTransaction(String transaction) {
        this.transaction = transaction;
    }
}
