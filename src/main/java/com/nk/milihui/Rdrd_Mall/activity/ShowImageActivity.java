/*
 * Shows the image named by the "imgpath" extra, loaded with Glide into a single view, and closes
 * the screen when the image is tapped. Taps that come too soon after the previous one are ignored.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.util.LogUtils;

import com.gyf.immersionbar.ImmersionBar;

public class ShowImageActivity extends BaseActivity {
    private  final String TAG="ShowImageActivity ";
    private ImageView imageView;
    private String imgpath="";

    @Override
    public void init()
    {
        imageView= findViewById(R.id.show_image);
        // The launching intent must carry extras with an "imgpath" value, a path or URL that Glide
        // can load.
        imgpath=getIntent().getExtras().getString("imgpath");
        LogUtils.d(TAG+"imgpath:"+imgpath);
        Glide.with(this).load(imgpath).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                finish();
            }
        });

    }

    @Override
    public void initImmersionBar()
    {
        super.initImmersionBar();
        // No title bar padding is set here; the status bar uses dark icons and the navigation bar
        // is black.
        ImmersionBar.with(this)
            .keyboardEnable(false)
            .statusBarDarkFont(true, 0.2f)
            .navigationBarColor(R.color.black_background)
            .init();
    }
    @Override
    public int getContentResourseId()
    {
        return R.layout.activity_show_image;
    }
}
