/*
 * Groups a shop's basic record, the record given to the app and the shop's goods list into one
 * serializable holder, and each accessor only reads or replaces one field.
 */
package com.nk.milihui.easeim.section.ground.bean;

import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;

import java.io.Serializable;
import java.util.List;

//相当于商家信息管理者
public class GroundShopGoodsBean implements Serializable {
    /**
     * Java serialization of this object also writes gsbb, gsb and goodslist, so each of them must
     * be serializable too, or writing throws NotSerializableException.
     */
    private GroundShopBasicBean gsbb;//商家基本信息
    private GroundShopBean gsb;//需要提供给APP的基本信息
    private List <BaiChuangHuiGoods> goodslist;//商品列表
    public List<BaiChuangHuiGoods> getGoodslist() {
        return goodslist;
    }

    public GroundShopBean getGsb() {
        return gsb;
    }

    public GroundShopBasicBean getGsbb() {
        return gsbb;
    }

    /**
     * Keeps the caller's list object itself, so later changes to that list show through
     * getGoodslist.
     */
    public void setGoodslist(List<BaiChuangHuiGoods> goodslist) {
        this.goodslist = goodslist;
    }

    public void setGsb(GroundShopBean gsb) {
        this.gsb = gsb;
    }

    public void setGsbb(GroundShopBasicBean gsbb) {
        this.gsbb = gsbb;
    }



}
