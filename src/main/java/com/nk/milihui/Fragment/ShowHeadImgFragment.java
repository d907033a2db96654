/*
 * Shows the fixed caption "图像" in a text view. initView looks the view up in mView, and init then
 * sets its text, so init needs initView to have run first.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.TextView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.fragment.BaseFragment;

public class ShowHeadImgFragment extends BaseFragment implements View.OnClickListener {
    TextView headimgtext;

    private final String TAG = "ShowHeadImgFragment ";

    @Override
    public void init() {
        headimgtext.setText("图像");
    }

    @Override
    public void initView() {
        headimgtext = mView.findViewById(R.id.headimgtext);
    }

    @Override
    public int getContentResourseId() {
        return R.layout.fragment_show_headimg_layout;
    }

    @Override
    public void onClick(View v) {

    }
}
