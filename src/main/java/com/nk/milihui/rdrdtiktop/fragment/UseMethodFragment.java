/*
 * Hosts one tutorial tab, a MethodDetailFragment shown through a ViewPager linked to an XTabLayout
 * and built once from init. Page changes are stored in the static curPage and sent over RxBus as
 * PauseVideoEvent, which RecommendFragmentTmp turns into starting or pausing its player.
 */
package com.nk.milihui.rdrdtiktop.fragment;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.androidkun.xtablayout.XTabLayout;
import com.nk.milihui.HUtils.RxBus;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.base.BaseFragment;
import com.nk.milihui.rdrdtiktop.base.CommPagerAdapter;
import com.nk.milihui.rdrdtiktop.bean.PauseVideoEvent;

import java.util.ArrayList;

public class UseMethodFragment extends BaseFragment {
    private final String TAG= "UseMethodFragment ";
    ViewPager viewPager;
    XTabLayout tabTitle;
    private CommPagerAdapter pagerAdapter;

    /**
     * setFragments adds to this list without clearing it, so it should run once per instance.
     */
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private MethodDetailFragment currentLocationFragment;
    /**
     * Shared by the whole class, not per instance; it starts at 1 and then holds the index of the
     * last selected page.
     */
    public static int curPage = 1;//tab切换页

    private void setFragments() {
        LogUtils.d(TAG+"setFragments start");
        currentLocationFragment = new MethodDetailFragment();
        fragments.add(currentLocationFragment);

        tabTitle.addTab(tabTitle.newTab().setText("使用教程") );
        pagerAdapter = new CommPagerAdapter(getChildFragmentManager(), fragments, new String[]{"使用教程"});

        viewPager.setAdapter(pagerAdapter);
        tabTitle.setupWithViewPager(viewPager);
        tabTitle.getTabAt(0).select();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int i) {
                UseMethodFragment.curPage = i;
                // Index 1 posts true, which starts the video, and every other index posts false,
                // which pauses it.
                if(curPage==1){
                    RxBus.getDefault().post(new PauseVideoEvent(true));
                }else{
                    RxBus.getDefault().post(new PauseVideoEvent(false));
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }


    @Override
    public void init() {
        viewPager = rootView.findViewById(R.id.viewPager);
        tabTitle = rootView.findViewById(R.id.tab_title);
        setFragments();
        LogUtils.d(TAG+"setFragments finish");
    }

    @Override
    public int setLayoutId() {
        return R.layout.fragment_usemethod_tiktop;
    }
}
