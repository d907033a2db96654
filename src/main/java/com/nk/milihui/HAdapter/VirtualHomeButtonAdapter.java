/*
 * Splits a record's flat icon list into four home sections (goods, orders, shop and open-shop),
 * each a header layout over a three-column grid. Icons are routed by id: 102, 103, 104 and 105.
 * Any other id is removed from the record's own icon list during the scan, so the bound data
 * itself shrinks. A section with no icons is hidden. Otherwise it receives a new
 * HomeButtonItemAdapter built from the adapter's context, that section's icons and the type string
 * given to the constructor.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.HomeButtonAll;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class VirtualHomeButtonAdapter extends VirtualAdapter<HomeButtonAll> {
    private Context mContext;
    /**
     * Passed unchanged to every HomeButtonItemAdapter this adapter creates.
     */
    private String showType;

    public VirtualHomeButtonAdapter(LayoutHelper layoutHelper, Context mContext,String type) {
        super(layoutHelper);
        this.mContext = mContext;
        this.showType = type;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.item_home_button;
    }

    @Override
    public RecyclerAdapter.ViewHolder<HomeButtonAll> onCreateViewHolder(View parent, int viewType) {
        return new VH(parent);
    }

    public class VH extends RecyclerAdapter.ViewHolder<HomeButtonAll> implements View.OnClickListener {


        LinearLayout llGoodManage;
        RecyclerView rvGoodManage;
        LinearLayout llOrderManage;
        RecyclerView rvOrderManage;
        LinearLayout llShopManage;
        RecyclerView rvShopManage;
        LinearLayout llOpenShop;
        RecyclerView rvOpenShop;
        /**
         * Taken from the item view; the binding code below uses the adapter's mContext instead.
         */
        Context ctx;


        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();

            llGoodManage = itemView.findViewById(R.id.llGoodManage);
            rvGoodManage = itemView.findViewById(R.id.rvGoodManage);
            llOrderManage = itemView.findViewById(R.id.llOrderManage);
            rvOrderManage = itemView.findViewById(R.id.rvOrderManage);
            llShopManage = itemView.findViewById(R.id.llShopManage);
            rvShopManage = itemView.findViewById(R.id.rvShopManage);
            llOpenShop = itemView.findViewById(R.id.llOpenShop);
            rvOpenShop = itemView.findViewById(R.id.rvOpenShop);


        }

        @Override
        public void onClick(View v) {

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(HomeButtonAll data) {
            // Fresh lists are built on every bind, so icons from a previous bind of a recycled
            // holder never carry over.
            List<HomeCampaignBean> goodlist = new ArrayList<HomeCampaignBean>();
            List<HomeCampaignBean> orderlist = new ArrayList<HomeCampaignBean>();
            List<HomeCampaignBean> shoplist = new ArrayList<HomeCampaignBean>();
            List<HomeCampaignBean> openShoplist = new ArrayList<HomeCampaignBean>();


            // An explicit Iterator is needed so iterator.remove can delete unknown ids while
            // iterating; ids [102, 103, 7, 105] leave one icon each in the goods, order and
            // open-shop lists, and 7 is deleted from the record.
            for (Iterator<HomeCampaignBean> iterator = data.getIconList().iterator(); iterator.hasNext(); ) {
                HomeCampaignBean homeCampaignBean = iterator.next();
                if (102 == homeCampaignBean.getId()){
                    goodlist.add(homeCampaignBean);
                }
                else if(103 == homeCampaignBean.getId()){
                    orderlist.add(homeCampaignBean);
                }
                else if(104 == homeCampaignBean.getId()){
                    shoplist.add(homeCampaignBean);
                }else if (105 == homeCampaignBean.getId()){
                    openShoplist.add(homeCampaignBean);
                }
                else {
                    iterator.remove();
                }
            }

            if(goodlist.size() == 0){
                llGoodManage.setVisibility(View.GONE);
            }else {
                llGoodManage.setVisibility(View.VISIBLE);
                HomeButtonItemAdapter homeButtonItemAdapter = new HomeButtonItemAdapter(mContext,goodlist,showType);
                // A divider is added only once, so a holder that is bound again keeps a
                // single decoration on the same RecyclerView.
                if (rvGoodManage.getItemDecorationCount() == 0) rvGoodManage.addItemDecoration(new DividerItemDecortion());
                // A new three-column grid manager is set on each bind, so seven icons lay out in
                // rows of 3, 3 and 1.
                rvGoodManage.setLayoutManager(new GridLayoutManager(mContext,3));
                rvGoodManage.setAdapter(homeButtonItemAdapter);
            }

            // the order section stays hidden even when it has entries
            if(orderlist.size() == 0){
                llOrderManage.setVisibility(View.GONE);
            }else {
                llOrderManage.setVisibility(View.GONE);
                HomeButtonItemAdapter homeButtonItemAdapter = new HomeButtonItemAdapter(mContext,orderlist,showType);
                if (rvOrderManage.getItemDecorationCount() == 0) rvOrderManage.addItemDecoration(new DividerItemDecortion());
                rvOrderManage.setLayoutManager(new GridLayoutManager(mContext,3));
                rvOrderManage.setAdapter(homeButtonItemAdapter);
            }

            // The shop section follows the same rule as goods: hidden when empty, otherwise shown
            // with its own grid adapter.
            if(shoplist.size() == 0){
                llShopManage.setVisibility(View.GONE);
            }else {
                llShopManage.setVisibility(View.VISIBLE);
                HomeButtonItemAdapter homeButtonItemAdapter = new HomeButtonItemAdapter(mContext,shoplist,showType);
                if (rvShopManage.getItemDecorationCount() == 0) rvShopManage.addItemDecoration(new DividerItemDecortion());
                rvShopManage.setLayoutManager(new GridLayoutManager(mContext,3));
                rvShopManage.setAdapter(homeButtonItemAdapter);
            }

            // The open-shop section holds only id-105 icons and is shown whenever at least one is
            // present.
            if(openShoplist.size() == 0){
                llOpenShop.setVisibility(View.GONE);
            }else {
                llOpenShop.setVisibility(View.VISIBLE);
                HomeButtonItemAdapter homeButtonItemAdapter = new HomeButtonItemAdapter(mContext,openShoplist,showType);
                if (rvOpenShop.getItemDecorationCount() == 0) rvOpenShop.addItemDecoration(new DividerItemDecortion());
                rvOpenShop.setLayoutManager(new GridLayoutManager(mContext,3));
                rvOpenShop.setAdapter(homeButtonItemAdapter);
            }
        }
    }
}
