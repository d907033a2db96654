/*
 * Holds one customer service contact record: an account, a numeric id, an image, and three more
 * text fields named serviceuser, serviceqq and servicewx. Fields are set and read one by one with
 * no checks, so any of them may be null.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class CustomerServiceBean {
    private String account;
    /**
     * This is a boxed Integer. It is null until set, and unboxing it then throws
     * NullPointerException.
     */
    private Integer serviceid;
    private String serviceimg;
    private String serviceqq;
    private String serviceuser;
    private String servicewx;

    public String getAccount() {
        return account;
    }

    public Integer getServiceid() {
        return serviceid;
    }

    public String getServiceimg() {
        return serviceimg;
    }

    public String getServiceqq() {
        return serviceqq;
    }

    public String getServiceuser() {
        return serviceuser;
    }

    public String getServicewx() {
        return servicewx;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setServiceid(Integer serviceid) {
        this.serviceid = serviceid;
    }

    public void setServiceimg(String serviceimg) {
        this.serviceimg = serviceimg;
    }

    public void setServiceqq(String serviceqq) {
        this.serviceqq = serviceqq;
    }

    public void setServiceuser(String serviceuser) {
        this.serviceuser = serviceuser;
    }

    public void setServicewx(String servicewx) {
        this.servicewx = servicewx;
    }
}
