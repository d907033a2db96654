// Stand-in for the com.cjj MaterialRefreshLayout library (not served): the listener for pull-to-refresh and load-more.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }
}
