/*
 * Header row for a goods detail list, inflated from the banner layout. The constructor keeps a
 * context and a goods bean, and each holder looks up the pager, its container and an indicator
 * group. onBind splits the bound goods' title-image string on '#' and appends each URL to
 * bannerList. That list belongs to the adapter, so all holders and all binds add to the same list.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.ibooker.zviewpagerlib.GeneralVpLayout;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;

public class VirtualGoodsBannerAdapter extends VirtualAdapter<BaiChuangHuiGoods> {

    private Context mContext = null;

    private ImageView[] mImageViews;

    private final boolean isExpand = false;

    private BaiChuangHuiGoods baiChuangHuiGoods = null;

    /**
     * Shared by every holder of this adapter and filled only by VH.onBind.
     */
    private final ArrayList<String> bannerList = new ArrayList<>();
    private final ArrayList<String> detailList = new ArrayList<>();

    public VirtualGoodsBannerAdapter(LayoutHelper layoutHelper, BaiChuangHuiGoods baiChuangHuiGoods, Context context) {
        super(layoutHelper);
        this.mContext = context;
        this.baiChuangHuiGoods = baiChuangHuiGoods;
    }

    @Override
    public RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    @Override
    public int getViewType(int position) {
        // All positions use this one layout id as their type.
        return R.layout.goods_header_banner;
    }

    public class VH extends RecyclerAdapter.ViewHolder<BaiChuangHuiGoods> {
        RelativeLayout headerVpLayout;
        GeneralVpLayout<String> generalVpLayout;
        LinearLayout mtopVGroup;

        public VH(View itemView) {
            super(itemView);
            headerVpLayout = itemView.findViewById(R.id.headerVpLayout);
            // The cast turns the raw GeneralVpLayout returned by findViewById into the
            // String-typed field.
            generalVpLayout = (GeneralVpLayout) itemView.findViewById(R.id.generalVpLayout);
            mtopVGroup = itemView.findViewById(R.id.mtopVGroup);
        }

        @Override
        public void onBind(BaiChuangHuiGoods data) {
            // Collects the "#"-separated banner image URLs
            String[] split = data.getGoodsTitleimgurl().split("#");
            // Appends to bannerList and leaves whatever earlier binds put there, so each bind of
            // "a#b" adds two more entries.
            for (int i = 0; i < split.length; i++) {
                bannerList.add(split[i]);
            }
        }
    }
}
