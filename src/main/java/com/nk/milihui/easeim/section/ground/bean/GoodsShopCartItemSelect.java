/*
 * Groups a list of items of any type T with two shop beans, gsb and gsbb, plus a note, a delivery
 * flag and three yuYue fields. It stores values only and has no logic beyond getters and setters.
 */
package com.nk.milihui.easeim.section.ground.bean;

import java.util.Date;
import java.util.List;

/**
 *  商品分组
 * 保存组信息
 * 保存组里面的商品信息
 */
public class GoodsShopCartItemSelect<T> {

    /**
     * Starts true, so a new group counts as delivery until setIsDelivery(false) is called.
     */
    private boolean isDelivery = true;
    private String etNote;
    /**
     * yuYueDate stays null until set, while yuYueStart and yuYueEnd default to 0.
     */
    private Date yuYueDate;
    private int yuYueStart;
    private int yuYueEnd;

    /**
     * Null until setGoods, so callers must set it before iterating.
     */
    private List<T> goods;
    private GroundShopBean gsb;
    private GroundShopBasicBean gsbb;

    public String getEtNote() {
        return etNote;
    }

    public List<T> getGoods() {
        return goods;
    }

    public GroundShopBean getGsb() {
        return gsb;
    }

    public GroundShopBasicBean getGsbb() {
        return gsbb;
    }

    public boolean getIsDelivery() {
        return isDelivery;
    }

    public Date getYuYueDate() {
        return yuYueDate;
    }

    public int getYuYueEnd() {
        return yuYueEnd;
    }

    public int getYuYueStart() {
        return yuYueStart;
    }

    public void setEtNote(String etNote) {
        this.etNote = etNote;
    }

    public void setGoods(List<T> goods) {
        this.goods = goods;
    }

    public void setGsb(GroundShopBean gsb) {
        this.gsb = gsb;
    }

    public void setGsbb(GroundShopBasicBean gsbb) {
        this.gsbb = gsbb;
    }

    public void setIsDelivery(boolean isDelivery) {
        this.isDelivery = isDelivery;
    }

    public void setYuYueDate(Date yuYueDate) {
        this.yuYueDate = yuYueDate;
    }

    public void setYuYueEnd(int yuYueEnd) {
        this.yuYueEnd = yuYueEnd;
    }

    public void setYuYueStart(int yuYueStart) {
        this.yuYueStart = yuYueStart;
    }
}
