/*
 * Shows a single GoodsHomeFragment in a ViewPager for a label and type taken from the launching
 * intent's extras. init reads both extras and closes the screen when either is missing or empty.
 * initView builds the fragment from those values and the callback field, stores it in
 * mFragmentList, and the inner adapter serves pages from that list. It relies on init having
 * filled lable and type first. The label also becomes the toolbar title.
 */
package com.nk.milihui.fywechat.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.fragment.GoodsHomeFragment;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.presenter.MainAtPresenter;
import com.nk.milihui.fywechat.ui.view.IMainAtView;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class GoodsExchangeActivity extends BaseActivity<IMainAtView, MainAtPresenter> {
    ViewPager mVpContent;

    private String lable = "";
    private String type = "";
    /**
     * Holds the pages the adapter serves; initView adds exactly one.
     */
    private final List<Fragment> mFragmentList = new ArrayList<>(1);

    @Override
    public int provideContentViewId() { return R.layout.activity_goods_exchange; }

    @Override
    public MainAtPresenter createPresenter() {
        // Returns null, so no presenter backs this screen.
        return null;
    }

    @Override
    public void init() {

        Bundle bundle = getIntent().getExtras();
        lable = bundle.getString("lable");
        type = bundle.getString("type");
        // Both extras must be non-null and non-empty; if either fails, the activity finishes.
        if (lable == null || "".equals(lable) ||type == null || "".equals(type))
            finish();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // 沉浸式状态栏设置
        ImmersionBar.with(this).titleBar(R.id.view_status_bar).statusBarColor(R.color.base_bg_color).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.base_bg_color).init();
    }

    @Override
    public void initView() {
        mVpContent = findViewById(R.id.vp_content);
        mVpContent.setOffscreenPageLimit(3);

        // The third argument is null; lable and type come from init, and callback is already set
        // because field initialisers run when the activity is constructed.
        GoodsHomeFragment fragment = new GoodsHomeFragment(lable, type, null, callback);

        mFragmentList.add(fragment);

        mVpContent.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // This later call replaces the limit of 3 set above; with one page, neither value changes
        // what is kept alive.
        mVpContent.setOffscreenPageLimit(2);
        mVpContent.setSelected(true);

        setToolbarTitle(lable);
    }

    /**
     * Passed to the fragment in initView; both handlers do nothing with what they receive.
     */
    HzsResultCallback callback = new HzsResultCallback<String>() {
        @Override
        public void onError(String err) {

        }

        @Override
        public void onSuccess(String response) {

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Count and pages both come from mFragmentList, so with one fragment getCount returns 1 and
     * only position 0 is requested.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }
    }
}
