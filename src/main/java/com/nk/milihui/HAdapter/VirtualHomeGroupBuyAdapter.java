/*
 * Binds a record of group-buy entries to one home section. The section is hidden when the list is
 * empty. Otherwise it is shown with a vertical list driven by a new
 * HomeGroupBuyItemVerticalAdapter. Tapping the rlGroupBuy area starts HuoDongInfoActivity with a
 * "type" extra.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

public class VirtualHomeGroupBuyAdapter extends VirtualAdapter<GroupBuyMainAll> {
    private Context mContext;

    public VirtualHomeGroupBuyAdapter(LayoutHelper layoutHelper, Context mContext) {
        super(layoutHelper);
        this.mContext = mContext;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_home_groupbuy;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroupBuyMainAll> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroupBuyMainAll> implements View.OnClickListener {


        LinearLayout llGroupBuy;
        RelativeLayout rlGroupBuy;
        RecyclerView rvGroupBuy;
        Context ctx;


        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();

            llGroupBuy = itemView.findViewById(R.id.llGroupBuy);
            rlGroupBuy = itemView.findViewById(R.id.rlGroupBuy);
            rvGroupBuy = itemView.findViewById(R.id.rvGroupBuy);


        }

        @Override
        public void onClick(View v) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(GroupBuyMainAll data) {

            // The list must be non-null, because its size is logged and compared before any check.
            List groupBuyMainList = data.getGroupBuyMainList();
            LogUtils.d("groupBuyMainList.size()："+groupBuyMainList.size());
            // With zero entries the whole section is collapsed with GONE, so it takes no space in
            // the page.
            if(groupBuyMainList.size() == 0){
                llGroupBuy.setVisibility(View.GONE);
            }else {
                llGroupBuy.setVisibility(View.VISIBLE);

                // The listener is set only in the non-empty branch; a holder rebound with empty
                // data keeps any earlier listener, but its section is hidden.
                rlGroupBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                        Bundle bundle = new Bundle();
                        // The fixed "type" extra is the same string the horizontal group-buy
                        // adapter sends, so both open HuoDongInfoActivity with identical input.
                        bundle.putString("type", "拼团信息");
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                });
                // A new adapter is built from this record's list on each bind, so the rows always
                // match the current data.
                HomeGroupBuyItemVerticalAdapter homeGroupBuyItemVerticalAdapter = new HomeGroupBuyItemVerticalAdapter(mContext,groupBuyMainList);

                // No orientation is set, so the entries stack vertically.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

                rvGroupBuy.setLayoutManager(linearLayoutManager);
                rvGroupBuy.setAdapter(homeGroupBuyItemVerticalAdapter);
            }

        }
    }
}
