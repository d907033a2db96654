/*
 * Hosts the recent-message fragment as the only page of a ViewPager. init calls registerBR, and
 * onDestroy calls unRegisterBR after the base teardown, so the two calls bracket the activity's
 * lifetime. initView takes the fragment from the FragmentFactory singleton and hands the list to
 * CommonFragmentPagerAdapter.
 */
package com.nk.milihui.fywechat.ui.activity;

import androidx.viewpager.widget.ViewPager;

import com.nk.milihui.R;
import com.nk.milihui.fywechat.ui.adapter.CommonFragmentPagerAdapter;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.base.BaseFragment;
import com.nk.milihui.fywechat.ui.fragment.FragmentFactory;
import com.nk.milihui.fywechat.ui.presenter.MainAtPresenter;
import com.nk.milihui.fywechat.ui.view.IMainAtView;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class RecentMessageActivity extends BaseActivity<IMainAtView, MainAtPresenter> {

    ViewPager mVpContent;

    /**
     * Filled in initView and given to the adapter, which supplies the pages.
     */
    private final List<BaseFragment> mFragmentList = new ArrayList<>(1);

    @Override
    public int provideContentViewId() { return R.layout.activity_recent_message; }

    @Override
    public MainAtPresenter createPresenter() {
        // Returns null, so no presenter backs this screen.
        return null;
    }

    @Override
    public void init() {

        registerBR();

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // 沉浸式状态栏设置
        ImmersionBar.with(this).titleBar(R.id.view_status_bar).statusBarColor(R.color.base_bg_color).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.colorPrimary).init();
    }

    @Override
    public void initView() {
        mVpContent = findViewById(R.id.vp_content);
        mVpContent.setOffscreenPageLimit(3);

        // The fragment is taken from the shared FragmentFactory instance rather than created here.
        mFragmentList.add(FragmentFactory.getInstance().getRecentMessageFragment());

        mVpContent.setAdapter(new CommonFragmentPagerAdapter(getSupportFragmentManager(), mFragmentList));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterBR();
    }

    private void registerBR() {
    }

    private void unRegisterBR() {
    }

}
