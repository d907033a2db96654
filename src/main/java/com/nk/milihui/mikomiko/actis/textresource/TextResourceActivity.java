/*
 * Sets up a two-page tabbed pager whose page order depends on the "type" extra. init reads the
 * "type" and "function" extras and closes the screen if either is missing or empty. Otherwise
 * fragmentChange creates three fragments, each given the function value. One ordering helper then
 * fills the fragment and title lists, and the pager and tab layout are bound to an adapter over
 * those lists. fragmentChange uses tabTitle and mViewPager, so initView must already have assigned
 * them.
 */
package com.nk.milihui.mikomiko.actis.textresource;

import android.os.BaseBundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.Fragment.BiZhiShowFragment;
import com.nk.milihui.Fragment.TouXiangShowFragment;
import com.nk.milihui.Fragment.TuBiaoShowFragment;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class TextResourceActivity extends BaseActivity {
    private final String TAG = TextResourceActivity.class.getSimpleName();

    XTabLayout tabTitle;
    TextView tvChatGroup;
    ViewPager mViewPager;

    private List<Fragment> fragmentList;
    private List<String> titleList;
    private FragmentAdapter fragmentAdapter;

    private TouXiangShowFragment touXiangShowFragment;
    private BiZhiShowFragment biZhiShowFragment;
    private TuBiaoShowFragment tuBiaoShowFragment;
    private String firstkey = "";
    private String function = "";

    @Override
    public void init() {
        super.init();

        // No extras, an empty type or an empty function each end the activity before
        // fragmentChange runs, so the fragments are never built with blank keys.
        BaseBundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        firstkey = bundle.getString("type");
        if (TextUtils.isEmpty(firstkey)) {
            finish();
            return;
        }

        function = bundle.getString("function");
        if (TextUtils.isEmpty(function)) {
            finish();
            return;
        }

        LogUtils.d(mTag + "   firstkey:" + firstkey);
        fragmentChange();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar(); // 状态栏沉浸
    }

    @Override
    public void initView() {
        super.initView();

        tabTitle=findViewById(R.id.tab_title);
        tvChatGroup=findViewById(R.id.tv_chat_group);
        mViewPager=findViewById(R.id.view_pager);
        // The chat-group label is in the shared layout but is hidden on this screen.
        tvChatGroup.setVisibility(View.GONE);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_textresource;
    }

    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        // All three fragments are created every time, but tuBiaoShowFragment is only placed in the
        // pager by TuBiaoFirst.
        touXiangShowFragment = new TouXiangShowFragment(function);
        biZhiShowFragment = new BiZhiShowFragment(function);
        tuBiaoShowFragment = new TuBiaoShowFragment(function);

        // If firstkey matches none of the three values, no helper runs, so both lists stay empty
        // and the pager has no pages.
        if ("头像".equals(firstkey))
            TouXiangFirst();
        else if ("壁纸".equals(firstkey))
            BiZhiFirst();
        else if ("图标".equals(firstkey))
            TuBiaoFirst();

        // The adapter receives these list instances; the fragment at index i pairs with the title
        // at index i, so the helpers must add to both lists in the same order.
        fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList, titleList);
        mViewPager.setAdapter(fragmentAdapter);

        //将TabLayout和ViewPager关联起来。
        tabTitle.setupWithViewPager(mViewPager);

        // Selecting index 0 makes the first category in the chosen order the active tab; getTabAt
        // can return null, as when no tabs were added.
        XTabLayout.Tab tab = tabTitle.getTabAt(0);
        if (tab != null)
            tab.select();

    }

    // 头像排在第一页，壁纸第二页
    private void TouXiangFirst() {
        fragmentList.add(touXiangShowFragment);
        fragmentList.add(biZhiShowFragment);

        titleList.add("头像");
        titleList.add("壁纸");

        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(0)));
        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(1)));
    }

    // 壁纸排在第一页，头像第二页
    private void BiZhiFirst() {
        fragmentList.add(biZhiShowFragment);
        fragmentList.add(touXiangShowFragment);

        titleList.add("壁纸");
        titleList.add("头像");

        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(0)));
        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(1)));
    }

    // 图标排在第一页，头像第二页
    private void TuBiaoFirst() {
        fragmentList.add(tuBiaoShowFragment);
        fragmentList.add(touXiangShowFragment);

        titleList.add("图标");
        titleList.add("头像");

        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(0)));
        tabTitle.addTab(tabTitle.newTab().setText(titleList.get(1)));
    }
}
