package com.nk.milihui.easeim.section.ground.bean;

/**
 * 购物车里的一组（一家店）商品。
 * 不指定商品类型：购物车页面放BaiChuangHuiGoodsLocal，店铺页购物车放BaiChuangHuiGoodsSQL。
 */
public class GoodsShopCartLocal extends GoodsShopCartItemSelect {
}
