/*
 * One pager page: a grouped vertical list built in initView, whose scroll position
 * CalendarLinearLayout reads through isScrollTop.
 */
package com.nk.milihui.AddedService.pager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.nk.milihui.AddedService.base.fragment.BaseFragment;
import com.nk.milihui.AddedService.group.GroupItemDecoration;
import com.nk.milihui.AddedService.group.GroupRecyclerView;
import com.nk.milihui.R;

/**
 * explain：ViewPager 页面
 **/

public class PagerFragment extends BaseFragment {
    private GroupRecyclerView mRecyclerView;

    public static PagerFragment newInstance() {
        return new PagerFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_pager;
    }


    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        mRecyclerView = mRootView.findViewById(R.id.fl_pager_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new GroupItemDecoration());
        mRecyclerView.notifyDataSetChanged();
    }

    /**
     * Returns false until initView has set the list. A vertical scroll offset of 0 means the list
     * sits at its very top; any scrolled distance gives a positive offset and false.
     */
    public boolean isScrollTop() {
        return mRecyclerView != null && mRecyclerView.computeVerticalScrollOffset() == 0;
    }
}
