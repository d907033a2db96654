/*
 * Holds a goods identifier, a count and a check flag as a mutable bean with no validation.
 */
package com.nk.milihui.Rdrd_Sqlite3;

public class ShopCartGoodsNum {
    private String goodsId;
    private int goodsNum;
    /**
     * Stored as an int rather than a boolean; it defaults to 0 and setIsCheck accepts any value.
     */
    private int isCheck;
    public String getGoodsId() {
        return this.goodsId;
    }
    public int getGoodsNum() {
        return this.goodsNum;
    }
    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }
    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }
    public int getIsCheck() {
        return this.isCheck;
    }

    public void setIsCheck(int isCheck) {
        this.isCheck = isCheck;
    }
}
