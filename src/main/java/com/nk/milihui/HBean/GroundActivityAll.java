/*
 * Wraps the list of GroundActivity records for a shop; the list is null until set and is returned
 * as the same object, not a copy.
 */
package com.nk.milihui.HBean;

import java.util.List;

/**
 * 地面 店铺活动 所有信息
 */
public class GroundActivityAll {

    /**
     * 活动信息
     */
    private List<GroundActivity> groundActivityList;

    public List<GroundActivity> getGroundActivityList() {
        return groundActivityList;
    }

    public void setGroundActivityList(List<GroundActivity> groundActivityList) {
        this.groundActivityList = groundActivityList;
    }
}
