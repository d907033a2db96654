/*
 * Bundles a cart's goods with shop data: a goods list, a list of shop beans and one basic shop
 * bean. The setters keep the passed lists themselves, so later changes by the caller show here,
 * and unset lists are null.
 */
package com.nk.milihui.HBean;

import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;

import java.util.List;

/**
 * 商品购物车
 */
public class GoodsShopCart {

    /**
     * 商品
     */
    private List<BaiChuangHuiGoods> goods;

    /**
     * 店铺信息
     */
    private List<GroundShopBean> gsbList;

    private GroundShopBasicBean gsbb;

    public List<BaiChuangHuiGoods> getGoods() {
        return goods;
    }

    public List<GroundShopBean> getGsbList() {
        return gsbList;
    }

    public GroundShopBasicBean getGsbb() {
        return gsbb;
    }

    public void setGoods(List<BaiChuangHuiGoods> goods) {
        this.goods = goods;
    }

    public void setGsbList(List<GroundShopBean> gsbList) {
        this.gsbList = gsbList;
    }

    public void setGsbb(GroundShopBasicBean gsbb) {
        this.gsbb = gsbb;
    }
}
