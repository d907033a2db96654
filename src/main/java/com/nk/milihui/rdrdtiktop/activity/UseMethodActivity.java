/*
 * Hosts a UseMethodFragment in a ViewPager and links that pager to the app-wide RxBus in both
 * directions. Each MainPageChangeEvent on the bus moves the pager to the event's page. Each page
 * selection stores its index in the static curMainPage and posts a PauseVideoEvent: true for page
 * 0 and false for page 1. The bus subscription is opened in init and disposed in onDestroy, so the
 * two calls bound its life.
 */
package com.nk.milihui.rdrdtiktop.activity;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.nk.milihui.HUtils.RxBus;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.base.BaseActivity;
import com.nk.milihui.rdrdtiktop.base.CommPagerAdapter;
import com.nk.milihui.rdrdtiktop.bean.MainPageChangeEvent;
import com.nk.milihui.rdrdtiktop.bean.PauseVideoEvent;
import com.nk.milihui.rdrdtiktop.fragment.UseMethodFragment;

import java.util.ArrayList;

import io.reactivex.disposables.Disposable;

public class UseMethodActivity extends BaseActivity {

    private final String TAG = "UseMethodActivity ";
    private CommPagerAdapter pagerAdapter;
    private final ArrayList<Fragment> fragments = new ArrayList<>();
    private final UseMethodFragment mainFragment = new UseMethodFragment();
    /**
     * Static, so it holds the last selected page index for any class that reads it, and it keeps
     * its value across instances of this activity.
     */
    public static int curMainPage;
    ViewPager viewPager;
    private Disposable pageChanges;

    @Override
    public void init() {
        viewPager = findViewById(R.id.useMethodActivity_layout_viewpager);

        fragments.add(mainFragment);


        // The fragment list holds one entry, paired with one empty title in the titles array.
        pagerAdapter = new CommPagerAdapter(getSupportFragmentManager(), fragments, new String[]{""});

        viewPager.setAdapter(pagerAdapter);

        // The subscription is kept in pageChanges so onDestroy can end it; the null check guards
        // the pager before setCurrentItem runs.
        pageChanges = RxBus.getDefault().toObservable(MainPageChangeEvent.class).subscribe(pageChangeEvent -> {
            if (viewPager != null) {
                viewPager.setCurrentItem(pageChangeEvent.getPage());
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtils.d(TAG + " onPageSelected success");
                curMainPage = position;
                if (position == 0) {
                    RxBus.getDefault().post(new PauseVideoEvent(true));
                } else if (position == 1) {
                    RxBus.getDefault().post(new PauseVideoEvent(false));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_use_method_tmp;
    }

    @Override
    protected void onDestroy() {
        // Ends the RxBus subscription so later MainPageChangeEvent posts no longer reach this
        // activity's pager once it is destroyed.
        pageChanges.dispose();
        super.onDestroy();
    }
}
