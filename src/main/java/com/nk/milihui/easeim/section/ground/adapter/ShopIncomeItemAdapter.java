/*
 * Feeds a RecyclerView with one row per ShopDaliyDetailBean, showing the detail name and its
 * amount with a unit chosen from that name. The rows live in mList. setData swaps in a new list,
 * addData appends to the current one, and clearData puts in an empty one. Each of these notifies
 * the RecyclerView, except addData given no items. onCreateViewHolder inflates rv_item_shop_income
 * into a GroundViewHolder. onBindViewHolder sends both texts through setText, which marks the
 * search key stored by setData(list, key) in green.
 */
package com.nk.milihui.easeim.section.ground.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.ShopDaliyDetailBean;
import com.nk.milihui.R;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopIncomeItemAdapter extends RecyclerView.Adapter<ShopIncomeItemAdapter.GroundViewHolder> {
    /**
     * Holds the very list passed to setData, so a later addData appends into the caller's list as
     * well.
     */
    private List<ShopDaliyDetailBean> mList = new ArrayList<>();
    private final Context mContext;
    /**
     * Null until setData(list, key) sets it, and "" after clearData; either way setText shows
     * plain text.
     */
    private String mKey;

    public ShopIncomeItemAdapter(Context context) {
        mContext = context;
    }

    /**
     * Uses List.get, so a position outside 0..size-1 throws IndexOutOfBoundsException.
     */
    private ShopDaliyDetailBean getData(int position) {
        return mList.get(position);
    }

    // Highlights the search key inside the text when present
    private void setText(TextView tv, String text) {
        // The match is a case-sensitive substring test, so text "销售额" with key "销售" is
        // highlighted, while key "收货" leaves it plain.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mKey) || !text.contains(mKey)) {
            tv.setText(text);
            return;
        }
        tv.setText(KeyWordUtil.matcherSearchTitleBackColor(Color.parseColor("#27ae60"), text, mKey));
    }


    /**
     * Passes 0 as the position, but addData(int, List) appends at the end whatever position it
     * gets.
     */
    public void addData(List<ShopDaliyDetailBean> data) {
        addData(0, data);
    }

    public void clearData() {
        // A new list is assigned rather than the old one cleared, so a list already returned by
        // getDatas keeps its items.
        mList = new ArrayList<>();
        mKey = "";
        notifyDataSetChanged();
    }


    /**
     * Returns the live backing list, so changes made through it show on the next rebind without
     * any notify call.
     */
    public List<ShopDaliyDetailBean> getDatas() {
        return mList;
    }

    @Override
    public int getItemCount() {
        return (mList.size());
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void setData(List<ShopDaliyDetailBean> list) {
        // Leaves mKey as it was, so highlighting from an earlier setData(list, key) carries over
        // to the new list.
        this.mList = list;
        notifyDataSetChanged();
    }

    public void addData(int position, List<ShopDaliyDetailBean> data) {
        if (data == null || data.size() <= 0) {
            return;
        }
        // New items always go to the end, whatever position is given, and are reported as inserted.
        mList.addAll(data);
        // With 3 rows present and 2 added, size becomes 5 and the range reported is start 3, count
        // 2.
        notifyItemRangeInserted(mList.size() - data.size(), data.size());
    }

    /**
     * Caches the three TextViews of one rv_item_shop_income row so binding skips repeated
     * findViewById lookups.
     */
    public class GroundViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTitle;
        public TextView tvPrice;
        public TextView tvDelt;

        public GroundViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvDelt = itemView.findViewById(R.id.tv_delt);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GroundViewHolder holder, int position) {
        ShopDaliyDetailBean shopDaliyDetailBean = mList.get(position);
        String dName = shopDaliyDetailBean.getDetailName();
        double detailAmount = shopDaliyDetailBean.getDetailAmount();
        setText(holder.tvTitle, shopDaliyDetailBean.getDetailName());
        // Count-type names truncate the amount to an int before adding 单 or 次, so 12.9 shows as
        // "12单". Money names keep the double's own text before 元, so 12.5 shows "12.5元" and 10
        // shows "10.0元".
        if ("销售单数".equals(dName)) {
            // intValue drops the fraction toward zero, so -3.7 becomes -3.
            Integer integer = Double.valueOf(detailAmount).intValue();
            setText(holder.tvPrice, integer + "单");
        } else if ("销售额".equals(dName)) {
            setText(holder.tvPrice, detailAmount + "元");
        } else if ("收货单数".equals(dName)) {
            Integer integer1 = Double.valueOf(detailAmount).intValue();
            setText(holder.tvPrice, integer1 + "单");
        } else if ("收货额".equals(dName)) {
            setText(holder.tvPrice, detailAmount + "元");
        } else if ("申请退款额".equals(dName)) {
            setText(holder.tvPrice, detailAmount + "元");
        } else if ("无门槛红包".equals(dName)) {
            setText(holder.tvPrice, detailAmount + "元");
        } else if ("满减红包".equals(dName)) {
            setText(holder.tvPrice, detailAmount + "元");
        } else if ("商铺曝光".equals(dName)) {
            Integer integer2 = Double.valueOf(detailAmount).intValue();
            setText(holder.tvPrice, integer2 + "次");
        } else if ("商品曝光".equals(dName)) {
            Integer integer3 = Double.valueOf(detailAmount).intValue();
            setText(holder.tvPrice, integer3 + "次");
        } else if ("进入商铺".equals(dName)) {
            Integer integer4 = Double.valueOf(detailAmount).intValue();
            setText(holder.tvPrice, integer4 + "次");
        } else if ("商铺投诉".equals(dName)) {
            Integer integer5 = Double.valueOf(detailAmount).intValue();
            setText(holder.tvPrice, integer5 + "次");
        }
        // Set on every bind, so a recycled row never shows tvDelt.
        holder.tvDelt.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public GroundViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.rv_item_shop_income, parent, false);
        return new GroundViewHolder(view);
    }

    public void setData(List<ShopDaliyDetailBean> subList, String key) {
        mList = subList;
        // The key also reaches the price text through setText, so a key such as "单" highlights
        // unit suffixes too.
        mKey = key;
        notifyDataSetChanged();
    }

}
