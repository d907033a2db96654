/*
 * Holds one banner record, with its ID, image string, creating user and shop ID, each read and
 * replaced through a plain getter and setter.
 */
package com.nk.milihui.easeim.section.ground.bean;

public class ShopBanner {
    /**
     * All four fields stay null until their setters run, and the setters accept null or empty
     * strings without any checks.
     */
    private String bannerId;
    private String bannerImage;
    private String creatUser;
    private String shopId;

    public String getBannerId() {
        return bannerId;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public String getCreatUser() {
        return creatUser;
    }

    public String getShopId() {
        return shopId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setCreatUser(String creatUser) {
        this.creatUser = creatUser;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
