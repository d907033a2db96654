package com.nk.milihui.Immersionbar.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;

/**
 * Inflates the layout that getLayoutId names, then runs initView, init and initData in that
 * order. lazyInit runs once, the first time the fragment resumes.
 */
public abstract class BaseFragment extends Fragment {
    /** Log prefix: the class name and a space. */
    protected final String mTag = getClass().getSimpleName() + " ";
    protected Activity mActivity;
    protected View mRootView;
    private boolean lazyInitDone = false;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        init();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone) {
            lazyInitDone = true;
            lazyInit();
        }
    }

    public abstract int getLayoutId();

    public abstract void lazyInit();

    public void initView() {
    }

    public void init() {
    }

    public void initData() {
    }

    /**
     * With check true, starts the activity only for a logged-in user (a non-empty username) and
     * otherwise only asks the user to log in.
     */
    public void startActivity(Intent intent, boolean check) {
        if (check && "".equals(EnjoyshopApplication.getUsername2())) {
            ToastUtils.showSafeToast(getActivity(), "请登录后再操作");
        } else {
            super.startActivity(intent);
        }
    }

    public <T extends View> T findViewById(int id) {
        return mRootView.findViewById(id);
    }
}
