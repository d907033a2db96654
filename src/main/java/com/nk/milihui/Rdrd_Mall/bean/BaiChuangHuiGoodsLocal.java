/*
 * Extends BaiChuangHuiGoods with a per-item int count that starts at 0 and a checked flag that
 * starts true.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 本地商品
 */
public class BaiChuangHuiGoodsLocal extends BaiChuangHuiGoods {
    /**
     * Primitive int, so it is never null; nothing keeps it non-negative or within goodsNownum.
     */
    private int count;
    private boolean isChecked = true;

    public int getCount() {
        return count;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
