/*
 * Shows a tutorial screen of three tabbed pages, each a CorseFragment built from a category label.
 * init sets the toolbar title and calls initDateView. initDateView fills parallel fragment and
 * title lists and adds matching tabs. It then attaches a FragmentAdapter to the pager, binds the
 * tabs to it and selects the first tab. initView must run first, because initDateView and
 * initToolbar use the views it finds.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.Fragment.CorseFragment;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.HAdapter.VirtualVideoTextIndexAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class CopyWritingOperationActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG =  "CopyWritingOperationActivity ";

    EnjoyshopToolBar mToolBar;

    @Override
    public int getLayoutId() {
        return R.layout.activity_operation_copywriting;
    }

    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;

    VirtualVideoTextIndexAdapter indexAdapter5 = null;

    @Override
    public void init() {
        super.init();
        initToolbar();
        initDateView();
    }

    @Override
    public void initData() {
        super.initData();
    }

    private int page;
    private String textCategory = "";

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls the static LoadingDialog.setInstanceNull after the base class's teardown, each
        // time this screen is destroyed.
        LoadingDialog.setInstanceNull();
    }

    private LoadingDialog loadingDialog = null;

    XTabLayout tabTitle;
    ViewPager viewPager;
    private List<Fragment> fragmentList; //Fragment列表
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;

    private CorseFragment huodongFragment = null,yonghuFragment = null,shanghuFragment = null;

    /**
     * Builds fresh lists on each call. The page order here sets the tab order, and the first entry
     * is the page shown on entry.
     */
    private void initDateView(){
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
            tabTitle.setVisibility(View.VISIBLE);
            // Each fragment gets the same label as its tab and title entry. The three labels
            // appear in three places, which must stay in the same order for tabs and pages to
            // match.
            huodongFragment = new CorseFragment("活动教程");
            yonghuFragment = new CorseFragment("用户教程");
            shanghuFragment = new CorseFragment("商户教程");
            fragmentList.add(huodongFragment);
            fragmentList.add(yonghuFragment);
            fragmentList.add(shanghuFragment);
            titleList.add("活动教程");
            titleList.add("用户教程");
            titleList.add("商户教程");
            tabTitle.addTab(tabTitle.newTab().setText("活动教程"));
            tabTitle.addTab(tabTitle.newTab().setText("用户教程"));
            tabTitle.addTab(tabTitle.newTab().setText("商户教程"));
        // FragmentAdapter receives the parallel lists; the pager gets the adapter before
        // setupWithViewPager binds the tab strip to it.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(viewPager);
        // Selects the first tab so "活动教程" is the page shown on entry.
        tabTitle.getTabAt(0).select();
    }

    private void initToolbar() {
        mToolBar.setTitle("使用教程");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }


    /**
     * Unlike the other record screens, this one sets no statusBarColor and keeps ImmersionBar's
     * default status bar color.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(CopyWritingOperationActivity.this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.immersion_cashoutrecord_default)
                .init();
    }

    /**
     * Finds the tab strip, pager and toolbar that init later passes to initToolbar and
     * initDateView.
     */
    @Override
    public void initView() {
        super.initView();
        tabTitle = findViewById(R.id.tabTitle);
        viewPager = findViewById(R.id.viewPager);
        mToolBar = findViewById(R.id.toolbar);
    }

}
