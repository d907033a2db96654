/*
 * Returns an empty FrameLayout from onCreateView and puts off building the real content until the
 * first onResume after each view creation. Because created is reset with every new view, a view
 * that is destroyed and recreated gets built again.
 */
package com.nk.milihui.HShop.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Builds its content only when it first resumes: onCreateViewLazy then fills the container
 * through setContentView. onResumeLazy follows on every resume.
 */
public class LazyFragment extends Fragment {
    private FrameLayout container;
    /**
     * Kept from onCreateView so the deferred build receives the same bundle.
     */
    private Bundle savedInstanceState;
    private boolean created = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
        container = new FrameLayout(inflater.getContext());
        // Reset so that a recreated view is filled again on its next resume.
        created = false;
        return container;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!created) {
            created = true;
            // Runs before onResumeLazy, so the resume hook can rely on views that are already
            // built.
            onCreateViewLazy(savedInstanceState);
        }
        onResumeLazy();
    }

    public void onCreateViewLazy(Bundle savedInstanceState) {
    }

    public void onResumeLazy() {
    }

    public void setContentView(int layoutResID) {
        // Clears the container first, so a second call replaces the layout instead of stacking
        // another on top.
        container.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResID, container, true);
    }

    public View findViewById(int id) {
        // Searches only the lazy container, so it returns null before setContentView has run.
        return container.findViewById(id);
    }
}
