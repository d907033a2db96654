/*
 * Displays one image, loaded with Glide from the string extra "res" into iv_head, and closes this
 * screen when that image is tapped.
 */
package com.nk.milihui.rdrdtiktop.activity;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.rdrdtiktop.base.BaseActivity;

public class ShowImageActivity extends BaseActivity {
    ImageView ivHead;

    @Override
    public void init() {
        ivHead = findViewById(R.id.iv_head);
        ivHead.setOnClickListener(v -> finish());

        String res = getIntent().getStringExtra("res");

        Glide.with(this).load(res).into(ivHead);
    }

    @Override
    public int setLayoutId() {
        return R.layout.activity_show_image;
    }
}
