/*
 * Extends VPagerFragmentAdapter and records the fragment the pager marks as primary, so callers
 * can reach the page now on screen through getCurFragment.
 */
package com.nk.milihui.AddedService.base.fragment;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.nk.milihui.HAdapter.VPagerFragmentAdapter;

import java.util.List;

/**
 * Pages through a list of fragments and remembers the one shown.
 */
public class FragmentAdapter extends VPagerFragmentAdapter {
    private Fragment mCurFragment;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The pager calls this as pages settle, passing the shown page's object, which here is its
        // fragment; mCurFragment is null until the first call.
        mCurFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);
    }

    public Fragment getCurFragment() {
        return mCurFragment;
    }
}
