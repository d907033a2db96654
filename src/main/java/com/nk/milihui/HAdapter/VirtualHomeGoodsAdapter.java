/*
 * Binds a category record to one home row, using the category name as the title and showing its
 * goods in a list below it. Each bind creates a new HomeGoodsHorizonAdapter and
 * LinearLayoutManager for the row's RecyclerView. The goods are handed to that adapter only when
 * the list is non-empty.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.HomeGoods;
import com.nk.milihui.R;
import com.nk.milihui.easeim.section.ground.adapter.HomeGoodsHorizonAdapter;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.List;

public class VirtualHomeGoodsAdapter extends VirtualAdapter<HomeGoods> {
    private Context mContext;
    private String showType;

    public VirtualHomeGoodsAdapter(LayoutHelper layoutHelper, Context mContext,String type) {
        super(layoutHelper);
        this.mContext = mContext;
        this.showType = type;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_home_goods;
    }

    @Override
    public RecyclerAdapter.ViewHolder<HomeGoods> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    public class VH extends RecyclerAdapter.ViewHolder<HomeGoods> implements View.OnClickListener {

        Context ctx;

        RelativeLayout rlHomeGoods;
        TextView tvHomeGoods;
        RecyclerView rvHomeGoods;


        public VH(View itemView) {
            super(itemView);

            ctx = itemView.getContext();

            rlHomeGoods = itemView.findViewById(R.id.rlHomeGoods);
            tvHomeGoods = itemView.findViewById(R.id.tvHomeGoods);
            rvHomeGoods = itemView.findViewById(R.id.rvHomeGoods);


        }

        @Override
        public void onClick(View v) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(HomeGoods data) {




            // The list must be non-null, because its size is logged and isEmpty is called on it
            // without a null check.
            List goodslist = data.getBaiChuangHuiGoodsList();
            LogUtils.d("goodslist.size()："+goodslist.size());
            tvHomeGoods.setText(data.getCategoryName());

            HomeGoodsHorizonAdapter homeDiscountItemAdapter = new HomeGoodsHorizonAdapter(mContext);

            // A LinearLayoutManager built without an orientation lays items out vertically.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            rvHomeGoods.setLayoutManager(linearLayoutManager);
            // The adapter is attached before any data is set, so a recycled holder never keeps
            // showing the goods from a previous bind.
            rvHomeGoods.setAdapter(homeDiscountItemAdapter);
            // For an empty list, the new adapter receives no data, so the row shows only the
            // title.
            if(!goodslist.isEmpty()){
                homeDiscountItemAdapter.setData(goodslist);
            }

        }
    }
}
