/*
 * A relations screen showing one tab, "徒弟详情", backed by a single TuDiFragment in a ViewPager
 * joined to an XTabLayout. init builds the pager, then sets the toolbar title and, when a
 * Sys_login is stored, the total count from getTuditotalnum. Finally it records the current time
 * in the TimeCount singleton.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Fragment.TuDiFragment;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.TimeCount;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class MentorShipActivity extends BaseActivity {
    private final String TAG = "MentorShipActivity ";
    ViewPager viewPager;
    XTabLayout tabTitle;
    private FragmentAdapter fragmentAdapter;
    private List<Fragment> fragmentList;
    private List<String> titleList;
    EnjoyshopToolBar mToolBar;
    /**
     * Keeps a handle on the only page so the activity can reach the fragment after the adapter
     * owns it.
     */
    private TuDiFragment tudiFragment;

    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        TuDiFragment tuDiFragment = new TuDiFragment();
        tudiFragment = tuDiFragment;
        fragmentList.add(tuDiFragment);
        titleList.add("徒弟详情");
        // XTabLayout+ViewPager的配置
        tabTitle.addTab(tabTitle.newTab().setText("徒弟详情"));
        // The fragment and title lists must stay the same length and order, because the adapter
        // pairs them by index.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(viewPager);
        // The first tab is selected explicitly after the pager is attached. There is exactly one
        // tab, so index 0 always exists.
        tabTitle.getTabAt(0).select();
    }
    private void initToolbar() {
        mToolBar.setTitle("师徒关系");
        // Without a logged-in Sys_login, the right button keeps no count text. Its click handler
        // does nothing in either case.
        if(EnjoyshopApplication.getSysLogin()!=null){
            mToolBar.setRightButtonText("总："+EnjoyshopApplication.getSysLogin().getTuditotalnum());
        }
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void init() {
        fragmentChange();
        initToolbar();
        TimeCount.getInstance().setTime(System.currentTimeMillis());
    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity_mentorship;
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.action_bar)
                .keyboardEnable(false)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.black)
                .init();
    }

    @Override
    public void initView(){
        super.initView();
        viewPager = findViewById(R.id.viewpager);
        tabTitle = findViewById(R.id.tab_title);
        mToolBar=findViewById(R.id.action_bar);
    }

}
