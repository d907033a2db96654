/*
 * Holds one shop category as five strings and a categorynum count, with plain getters and setters
 * that check nothing.
 */
package com.nk.milihui.HBean;

public class GroundShopCategory {
    private String shopId;
    private String categoryId;
    private String categoryName;
    private String categoryImg;
    private String creatuser;
    /**
     * This is an Integer, so it stays null until set, and unboxing it into an int while null
     * throws a NullPointerException.
     */
    private Integer categorynum;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryImg() {
        return categoryImg;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getCategorynum() {
        return categorynum;
    }

    public String getCreatuser() {
        return creatuser;
    }

    public String getShopId() {
        return shopId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryImg(String categoryImg) {
        this.categoryImg = categoryImg;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setCategorynum(Integer categorynum) {
        this.categorynum = categorynum;
    }

    public void setCreatuser(String creatuser) {
        this.creatuser = creatuser;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
