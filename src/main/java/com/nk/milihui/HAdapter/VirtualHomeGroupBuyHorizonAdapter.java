/*
 * Shows the same group-buy record as a horizontally scrolling strip. An empty list hides the
 * llGroupBuy container. Otherwise the container is shown, made clickable as a whole, and given a
 * new HomeGroupBuyItemHorizonAdapter on a horizontal LinearLayoutManager. A click starts
 * HuoDongInfoActivity with the same "type" extra the vertical variant sends.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.GroupBuyMainAll;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.List;

public class VirtualHomeGroupBuyHorizonAdapter extends VirtualAdapter<GroupBuyMainAll> {
    private Context mContext;
    /**
     * Stored from the constructor alongside the context.
     */
    private String showType;

    public VirtualHomeGroupBuyHorizonAdapter(LayoutHelper layoutHelper, Context mContext,String type) {
        super(layoutHelper);
        this.mContext = mContext;
        this.showType = type;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_home_groupbuy_horizon;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroupBuyMainAll> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroupBuyMainAll> implements View.OnClickListener {


        ImageView ivPinTuan;
        LinearLayout llGroupBuy;
        RecyclerView rvGroupBuy;
        Context ctx;


        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();

            ivPinTuan = itemView.findViewById(R.id.ivPinTuan);
            llGroupBuy = itemView.findViewById(R.id.llGroupBuy);
            rvGroupBuy = itemView.findViewById(R.id.rvGroupBuy);


        }

        @Override
        public void onClick(View v) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(GroupBuyMainAll data) {

            // The list must be non-null, because its size is logged and compared without a null
            // check.
            List groupBuyMainList = data.getGroupBuyMainList();
            LogUtils.d("groupBuyMainList.size()："+groupBuyMainList.size());
            // GONE rather than INVISIBLE, so an empty strip takes no height on the page.
            if(groupBuyMainList.size() == 0){
                llGroupBuy.setVisibility(View.GONE);
            }else {
                llGroupBuy.setVisibility(View.VISIBLE);


                // Here the listener is on the whole llGroupBuy container, whereas the vertical
                // variant puts it only on its rlGroupBuy header.
                llGroupBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "拼团信息");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                // A new adapter is created on every bind, so a recycled holder shows only the
                // current record's entries.
                HomeGroupBuyItemHorizonAdapter homeGroupBuyItemHorizonAdapter = new HomeGroupBuyItemHorizonAdapter(mContext,groupBuyMainList);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                // The horizontal orientation is the main difference from the vertical group-buy
                // adapter: entries scroll sideways in a single row.
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

                rvGroupBuy.setLayoutManager(linearLayoutManager);
                rvGroupBuy.setAdapter(homeGroupBuyItemHorizonAdapter);
            }

        }
    }
}
