/*
 * A fragment base whose whole setup runs inside onCreateView: the layout is inflated into
 * mRootView, then initView and initData run in that order before the view goes back to the
 * fragment manager.
 */
package com.nk.milihui.AddedService.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Inflates the layout that getLayoutId names into mRootView, then runs initView and initData.
 */
public abstract class BaseFragment extends Fragment {
    protected View mRootView;
    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set on attach, which comes before onCreateView, so initView and initData can use it.
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        // Subclasses must find views through mRootView here; getView() stays null until
        // onCreateView returns.
        initView();
        initData();
        return mRootView;
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();
}
