/*
 * Holds a service point value as a primitive double, which defaults to 0.0, together with a switch
 * type kept as a String that stays null until set.
 */
package com.nk.milihui.HBean;

public class UniAppServiceInfo {

    private double servicePoint;

    private String switchType;

    public double getServicePoint() {
        return servicePoint;
    }

    public String getSwitchType() {
        return switchType;
    }

    public void setServicePoint(double servicePoint) {
        this.servicePoint = servicePoint;
    }

    public void setSwitchType(String switchType) {
        this.switchType = switchType;
    }
}
