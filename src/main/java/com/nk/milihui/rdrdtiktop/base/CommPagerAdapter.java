package com.nk.milihui.rdrdtiktop.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nk.milihui.HAdapter.VPagerFragmentAdapter;

import java.util.ArrayList;

/**
 * Pages through fragments, titled by the entry of titles at the same index.
 */
public class CommPagerAdapter extends VPagerFragmentAdapter {
    private final String[] titles;

    public CommPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
