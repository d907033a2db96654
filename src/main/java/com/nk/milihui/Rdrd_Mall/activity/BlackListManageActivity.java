/*
 * Shows three block-list pages as swipeable tabs under a toolbar whose title comes from the intent
 * extra "title". initView finds the toolbar, pager and tab strip. init then reads the title, sets
 * up the toolbar and builds the pages, so it depends on initView having run first. Pages and their
 * tab labels are kept in two parallel lists that the FragmentAdapter pairs by index.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.Fragment.TaskCenterBlackManageFragment;
import com.nk.milihui.Fragment.TaskCenterLocalBlackManageFragment;
import com.nk.milihui.Fragment.TaskCenterLocalChatBlackManageFragment;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class BlackListManageActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "CashDetailActivity ";
    EnjoyshopToolBar mToolBar;
    ViewPager viewPager;
    XTabLayout tabTitle;
    private String title = "";
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private TaskCenterLocalBlackManageFragment taskCenterLocalBlackManageFragment;
    private TaskCenterBlackManageFragment taskCenterBlackManageFragment;
    private TaskCenterLocalChatBlackManageFragment taskCenterLocalChatBlackManageFragment;
    /**
     * Order matters because fragmentList and titleList are matched by index: index 0 pairs
     * TaskCenterLocalBlackManageFragment with the first label, index 1
     * TaskCenterBlackManageFragment with the second, and index 2 the chat fragment with the third.
     * Adding a page means adding it to both lists and to the tab strip.
     */
    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        taskCenterLocalBlackManageFragment = new TaskCenterLocalBlackManageFragment("本地黑名单");
        taskCenterBlackManageFragment = new TaskCenterBlackManageFragment("黑名单");
        taskCenterLocalChatBlackManageFragment = new TaskCenterLocalChatBlackManageFragment("私信黑名单");
        fragmentList.add(taskCenterLocalBlackManageFragment);
        fragmentList.add(taskCenterBlackManageFragment);
        fragmentList.add(taskCenterLocalChatBlackManageFragment);
        titleList.add("拉黑的发布人");
        titleList.add("拉黑的参与人");
        titleList.add("私信黑名单");

        tabTitle.addTab(tabTitle.newTab().setText("拉黑的发布人"));
        tabTitle.addTab(tabTitle.newTab().setText("拉黑的参与人"));
        tabTitle.addTab(tabTitle.newTab().setText("私信黑名单"));
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentAdapter);
        // Binds the tab strip to the pager so that tapping a tab and swiping the pages stay in
        // step.
        tabTitle.setupWithViewPager(viewPager);
        // Opens on the first page.
        tabTitle.getTabAt(0).select();
    }


    private void initToolbar() {
        mToolBar.setTitle(title);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    @Override
    public void init() {
        super.init();
        Bundle bundle = getIntent().getExtras();
        // Must be read before initToolbar, which uses title; if the extra is absent, the title
        // becomes null.
        title = bundle.getString("title");
        initToolbar();
        fragmentChange();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Applied after the parent's setup. It keeps the toolbar clear of the status bar, makes
        // the status and navigation bars white, and darkens the status-bar text so it stays
        // readable on white.
        ImmersionBar.with(this)
                .titleBar(R.id.enjoyshop_toolbar)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .statusBarColor(R.color.white)
                .init();

    }


    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.enjoyshop_toolbar);
        viewPager = findViewById(R.id.viewPager);
        tabTitle = findViewById(R.id.tabTitle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.rdrd_black_list_manage_activity;
    }
}
