package com.nk.milihui.rdrdtiktop.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Inflates the layout that setLayoutId names into rootView, then runs init.
 */
public abstract class BaseFragment extends Fragment {
    protected View rootView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(setLayoutId(), container, false);
        init();
        return rootView;
    }

    public abstract int setLayoutId();

    public abstract void init();

    /** Lays the fragment out under a transparent status bar. */
    public void setFullScreen() {
        ImmersionBar.with(this).init();
    }
}
