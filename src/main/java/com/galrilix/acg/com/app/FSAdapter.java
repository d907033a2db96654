/*
 * Feeds a ViewPager2 with fragments taken from a caller-supplied list, so the page count and page
 * order follow that list.
 */
package com.galrilix.acg.com.app;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FSAdapter extends FragmentStateAdapter {
    public List fragments;

    public FSAdapter(@NonNull FragmentManager fragmentManager, @NonNull Lifecycle lifecycle, List fragments) {
        super(fragmentManager, lifecycle);
        this.fragments=fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Returns the list element at that position cast to Fragment instead of building a new
        // one, so the list must hold only Fragment objects.
        return (Fragment)fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }
}
