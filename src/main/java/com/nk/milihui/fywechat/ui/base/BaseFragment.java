/*
 * createPresenter must not return null here, because onCreate and onDestroy use the presenter
 * without a null check. The presenter is attached in onCreate, before any view exists, and
 * detached in onDestroy, after the view is gone.
 */
package com.nk.milihui.fywechat.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * MVP fragment: the presenter made by createPresenter drives this fragment as its view.
 * onCreate runs init; onCreateView inflates provideContentViewId, then runs initView, initData
 * and initListener.
 */
public abstract class BaseFragment<V, T extends BasePresenter<V>> extends Fragment {
    protected T mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs before createPresenter, so init cannot use mPresenter.
        init();
        mPresenter = createPresenter();
        mPresenter.attachView((V) this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View rootView = inflater.inflate(provideContentViewId(), container, false);
        initView(rootView);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    public abstract T createPresenter();

    public abstract int provideContentViewId();

    public void init() {
    }

    public void initView(View rootView) {
    }

    public void initData() {
    }

    public void initListener() {
    }
}
