/*
 * Describes one recharge price option: two amounts plus a gift type and gift count, stored with no
 * logic or validation.
 */
package com.nk.milihui.HBean;

public class RechargePriceBean {
    /**
     * Both amounts are boxed Double and may be null, so unboxing them without a check can throw a
     * NullPointerException.
     */
    private Double rechargeAmount;
    private Double rechargeAmountAct;
    private String giftType;
    /**
     * giftNum is a primitive int and reads as 0 when it was never set.
     */
    private int giftNum;

    public int getGiftNum() {
        return giftNum;
    }

    public String getGiftType() {
        return giftType;
    }

    public Double getRechargeAmount() {
        return rechargeAmount;
    }

    public Double getRechargeAmountAct() {
        return rechargeAmountAct;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setGiftType(String giftType) {
        this.giftType = giftType;
    }

    public void setRechargeAmount(Double rechargeAmount) {
        this.rechargeAmount = rechargeAmount;
    }

    public void setRechargeAmountAct(Double rechargeAmountAct) {
        this.rechargeAmountAct = rechargeAmountAct;
    }
}
