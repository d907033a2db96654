/*
 * Base for fragments that inflate a layout chosen by the subclass and then call initView and init,
 * in that order, inside onCreateView. It keeps the attached context, inflater, saved state and
 * root view in fields for subclasses, and adds a startActivity variant that can require a
 * logged-in user.
 */
package com.nk.milihui.Rdrd_Mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;

import com.gyf.immersionbar.ImmersionBar;

public abstract class BaseFragment extends Fragment {
    protected LayoutInflater mInflater;
    protected Bundle savedInstanceState;
    public Context mContext;
    public View mView;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mInflater = inflater;
        this.savedInstanceState = savedInstanceState;
        // Inflating with a null parent means the root layout parameters from the XML are not
        // applied.
        mView = inflater.inflate(getContentResourseId(), null);
        // 初始化控件
        initView();
        // 业务操作
        init();

        return mView;
    }

    public abstract void init();

    public abstract void initView();

    public abstract int getContentResourseId();

    public void setFullScreen() {
        ImmersionBar.with(this).init();
    }

    // 需要登录时，未登录则只提示而不跳转
    public void startActivity(Intent intent, boolean check) {
        // Login is judged by the application's username differing from the empty string; with
        // check false the activity always starts.
        if (check) {
            if (!"".equals(EnjoyshopApplication.getUsername2())) {
                super.startActivity(intent);
            } else {
                ToastUtils.showSafeToast(getActivity(), "请登录后再操作");
            }
        } else {
            super.startActivity(intent);
        }


    }
}
