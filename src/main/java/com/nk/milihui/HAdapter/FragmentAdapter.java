package com.nk.milihui.HAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

/**
 * Pages through a list of fragments, titled by the entry of titles at the same index. Both lists
 * are held by reference.
 */
public class FragmentAdapter extends VPagerFragmentAdapter {
    private final List<String> titles;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
