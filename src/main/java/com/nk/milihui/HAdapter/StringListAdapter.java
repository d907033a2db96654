/*
 * Feeds a plain list of tag strings into an AdapterView, one text row per string, with each string
 * trimmed before it is shown.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nk.milihui.R;

import java.util.List;

/**
 * 课程-标签列表
 */
public class StringListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> itemList;

    public StringListAdapter(final Context goodsItemListAdapter, final List<String> itemList) {
        this.context = goodsItemListAdapter;

        this.itemList = itemList;
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public Object getItem(final int position) {
        return this.itemList.get(position);
    }

    @Override
    public long getItemId(final int position) {
        // The position doubles as the id, so ids stay stable only while the list order is
        // unchanged.
        return position;
    }


    @Override
    public View getView(int position, View con, ViewGroup p) {
        View v = null;
        Datalist dl = new Datalist();
        // A fresh row is inflated on every call and the convertView argument is not reused; with a
        // null root, the layout's top-level layout params are not applied.
        v = LayoutInflater.from(context).inflate(R.layout.hzs_item_rv_home_course2_tabstring_2,null);
            dl.mNameTextView = v.findViewById(R.id.item_rv_home_course2_tabstring_2_tvStringTabName);

            // Trimming drops surrounding spaces, so "  Math " is shown as "Math".
            String moduleName = itemList.get(position).trim();
            dl.mNameTextView.setText(moduleName);
        return v;
    }

    public class Datalist {
        public TextView mNameTextView;

        private Datalist() {}
    }
}
