/*
 * Eager singleton that creates the RecentMessageFragment on first request and returns that same
 * instance afterwards. The null check is unsynchronized.
 */
package com.nk.milihui.fywechat.ui.fragment;

import com.nk.milihui.Fragment.RecentMessageFragment;

/**
 * Hands out the one RecentMessageFragment of the app.
 */
public class FragmentFactory {
    private static final FragmentFactory instance = new FragmentFactory();
    private RecentMessageFragment mRecentMessageFragment;

    public static FragmentFactory getInstance() {
        return instance;
    }

    public RecentMessageFragment getRecentMessageFragment() {
        if (mRecentMessageFragment == null) {
            mRecentMessageFragment = new RecentMessageFragment();
        }
        return mRecentMessageFragment;
    }
}
