package com.nk.milihui.HAdapter;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * The add-image grid sized by cells: num - 1 images and the "+" cell (the "+" cell goes once
 * num - 1 images are in it).
 */
public class GridViewAddImgesNumAdpter extends GridViewAddImgesAdpter {
    public GridViewAddImgesNumAdpter(List<Map<String, Object>> datas, Context context, int num) {
        super(datas, context);
        setMaxImages(num - 1);
    }
}
