/*
 * Lays the detail image URLs out vertically in ll_detail, one full-width ImageView per URL, loaded
 * through GlideUtils. The list can arrive before or after the view exists. onCreateView and
 * setLinearLayoutData both call showImages, and only the call that finds both the layout and the
 * list actually draws.
 */
package com.nk.milihui.Rdrd_Mall.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.ViewBundle;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;

import java.util.List;

/**
 * 商品详情页下半部的图文详情：商品的详情图片一张接一张。
 */
public class GraphicDetailsFragment extends Fragment {

    private LinearLayout llDetail;
    private List<String> images;

    public static GraphicDetailsFragment newInstance(ViewBundle viewBundle) {
        return new GraphicDetailsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_graphic_details, container, false);
        llDetail = view.findViewById(R.id.ll_detail);
        showImages();
        return view;
    }

    public void setLinearLayoutData(List<String> images) {
        this.images = images;
        showImages();
    }

    private void showImages() {
        // If either part is missing there is nothing to draw yet; the other call site draws later.
        if (llDetail == null || images == null) {
            return;
        }
        // Clearing first keeps a second call from stacking a new copy of the images under the old
        // ones.
        llDetail.removeAllViews();
        for (String url : images) {
            ImageView imageView = new ImageView(getContext());
            // With full width and wrap_content height, adjustViewBounds lets each image take the
            // height its aspect ratio needs.
            imageView.setAdjustViewBounds(true);
            llDetail.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            GlideUtils.load(getContext(), url, imageView);
        }
    }
}
