/*
 * Links a tab strip to a ViewPager2 of fragments. After the toolbar screen inflates its layout,
 * subclasses fill the fragment and title lists. setupTabs then installs the adapter and attaches a
 * mediator whose tab labels come from this class.
 */
package com.galrilix.acg.com.app;

import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.galrilix.acg.com.R;

import java.util.List;

public abstract class TabViewPagerActivity extends ToolbarActivity implements TabLayoutMediator.TabConfigurationStrategy {
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public List fragments;
    public List titles;
    public abstract void initFragments();
    public abstract void initTitles();

    @Override
    public void initViewStub() {
        super.initViewStub();
        // Both lists must be filled before setupTabs, because the adapter and the mediator read
        // them; titles needs a CharSequence for each fragment position.
        this.initFragments();
        this.initTitles();
        this.setupTabs();
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        tab.setText((CharSequence) titles.get(position));
    }

    public final void setupTabs() {
        viewPager = findViewById(R.id.vp2);
        // If the layout lacks either view, tab setup is skipped without error.
        if (null == viewPager){
            return;
        }
        tabLayout = findViewById(R.id.tab);
        if (null == tabLayout){
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FSAdapter adapter = new FSAdapter(fragmentManager, getLifecycle(), fragments);
        viewPager.setAdapter(adapter);
        TabLayoutMediator mediator = new TabLayoutMediator(tabLayout, viewPager, this);
        mediator.attach();
    }
}
