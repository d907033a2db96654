/*
 * Hosts a single tab, "获取活动", backed by a TechFragment that receives the main type, the entry way
 * and an optional TaskCenterMain from the intent extras. init reads the extras, sets the toolbar
 * title to the main type and then builds the tab and ViewPager, so all three values are set before
 * the fragment is constructed.
 */
package com.nk.milihui.HActivity;

import android.os.BaseBundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.R;
import com.nk.milihui.Fragment.TechFragment;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class PushurlActivity extends BaseActivity {

    private final String TAG="PushurlActivity ";
    private EnjoyshopToolBar mToolBar;
    XTabLayout tabTitle;
    ViewPager viewPager;

    private List<Fragment> fragmentList;
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;
    private String mainType="";
    private String entryWay = "";

    private TaskCenterMain tcm=null;

    private TechFragment tech_fragment;

    @Override
    public void initView() {
        super.initView();

        mToolBar=findViewById(R.id.toolbar);
        tabTitle=findViewById(R.id.tabTitle);
        viewPager=findViewById(R.id.viewPager);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pushurl;
    }

    @Override
    public void init() {

        BaseBundle bundle = getIntent().getExtras();
        // Missing keys fall back to "defaltvalue", which is then what the toolbar title and the
        // fragment receive.
        mainType = bundle.getString("mainType", "defaltvalue");
        entryWay = bundle.getString("entryWay", "defaltvalue");
        String jsonStr = bundle.getString("tcm", "defaltvalue");
        // tcm stays null when the extra is absent or empty, and TechFragment is then built with
        // null.
        if (!"".equals(jsonStr) && !"defaltvalue".equals(jsonStr)) {
            tcm = JsonUtils.fromJson(jsonStr, TaskCenterMain.class);
        }

        initToolbar();
        fragmentChange();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(PushurlActivity.this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(false)
                .autoStatusBarDarkModeEnable(true,0.2f)
                .navigationBarColor(R.color.app_bg)
                .init();
    }

    private void initToolbar() {
        mToolBar.setTitle(mainType);
        mToolBar.setRightButtonOnClickListener((view)->{

        });
    }

    /**
     * 初始化Tab页
     */
    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();

        // The fragment and its title are added at the same index, so the adapter pairs page 0 with
        // "获取活动".
        tech_fragment = new TechFragment(mainType,entryWay,tcm);
        fragmentList.add(tech_fragment);
        titleList.add("获取活动");

        tabTitle.addTab(tabTitle.newTab().setText("获取活动")
        );
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        viewPager.setAdapter(fragmentAdapter);
        tabTitle.setupWithViewPager(viewPager);
        // Selects the only tab so it starts active.
        tabTitle.getTabAt(0).select();
    }
}
