package com.nk.milihui.rdrdtiktop.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nk.milihui.R;
import com.nk.milihui.rdrdtiktop.base.BaseActivity;
import com.nk.milihui.rdrdtiktop.fragment.RecommendFragmentTmp;

public class PlayListActivityTmp extends BaseActivity {

    @Override
    public void init() {
        setFullScreen();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // add() puts a new RecommendFragmentTmp into the frame on top of anything already there.
        // Only add it when the frame does not already hold a restored fragment.
        if (fragmentManager.findFragmentById(R.id.play_list_frame_layout) == null) {
            transaction.add(R.id.play_list_frame_layout, new RecommendFragmentTmp()).commit();
        }

    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_play_list_tmp;
    }
}
