package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The add-image grid of a form: one cell per picked image (each map holds its file under "path")
 * and, while fewer than maxImages are picked, a last "+" cell. A tap on "+" reaches the grid's
 * OnItemClickListener (the screen opens the picker there); a tap on an image previews the picked
 * images from that one, and its "x" removes it. The caller adds to the same list it passed in and
 * calls notifyDataSetChanged.
 */
public class GridViewAddImgesAdpter extends BaseAdapter {
    private final List<Map<String, Object>> datas;
    private final Context context;
    private final LayoutInflater inflater;
    private int maxImages = 9;

    public GridViewAddImgesAdpter(List<Map<String, Object>> datas, Context context) {
        this.datas = datas;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setMaxImages(int maxImages) {
        this.maxImages = maxImages;
    }

    public List<Map<String, Object>> getImglist() {
        return datas;
    }

    public void ClearImglist() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size() < maxImages ? datas.size() + 1 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return position < datas.size() ? datas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.picker_add_item, parent, false);
        ImageView iv = view.findViewById(R.id.picker_image);
        View delete = view.findViewById(R.id.picker_delete);
        Glide.with(context).clear(iv);
        if (position < datas.size()) {
            Glide.with(context).load((String) datas.get(position).get("path")).into(iv);
            iv.setOnClickListener(v -> preview(position));
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(v -> {
                datas.remove(position);
                notifyDataSetChanged();
            });
        } else {
            iv.setImageResource(android.R.drawable.ic_input_add);
            iv.setOnClickListener(null);
            iv.setClickable(false);
            delete.setVisibility(View.GONE);
        }
        return view;
    }

    private void preview(int position) {
        List<UserViewInfo> infos = new ArrayList<>();
        for (Map<String, Object> map : datas) {
            infos.add(new UserViewInfo((String) map.get("path")));
        }
        GPreviewBuilder.from((Activity) context).setData(infos).setCurrentIndex(position)
                .setType(GPreviewBuilder.IndicatorType.Dot).start();
    }
}
