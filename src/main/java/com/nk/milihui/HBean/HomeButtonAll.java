/*
 * Wraps a list of HomeCampaignBean entries, held by reference and null until set.
 */
package com.nk.milihui.HBean;

import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;

import java.util.List;

public class HomeButtonAll {

    /**
     * 通过 getIconList / setIconList 访问
     */
    private List<HomeCampaignBean> homeCampaignBeanList;

    /**
     * Bean tools that name properties from accessors see this list as iconList, not
     * homeCampaignBeanList.
     */
    public List<HomeCampaignBean> getIconList() {
        return homeCampaignBeanList;
    }

    public void setIconList(List<HomeCampaignBean> homeCampaignBeanList) {
        this.homeCampaignBeanList = homeCampaignBeanList;
    }
}
