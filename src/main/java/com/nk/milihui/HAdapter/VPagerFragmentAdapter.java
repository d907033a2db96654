/*
 * Feeds a ViewPager from a replaceable list of fragments through FragmentPagerAdapter. Ids and
 * positions are derived from fragment identity, so after reflashData new fragment instances are
 * shown instead of old ones being reattached.
 */
package com.nk.milihui.HAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class VPagerFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();

    public VPagerFragmentAdapter(FragmentManager fm, List<Fragment> datas) {
        super(fm);
        this.fragments=datas;
    }

    /**
     * Does not notify; the pager picks up the new page only after notifyDataSetChanged.
     */
    public void addFragment(Fragment fragment ){
        this.fragments.add(fragment);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the fragment's hash code as its id, so FragmentPagerAdapter treats a new instance
        // at the same position as a different page instead of reusing the one it cached.
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        // A fragment missing from the current list reports POSITION_NONE, which lets
        // notifyDataSetChanged remove it from the pager.
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    public void reflashData(List<Fragment> list) {
        fragments=list;
        notifyDataSetChanged();
    }

}
