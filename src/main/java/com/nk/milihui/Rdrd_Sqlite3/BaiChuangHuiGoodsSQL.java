/*
 * Holds one goods record. Its fields match the columns of goodsTable, which DBOpenHelper creates,
 * plus a selection count and a list item type that have no column there. Serializable lets a
 * record travel inside an Intent or Bundle. MultiItemEntity lets a BaseRecyclerViewAdapterHelper
 * multi-type adapter pick a layout from getItemType. Every member is a plain getter or setter, and
 * no value is checked here.
 */
package com.nk.milihui.Rdrd_Sqlite3;

import java.io.Serializable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 商城商品 表
 */

public class BaiChuangHuiGoodsSQL implements Serializable,MultiItemEntity {

    /**
     * The fields from goodsId to shopId have the same names as the goodsTable columns, so a column
     * and its field can be matched by name.
     */
    private String goodsId;//商品主键
    private String goodsFirstcategory;//商品一级分类
    private String goodsSecondcategory;//商品二级分类
    private String goodsUnit;//商品单位
    private String goodsName;//商品名称
    private String goodsTitleimgurl;//商品标题图片网址
    /**
     * Prices and the discount are primitive doubles and read as 0.0 until set. The boxed Integer
     * and Long fields stay null until set, so unboxing an unset count such as goodsNownum throws
     * NullPointerException.
     */
    private double goodsNowprice;//商品现价
    private String goodsOwner;//商品指派商人id
    private Long goodsCreattime;//商品创建时间
    private String goodsState;//商品是否上下架
    private Integer goodsNownum;//商品现库存
    private Integer goodsSalenum;//销售量
    private Integer goodsEvalnum;//评论数
    private Integer goodsGoodevalnum;//好评数
    private Integer goodsMidevalnum;//中评数
    private Integer goodsBadevalnum;//差评数
    private double goodsRentPrice;//租金
    private String goodsRentUnit;//租单位
    private String goodsType;//状态
    private double goodsDiscount;//折扣
    private Integer goodsMaxnum;//每人限购的最大数量
    /**
     * selectCount has no goodsTable column, so it lives only in memory and in serialized copies.
     * As a primitive it starts at 0.
     */
    private int selectCount; // 选中的数量
    private String shopId;

    /**
     * These are the values getItemType can return; a new instance reports 0, ITEM_TYPE_GOODS,
     * until setItemType is called.
     */
    public static final int ITEM_TYPE_GOODS = 0;//  商品
    public static final int ITEM_TYPE_STUDY_ROOM = 1 ;//  自习室
    public static final int ITEM_TYPE_BOOK_STORE = 2 ; //书店

    private int  itemType ; //  商品 规格类型

    /**
     * The multi-type adapter reads this value to choose the layout for the row.
     */
    @Override
    public int getItemType() {
        return  itemType ;
    }
    public void setItemType(int  type){
        this.itemType = type ;
    }
    public Integer getGoodsBadevalnum() {
        return goodsBadevalnum;
    }

    public Long getGoodsCreattime() {
        return goodsCreattime;
    }

    public double getGoodsDiscount() {
        return goodsDiscount;
    }

    public Integer getGoodsEvalnum() {
        return goodsEvalnum;
    }

    public String getGoodsFirstcategory() {
        return goodsFirstcategory;
    }

    public Integer getGoodsGoodevalnum() {
        return goodsGoodevalnum;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public Integer getGoodsMaxnum() {
        return goodsMaxnum;
    }

    public Integer getGoodsMidevalnum() {
        return goodsMidevalnum;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public Integer getGoodsNownum() {
        return goodsNownum;
    }

    public double getGoodsNowprice() {
        return goodsNowprice;
    }

    public String getGoodsOwner() {
        return goodsOwner;
    }

    public double getGoodsRentPrice() {
        return goodsRentPrice;
    }

    public String getGoodsRentUnit() {
        return goodsRentUnit;
    }

    public Integer getGoodsSalenum() {
        return goodsSalenum;
    }

    public String getGoodsSecondcategory() {
        return goodsSecondcategory;
    }

    public String getGoodsState() {
        return goodsState;
    }

    public String getGoodsTitleimgurl() {
        return goodsTitleimgurl;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public String getGoodsUnit() {
        return goodsUnit;
    }

    /**
     * This boxes the primitive selectCount, so it never returns null.
     */
    public Integer getSelectCount() {
        return selectCount;
    }

    public String getShopId() {
        return shopId;
    }

    public void setGoodsBadevalnum(Integer goodsBadevalnum) {
        this.goodsBadevalnum = goodsBadevalnum;
    }

    public void setGoodsCreattime(Long goodsCreattime) {
        this.goodsCreattime = goodsCreattime;
    }

    public void setGoodsDiscount(double goodsDiscount) {
        this.goodsDiscount = goodsDiscount;
    }

    public void setGoodsEvalnum(Integer goodsEvalnum) {
        this.goodsEvalnum = goodsEvalnum;
    }

    public void setGoodsFirstcategory(String goodsFirstcategory) {
        this.goodsFirstcategory = goodsFirstcategory;
    }

    public void setGoodsGoodevalnum(Integer goodsGoodevalnum) {
        this.goodsGoodevalnum = goodsGoodevalnum;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsMaxnum(Integer goodsMaxnum) {
        this.goodsMaxnum = goodsMaxnum;
    }

    public void setGoodsMidevalnum(Integer goodsMidevalnum) {
        this.goodsMidevalnum = goodsMidevalnum;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setGoodsNownum(Integer goodsNownum) {
        this.goodsNownum = goodsNownum;
    }

    public void setGoodsNowprice(double goodsNowprice) {
        this.goodsNowprice = goodsNowprice;
    }

    public void setGoodsOwner(String goodsOwner) {
        this.goodsOwner = goodsOwner;
    }

    public void setGoodsRentPrice(double goodsRentPrice) {
        this.goodsRentPrice = goodsRentPrice;
    }

    public void setGoodsRentUnit(String goodsRentUnit) {
        this.goodsRentUnit = goodsRentUnit;
    }

    public void setGoodsSalenum(Integer goodsSalenum) {
        this.goodsSalenum = goodsSalenum;
    }

    public void setGoodsSecondcategory(String goodsSecondcategory) {
        this.goodsSecondcategory = goodsSecondcategory;
    }

    public void setGoodsState(String goodsState) {
        this.goodsState = goodsState;
    }

    public void setGoodsTitleimgurl(String goodsTitleimgurl) {
        this.goodsTitleimgurl = goodsTitleimgurl;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void setGoodsUnit(String goodsUnit) {
        this.goodsUnit = goodsUnit;
    }

    /**
     * The Integer is auto-unboxed into the int field, so passing null throws NullPointerException.
     */
    public void setSelectCount(Integer selectCount) {
        this.selectCount = selectCount;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
