/*
 * Wraps a list of GroupBuyMain entries in one object. The list is null until set and is stored by
 * reference.
 */
package com.nk.milihui.HBean;

import java.util.List;

public class GroupBuyMainAll {

    private List<GroupBuyMain> groupBuyMainList;

    public List<GroupBuyMain> getGroupBuyMainList() {
        return groupBuyMainList;
    }

    public void setGroupBuyMainList(List<GroupBuyMain> groupBuyMainList) {
        this.groupBuyMainList = groupBuyMainList;
    }
}
