package com.galrilix.acg.com.app;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Inflates the layout that getLayoutId names and hands it to initWidget; initData runs once the
 * view exists.
 */
public abstract class Fragment extends androidx.fragment.app.Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        initWidget(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    public abstract int getLayoutId();

    public void initWidget(View root) {
    }

    public void initData() {
    }

    /**
     * Asked by Activity on a back press; true consumes the press.
     */
    public boolean onBackPressed() {
        return false;
    }
}
