/*
 * Holds one named amount line, pairing a label with a double value that defaults to 0.0 when never
 * set.
 */
package com.nk.milihui.HBean;

public class ShopDaliyDetailBean {
    private double detailAmount;
    private String detailName;

    public double getDetailAmount() {
        return detailAmount;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailAmount(double detailAmount) {
        this.detailAmount = detailAmount;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }
}
