/*
 * Pairs a GroundShopBean with a GroundShopBasicBean in one object. Both start null until set.
 */
package com.nk.milihui.easeim.section.ground.bean;

/**
 * 外卖要的商铺Shop Bean
 */
public class GroundDeliveryShopBean {
    private GroundShopBean gsb;
    private GroundShopBasicBean gsbb;

    public GroundShopBean getGsb() {
        return gsb;
    }

    public GroundShopBasicBean getGsbb() {
        return gsbb;
    }

    public void setGsb(GroundShopBean gsb) {
        this.gsb = gsb;
    }

    public void setGsbb(GroundShopBasicBean gsbb) {
        this.gsbb = gsbb;
    }

}
