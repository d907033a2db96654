/*
 * Shows the goods of a shopping cart as a read-only RecyclerView list, each row with a title, a
 * price after a ￥ sign, an image and an "x" quantity. The adapter works directly on the list
 * handed to its constructor. The add, clear and delete methods change that list and then send the
 * matching change notice so rows are redrawn. onCreateViewHolder inflates a row, ViewHolder looks
 * up its views once, and onBindViewHolder fills them from the item at the bound position.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsShopCartLocal;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;

import java.util.List;

/**
 * 购物车的显示
 */
public class ShopCartShowAdapter extends RecyclerView.Adapter<ShopCartShowAdapter.ViewHolder> {
    private Context mContext;
    /**
     * This is the caller's list itself, not a copy, and getDatas hands back the same reference, so
     * outside changes show only after a notify call.
     */
    private List<BaiChuangHuiGoodsShopCartLocal> mDatas;

    public ShopCartShowAdapter(Context context, List<BaiChuangHuiGoodsShopCartLocal> datas) {
        mContext = context;
       mDatas = datas;
    }

    private BaiChuangHuiGoodsShopCartLocal getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<BaiChuangHuiGoodsShopCartLocal> data) {
        // The 0 is passed on, but the two-argument addData appends anyway.
        addData(0, data);
    }

    public void clearData() {
        // Size is read before clearing because afterwards it is 0; with 5 items the notice removes
        // the range starting at 0 with count 5.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void deleteData(BaiChuangHuiGoodsShopCartLocal flashSaleGoodsBean) {
        // Removes the first element equal to the argument; if none matches, the list is unchanged
        // but the whole list is still redrawn.
        mDatas.remove(flashSaleGoodsBean);
        notifyDataSetChanged();
    }

    public List<BaiChuangHuiGoodsShopCartLocal> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Null or empty input does nothing. New items always go to the end of the list, whatever the
     * position, and are reported as inserted.
     */
    public void addData(int position, List<BaiChuangHuiGoodsShopCartLocal> data) {
        if (data != null && data.size() > 0) {
            mDatas.addAll(data);
            // The inserted range starts at the old size: 3 items plus 2 new gives size 5, so the
            // start is 5 - 2 = 3 and the count is 2.
            notifyItemRangeInserted(mDatas.size() - data.size(), data.size());
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final BaiChuangHuiGoodsShopCartLocal data = getData(position);
        holder.mTvTitle.setText(data.getGoodsName());
        holder.mTvPrice.setText("￥" + data.getGoodsNowprice());
        GlideUtils.load(mContext, data.getGoodsTitleimgurl(), holder.mIvLogo);
        // A count of 2 is shown as "x2".
        holder.tvNum.setText("x"+data.getCount());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_shop_cart_item_show, parent, false);
        return new ViewHolder(view);
    }


    public interface CheckItemListener {
        void itemChecked(BaiChuangHuiGoodsShopCartLocal flashSaleGoods, boolean checked);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlContent;
        private ImageView mIvLogo;
        private TextView mTvTitle,tvNum;
        private TextView mTvPrice;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlContent = itemView.findViewById(R.id.ll_content);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }
}
