/*
 * Binds a single row that holds all of a ground's activities, sorting them by their type code into
 * three horizontally scrolling sections. Codes 0, 1 and 2 fill the member, no-threshold and
 * full-decrease sections; any other code is removed from the bound object's own list. Each
 * non-empty section gets a fresh GroundActivityItemAdapter that receives the same showType and
 * groundBean. An empty section is hidden. The second and third section headers open
 * HuoDongInfoActivity unless showType is "franchisee".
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
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HBean.GroundActivityAll;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VirtualGroundActivityAdapter extends VirtualAdapter<GroundActivityAll> {

    /**
     * Not read in this class; it is only handed unchanged to every item adapter built in onBind.
     */
    private GroundBean groundBean;
    private Context mContext;

    /**
     * Compared against "franchisee" to decide whether section headers get click listeners, and
     * also forwarded to each item adapter.
     */
    private String showType;

    public VirtualGroundActivityAdapter(LayoutHelper layoutHelper, Context context, GroundBean mgroundBean, String mshowType) {
        super(layoutHelper);
        mContext = context;
        this.groundBean = mgroundBean;
        this.showType = mshowType;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundActivityAll> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    @Override
    public int getViewType(int position) {
        // Every position returns this one layout, so the id also serves as the only view type and
        // every row is built as a VH.
        return R.layout.template_ground_activity;
    }

    /**
     * Holds three parallel sections, each made of an outer container that is shown or hidden, a
     * header row that may be clickable, and a horizontal RecyclerView.
     */
    public class VH extends RecyclerAdapter.ViewHolder<GroundActivityAll> implements View.OnClickListener {
        Context ctx;
        LinearLayout llShopMember;
        LinearLayout llShopNoThreshold;
        LinearLayout llShopFullDec;
        RelativeLayout rlShopMember;
        RelativeLayout rlNoThreshold;
        RelativeLayout rlShopFullDec;
        RecyclerView rvShopMember;
        RecyclerView rvShopNoThreshold;
        RecyclerView rvShopFullDec;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            llShopMember = itemView.findViewById(R.id.ll_shop_member);
            rlShopMember = itemView.findViewById(R.id.rl_shop_member);
            rvShopMember = itemView.findViewById(R.id.rv_shop_member);

            llShopNoThreshold = itemView.findViewById(R.id.ll_shop_nothreshold);
            rlNoThreshold = itemView.findViewById(R.id.rl_shop_nothreshold);
            rvShopNoThreshold = itemView.findViewById(R.id.rv_shop_nothreshold);

            // The full-decrease section is bound to the views whose ids end in "bot".
            llShopFullDec = itemView.findViewById(R.id.ll_shop_bot);
            rlShopFullDec = itemView.findViewById(R.id.rl_shop_bot);
            rvShopFullDec = itemView.findViewById(R.id.rv_shop_bot);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(GroundActivityAll data) {
            // The buckets are rebuilt on every bind, so a recycled holder never keeps items from
            // the row it showed before.
            List<GroundActivity> memberList = new ArrayList<>();
            List<GroundActivity> thresholdList = new ArrayList<>();
            List<GroundActivity> fullDecList = new ArrayList<>();
            // An explicit Iterator is used because iterator.remove() is the only way to drop an
            // element while looping without a ConcurrentModificationException. For example, types
            // [0, 1, 3, 2] give one item in each bucket, and the type-3 entry is deleted from
            // data.getGroundActivityList() itself.
            for(Iterator<GroundActivity> iterator = data.getGroundActivityList().iterator(); iterator.hasNext();){
                GroundActivity activity = iterator.next();
                if (activity.getType() == 0) {
                    memberList.add(activity);
                }else if (1 == activity.getType()) {
                    thresholdList.add(activity);
                }else if (2 == activity.getType()) {
                    fullDecList.add(activity);
                }else {
                    iterator.remove();
                }
            }

            LogUtils.d("memberList.size()："+memberList.size()+"   thresholdList:"+thresholdList.size()+"   fullDecList:"+fullDecList.size());
            //// 会员尊享
            if (memberList.size() == 0) {
                llShopMember.setVisibility(View.GONE);
            } else {
                llShopMember.setVisibility(View.VISIBLE);
                // A new adapter and a horizontal LinearLayoutManager are created on every bind,
                // which replaces whatever the recycled RecyclerView showed before.
                GroundActivityItemAdapter itemAdapter = new GroundActivityItemAdapter(mContext, memberList, showType, groundBean);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvShopMember.setLayoutManager(layoutManager);
                rvShopMember.setAdapter(itemAdapter);
            }

            ///// 无门槛券
            if (thresholdList.size() == 0) {
                llShopNoThreshold.setVisibility(View.GONE);
            } else {
                llShopNoThreshold.setVisibility(View.VISIBLE);
                // Calling equals on the literal means a null showType counts as "not franchisee",
                // so the listener is still attached.
                if (!"franchisee".equals(showType)) {
                    rlNoThreshold.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The "type" extra names the page to show, and "date" carries the
                            // fixed value "ground".
                            Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "商铺无门槛券");
                            bundle.putString("date", "ground");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }
                GroundActivityItemAdapter itemAdapter = new GroundActivityItemAdapter(mContext, thresholdList, showType, groundBean);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvShopNoThreshold.setLayoutManager(layoutManager);
                rvShopNoThreshold.setAdapter(itemAdapter);
            }

            // Same pattern as the previous section, applied to the type-2 bucket.
            if (fullDecList.size() == 0) {
                llShopFullDec.setVisibility(View.GONE);
            } else {
                llShopFullDec.setVisibility(View.VISIBLE);
                if (!"franchisee".equals(showType)) {
                    rlShopFullDec.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "商铺满减券");
                            bundle.putString("date", "ground");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                }
                GroundActivityItemAdapter itemAdapter = new GroundActivityItemAdapter(mContext, fullDecList, showType, groundBean);
                LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvShopFullDec.setLayoutManager(layoutManager);
                rvShopFullDec.setAdapter(itemAdapter);
            }
        }

        @Override
        public void onClick(View view) {
        }
    }
}
