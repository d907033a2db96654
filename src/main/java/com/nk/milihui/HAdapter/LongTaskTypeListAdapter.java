/*
 * Feeds a ListView or GridView of LongTaskType items, with each row showing the type's image
 * loaded by Glide, its name and its unit price marked as a minimum. getCount, getItem and
 * getItemId read the list directly, and the position doubles as the id. getView inflates and fills
 * a new row on every call.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.LongTaskType;

import java.util.List;

public class LongTaskTypeListAdapter extends BaseAdapter {

    private final List<LongTaskType> itemList;
    private final Context context;

    public LongTaskTypeListAdapter(Context context, List<LongTaskType> itemlist) {
        this.context = context;
        this.itemList = itemlist;
    }

    @Override
    public int getCount() {
        // The list must be non-null, or this call throws NullPointerException.
        return itemList.size();
    }

    @Override
    public Object getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Datalist datalist = new Datalist();
        // A new row is inflated with no parent on each call, so the incoming convertView is not
        // reused.
        convertView = LayoutInflater.from(context).inflate(R.layout.category_item_longtasktype, null);

        datalist.ivCategory = convertView.findViewById(R.id.ivCategory);
        datalist.mNameTextView = convertView.findViewById(R.id.name);
        datalist.mLongTaskLimitPrice = convertView.findViewById(R.id.mLongTaskLimitPrice);

        String typeName = itemList.get(position).getTypeName();
        double typePrice = itemList.get(position).getTypeUnitprice();

        // Cancels any earlier Glide request on this image view before the new image is loaded.
        Glide.with(context).clear(datalist.ivCategory);
        Glide.with(context).load(itemList.get(position).getTypeImg()).into(datalist.ivCategory);

        datalist.mNameTextView.setText(typeName);
        // The price is prefixed with ≥; for example, 1.5 shows as "≥1.5".
        datalist.mLongTaskLimitPrice.setText("≥"+typePrice);

        return convertView;
    }

    /**
     * Holds the row's views only for one getView call. It is not stored as the row's tag.
     */
    public class Datalist {
        public ImageView ivCategory;
        public TextView mNameTextView; // 名称
        public TextView mLongTaskLimitPrice; // 价格

        private Datalist() {}
    }
}
