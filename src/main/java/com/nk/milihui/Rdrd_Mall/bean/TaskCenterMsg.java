/*
 * Holds the values shown for one entry as six plain properties. Only setMainType trims its input,
 * passing null through. mainHighestprice is a primitive double that reads 0.0 until set, while the
 * other five fields stay null until assigned.
 */
package com.nk.milihui.Rdrd_Mall.bean;

/*
* 任务中心广场上展示的商家用户信息
* */
public class TaskCenterMsg {

    private String mainCategory;

    private String mainType;

    private String mainTaskimgurl;

    /**
     * Primitive double, so "never set" and a highest price of zero both read as 0.0.
     */
    private double mainHighestprice;

    /**
     * Nullable Integer; unboxing an unset value throws NullPointerException.
     */
    private Integer mainTasknum;

    /**
     * A nullable Integer, so besides any numeric values it has a third, null state.
     */
    private Integer mainIsvalid;

    public String getMainCategory() {
        return mainCategory;
    }

    public void setMainCategory(String mainCategory) {
        this.mainCategory = mainCategory;
    }

    public String getMainType() {
        return mainType;
    }

    public void setMainType(String mainType) {
        // Trims surrounding whitespace, so " a " is stored as "a"; null stays null.
        this.mainType = mainType == null ? null : mainType.trim();
    }

    public String getMainTaskimgurl() {
        return mainTaskimgurl;
    }

    public void setMainTaskimgurl(String mainTaskimgurl) {
        this.mainTaskimgurl = mainTaskimgurl;
    }

    public double getMainHighestprice() {
        return mainHighestprice;
    }

    public void setMainHighestprice(double mainHighestprice) {
        this.mainHighestprice = mainHighestprice;
    }

    public Integer getMainTasknum() {
        return mainTasknum;
    }

    public void setMainTasknum(Integer mainTasknum) {
        this.mainTasknum = mainTasknum;
    }

    public Integer getMainIsvalid() {
        return mainIsvalid;
    }

    public void setMainIsvalid(Integer mainIsvalid) {
        this.mainIsvalid = mainIsvalid;
    }
}
