/*
 * Wraps a list of ToolsBean entries; the list is stored and returned as the same reference, and is
 * null until set.
 */
package com.nk.milihui.HBean;

import java.util.List;

public class ToolsAll {
    private List<ToolsBean> toolsBeanList;

    public List<ToolsBean> getToolsBeanList() {
        return toolsBeanList;
    }

    public void setToolsBeanList(List<ToolsBean> toolsBeanList) {
        this.toolsBeanList = toolsBeanList;
    }
}
