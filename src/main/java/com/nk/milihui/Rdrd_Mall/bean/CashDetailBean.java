/*
 * Holds one cash account history entry: the amount moved, the balance recorded with it, an income
 * or spending type, and the account and task types. Values are stored as given, so the balance is
 * never derived from the amount here.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.util.Date;

/**
 * 现金账户详情bean类
 */

public class CashDetailBean {
    private String cashaccounttype; //现金账户类型
    /**
     * Money is held as double, so decimal amounts are binary approximations. For example, 0.1 +
     * 0.2 gives 0.30000000000000004, and such sums can show tiny errors when printed unrounded.
     */
    private double cashamount; //金额
    /**
     * The Date is stored by reference, not copied.
     */
    private Date cashdate;
    private String cashid;
    /**
     * This is a boxed Integer, so it is null until set.
     */
    private Integer cashinouttype; //收入或支出类型
    private double cashnowamount;  //当前余额
    private String cashtasktype;  // 任务类型
    private String cashuser;

    public String getCashaccounttype() {
        return cashaccounttype;
    }

    public double getCashamount() {
        return cashamount;
    }

    public Date getCashdate() {
        return cashdate;
    }

    public String getCashid() {
        return cashid;
    }

    public Integer getCashinouttype() {
        return cashinouttype;
    }

    public double getCashnowamount() {
        return cashnowamount;
    }

    public String getCashtasktype() {
        return cashtasktype;
    }

    public String getCashuser() {
        return cashuser;
    }

    public void setCashaccounttype(String cashaccounttype) {
        this.cashaccounttype = cashaccounttype;
    }

    public void setCashamount(double cashamount) {
        this.cashamount = cashamount;
    }

    public void setCashdate(Date cashdate) {
        this.cashdate = cashdate;
    }

    public void setCashid(String cashid) {
        this.cashid = cashid;
    }

    public void setCashinouttype(Integer cashinouttype) {
        this.cashinouttype = cashinouttype;
    }

    public void setCashnowamount(double cashnowamount) {
        this.cashnowamount = cashnowamount;
    }

    public void setCashtasktype(String cashtasktype) {
        this.cashtasktype = cashtasktype;
    }

    public void setCashuser(String cashuser) {
        this.cashuser = cashuser;
    }
}
