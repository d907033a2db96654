/*
 * Extends the cart row with local state: a plain int count and a checkbox flag, which the
 * constructor sets to true so every new row starts selected.
 */
package com.nk.milihui.Rdrd_Mall.bean;

public class BaiChuangHuiGoodsShopCartLocal extends BaiChuangHuiGoodsShopCart {

    //商品数量
    private int count;
    //商品checkbox
    private boolean isChecked;

    public BaiChuangHuiGoodsShopCartLocal() {
        super();
        isChecked=true;
    }

    /**
     * 获取商品数量
     */
    public int getCount() {
        // Separate from the inherited goodsCount; setting one never updates the other.
        return count;
    }

    /**
     * 获取商品选择
     */
    public boolean isChecked() {
        return isChecked;
    }

    /**
     * 设置商品数量
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * 设置商品选择
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

}
