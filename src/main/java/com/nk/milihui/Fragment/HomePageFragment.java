/*
 * Hosts two tabs, "推荐" and "已关注", in a ViewPager tied to an XTabLayout. init applies ImmersionBar
 * styling, then fragmentChange builds the two child fragments and their titles in matching order
 * and hands both lists to FragmentAdapter. The pin tuan label opens a PinTuanManageDialog; the
 * shop card listener does nothing.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.FragmentAdapter;
import com.nk.milihui.HDialog.PinTuanManageDialog;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;

public class HomePageFragment extends BaseFragment {
    private final String TAG = "HomePageFragment ";
    View mStatus_bar_view;
    XTabLayout tabTitle;
    ViewPager viewPager;
    TextView tvShopCard;
    TextView tvPinTuan;

    /**
     * The fragment and title lists are index-aligned; position i of one names position i of the
     * other.
     */
    private List<Fragment> fragmentList;
    private List<String> titleList;
    private HomeToolsFragment homeToolsFragment;
    private HistoryRecordFragment historyRecordFragment;
    private FragmentAdapter fragmentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void init() {
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.theme_color_blue)
                .init();
        fragmentChange();
    }

    @Override
    public void initView() {
        super.initView();
        mStatus_bar_view = findViewById(R.id.status_bar_view);
        tabTitle = findViewById(R.id.tab_title);
        viewPager = findViewById(R.id.view_pager);
        tvShopCard = findViewById(R.id.tv_shop_card);
        tvPinTuan = findViewById(R.id.tv_pintuan);

    }

    //主页切换
    private void fragmentChange() {
        fragmentList = new ArrayList<>();
        titleList = new ArrayList<>();
        homeToolsFragment = new HomeToolsFragment();
        historyRecordFragment = new HistoryRecordFragment();
        fragmentList.add(homeToolsFragment);
        fragmentList.add(historyRecordFragment);
        titleList.add("推荐");
        titleList.add("已关注");
        // Tabs are added before setupWithViewPager, which then rebuilds them from the adapter's
        // titles.
        tabTitle.addTab(tabTitle.newTab().setText("推荐"));
        tabTitle.addTab(tabTitle.newTab().setText("已关注"));
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(),fragmentList,titleList);
        viewPager.setAdapter(fragmentAdapter);
        // A limit of 5 is above the two pages, so both tabs stay loaded when the user switches.
        viewPager.setOffscreenPageLimit(5);
        tabTitle.setupWithViewPager(viewPager);
        // Starts on the first tab.
        tabTitle.getTabAt(0).select();

        tvShopCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvPinTuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The cast requires this fragment's context to be an AppCompatActivity so its
               // fragment manager can show the dialog.
               new PinTuanManageDialog(getContext()).show(((AppCompatActivity)getContext()).getSupportFragmentManager(), "");
            }
        });
    }
}
