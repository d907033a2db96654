/*
 * Feeds a ListView or GridView of LongTaskAttribute items, with each row showing the attribute's
 * image loaded by Glide, its name and its unit price. getCount, getItem and getItemId read the
 * list directly, and the position doubles as the id. getView builds every row from a freshly
 * inflated layout.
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
import com.nk.milihui.Rdrd_Mall.bean.LongTaskAttribute;

import java.util.List;

public class LongTaskToppingAdapter extends BaseAdapter {


    private final List<LongTaskAttribute> itemList;
    private final Context context;

    public LongTaskToppingAdapter(Context context, List<LongTaskAttribute> itemlist) {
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
        convertView = LayoutInflater.from(context).inflate(R.layout.category_item_longtasktopping, null);

        datalist.mLongTaskToppingImage = convertView.findViewById(R.id.mLongTaskToppingImage);
        datalist.mNameTextView = convertView.findViewById(R.id.name);
        datalist.mLongTaskLimitPrice = convertView.findViewById(R.id.mLongTaskLimitPrice);

        String headImgUrl = itemList.get(position).getAttributeImgurl();
        String attributeName = itemList.get(position).getAttributeName();
        double attributePrice = itemList.get(position).getAttributeUnitprice();


        // Cancels any earlier Glide request on this image view before the new URL is loaded.
        Glide.with(context).clear(datalist.mLongTaskToppingImage);
        Glide.with(context).load(headImgUrl).into(datalist.mLongTaskToppingImage);

        datalist.mNameTextView.setText(attributeName);
        // String.valueOf prints the double as is, so 3.0 shows as "3.0".
        datalist.mLongTaskLimitPrice.setText(String.valueOf(attributePrice));


        return convertView;
    }

    /**
     * Holds the row's views only for one getView call. It is not stored as the row's tag.
     */
    public class Datalist {
        public ImageView mLongTaskToppingImage;
        public TextView mNameTextView; // 名称
        public TextView mLongTaskLimitPrice; // 价格

        private Datalist() {}
    }

}
