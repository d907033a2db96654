/*
 * Shows BaiChuangHuiGoods as search-style cards in a vLayout list: each holder loads the first
 * image URL, hides the play overlay, and prints the name and price with a unit chosen by category.
 * On bind it also stores the item as JSON in its key field and makes the whole card its own click
 * target.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualResourceGoodsAdapter extends VirtualAdapter<BaiChuangHuiGoods> {

    public VirtualResourceGoodsAdapter(LayoutHelper layoutHelper) {
        super(layoutHelper);
    }

    @Override
    public RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> onCreateViewHolder(View view, int i) {
        return new VH(view);
    }
    @Override
    public int getViewType(int position) {
        return R.layout.layout_search_item;
    }
    public class VH extends RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> implements View.OnClickListener {

        Context ctx;
        RoundImageView coverView;//商品图片
        TextView titleView;//商品名
        TextView goodsPrice;
        FrameLayout fl_play;//视频播放按钮
        /**
         * JSON snapshot of the last bound item, rewritten on every bind, so a click sees the
         * current row's goods.
         */
        String key;//商品

        public VH(@NonNull View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            coverView = itemView.findViewById(R.id.coverView);
            fl_play = itemView.findViewById(R.id.fl_play);
            titleView = itemView.findViewById(R.id.titleView);
            goodsPrice = itemView.findViewById(R.id.goodsPrice);
        }

        @Override
        public void onClick(View view) {
            BaiChuangHuiGoods goods = JsonUtils.fromJson(key, BaiChuangHuiGoods.class);
        }

        @Override
        public void onBind(BaiChuangHuiGoods data) {

            // The field may hold several URLs joined by "#", and it must be non-null because
            // contains is called on it.
            String goodsTitleimgurl = data.getGoodsTitleimgurl();//商品图片

            String oneImage = "";
            // 判断变量是否包含"#"
            if (goodsTitleimgurl.contains("#")) {
                // Only the first URL is loaded: "a.jpg#b.jpg" gives "a.jpg", while a value
                // starting with "#" gives an empty string.
                oneImage = goodsTitleimgurl.split("#")[0];
            } else {
                oneImage = goodsTitleimgurl;
            }


            coverView.setSrccenterCrop(oneImage);
            fl_play.setVisibility(View.GONE);
            titleView.setText(data.getGoodsName());//商品名称
            // Goods in the "虚拟资源" category are priced in activity points ("活跃度"), and all others
            // in yuan, e.g. 50 becomes "50活跃度" or "50元".
            if ("虚拟资源".equals(data.getGoodsFirstcategory())){
                goodsPrice.setText(data.getGoodsNowprice()+ "活跃度");//商品价格
            }else{
                goodsPrice.setText(data.getGoodsNowprice()+ "元");//商品价格
            }
            itemView.setOnClickListener(this);

            key = JsonUtils.toJson(data);


        }
    }
}
