/*
 * Carries a single cash-out amount as a boxed Double that stays null until set.
 */
package com.nk.milihui.HBean;

/*
* 配置信息bean
 * */
public class CashOutPriceBean {
    private Double cashOutAmount;

    public Double getCashOutAmount() {
        return cashOutAmount;
    }

    public void setCashOutAmount(Double cashOutAmount) {
        this.cashOutAmount = cashOutAmount;
    }
}
