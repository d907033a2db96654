/*
 * Shows goods as list tiles with a cover, a title and a price. onBind draws the first of the
 * '#'-joined images, hides the play overlay and picks the price unit by category. It also stores
 * the bean as JSON in key and registers the holder as the row's click listener. onClick reads key
 * back into a BaiChuangHuiGoods, so it relies on onBind having run for that row.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualGoodsAdapter extends VirtualAdapter<BaiChuangHuiGoods> {

    public VirtualGoodsAdapter( LayoutHelper layoutHelper) {
        super(layoutHelper);
    }

    @Override
    public RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    @Override
    public int getViewType(int position) {
        // A single layout id serves as the view type for every position.
        return R.layout.item_video_rv_goods_icon_layout;
    }
    public class VH extends RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> implements View.OnClickListener  {

        String key;
        Context ctx;
        RoundImageView coverView;
        FrameLayout fl_play;
        TextView titleView;
        TextView goodsPrice;
        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            coverView = itemView.findViewById(R.id.iv_video_rv_hotvideo_icon);
            fl_play = itemView.findViewById(R.id.fl_play);
            titleView = itemView.findViewById(R.id.video_title_tv);
            goodsPrice = itemView.findViewById(R.id.goods_price);
        }

        @Override
        public void onClick(View v) {
            // Rebuilds the bean from the JSON that onBind saved in key.
            BaiChuangHuiGoods goodsBean = JsonUtils.fromJson(key, BaiChuangHuiGoods.class);
        }

        @Override
        public void onBind(BaiChuangHuiGoods data) {
            // Only the first of the "#"-separated images is used as cover
            String goodsImage = data.getGoodsTitleimgurl();
            // getGoodsTitleimgurl must be non-null, since contains runs on it directly.
            // "x.jpg#y.jpg" gives "x.jpg", and a value without '#' is used whole.
            if (goodsImage.contains("#")) {
                String[] s = goodsImage.split("#");
                goodsImage = s[0];
            }
            coverView.setSrccenterCrop(goodsImage);
            // Goods tiles reuse a video item layout, and the play overlay is always hidden here.
            fl_play.setVisibility(View.GONE);
            titleView.setText(data.getGoodsName());
            // Goods in the "虚拟资源" category show the price with "活跃度", and all others with "元". A
            // price of 12 reads "12活跃度" or "12元".
            if ("虚拟资源".equals(data.getGoodsFirstcategory())) {
                goodsPrice.setText(data.getGoodsNowprice()+"活跃度");
            }else{
                goodsPrice.setText(data.getGoodsNowprice()+"元");
            }
            itemView.setOnClickListener(this);
            // Saved after the listener is set. onClick only runs on a later tap, by which time key
            // holds this row's JSON.
            key = JsonUtils.toJson(data);
        }

    }
}
