/*
 * Serves fragments from a list the caller owns. getItem returns the fragment at a position and
 * getCount returns the list's size, so after changing the list the caller must notify the adapter.
 */
package com.nk.milihui.fywechat.ui.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.nk.milihui.fywechat.ui.base.BaseFragment;

import java.util.List;

/**
 * Pages through a list of fragments held by reference.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> mFragments;

    public CommonFragmentPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
