/*
 * Adds a quantity and a selected flag to the inherited goods data, with plain accessors and no
 * checks.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.io.Serializable;

/**
 * 购物车商品，在基本属性之外再加上数量和选中状态
 */

public class
ShoppingCart extends BaiChuangHuiGoodsShopCart implements Serializable{
    /**
     * The count is a primitive int that starts at 0 and is not checked for negative values.
     */
    private int count;

    public int getCount() {
        return count;
    }
    /**
     * Starts true, so a new cart item counts as selected until setIsChecked(false) is called.
     */
    private boolean isChecked = true;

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
