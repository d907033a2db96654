/*
 * Groups a list of BaiChuangHuiGoods with one categoryName. Both start null, and the setter keeps
 * the caller's list itself, so later changes to that list show through the getter.
 */
package com.nk.milihui.HBean;

import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;

import java.util.List;

public class HomeGoods {
    private List<BaiChuangHuiGoods> baiChuangHuiGoodsList;
    private String categoryName;

    public List<BaiChuangHuiGoods> getBaiChuangHuiGoodsList() {
        return baiChuangHuiGoodsList;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setBaiChuangHuiGoodsList(List<BaiChuangHuiGoods> baiChuangHuiGoodsList) {
        this.baiChuangHuiGoodsList = baiChuangHuiGoodsList;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
