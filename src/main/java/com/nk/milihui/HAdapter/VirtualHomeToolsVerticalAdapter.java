/*
 * Shows a home-page tools block that holds a nested vertical list. Each bound ToolsAll supplies a
 * list of tool entries, and the holder either hides the whole block when that list is empty or
 * fills an inner RecyclerView with a HomeToolsItemVerticalAdapter. The outer adapter only supplies
 * the row layout and the holder. The context given to its constructor is reused to build the inner
 * adapter and its layout manager.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.ToolsAll;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.List;

public class VirtualHomeToolsVerticalAdapter extends VirtualAdapter<ToolsAll> {

    /**
     * Context from the constructor, used for the inner adapter and layout manager instead of the
     * holder's own ctx.
     */
    private Context mContext;

    public VirtualHomeToolsVerticalAdapter(LayoutHelper helper, Context context) {
        super(helper);
        this.mContext = context;
    }

    @Override
    public RecyclerAdapter.ViewHolder<ToolsAll> onCreateViewHolder(View itemView, int type) {
        return new VirtualHomeToolsVerticalAdapter.VH(itemView);
    }
    @Override
    public int getViewType(int index) {
        return R.layout.recycler_item_home_tools;
    }

    public class VH extends RecyclerAdapter.ViewHolder<ToolsAll> implements View.OnClickListener {

        LinearLayout llHomeTools;
        RelativeLayout rlHomeTools;
        RecyclerView rvHomeTools;
        Context ctx;

        public VH(View itemView) {
            super(itemView);

            ctx = itemView.getContext();

            llHomeTools = itemView.findViewById(R.id.ll_home_tools);

            rlHomeTools = itemView.findViewById(R.id.rl_home_tools);

            rvHomeTools = itemView.findViewById(R.id.rv_home_tools);

        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(ToolsAll Model) {
            // The list must not be null, because size() is read on it right away; an empty list
            // hides the block instead of showing an empty inner list.
            final List toolsBeanList = Model.getToolsBeanList();

            LogUtils.d("toolsBeanList.size()："+toolsBeanList.size());
            if (toolsBeanList.size()==0) {
                llHomeTools.setVisibility(View.GONE);
            } else {
                llHomeTools.setVisibility(View.VISIBLE);

                // A new inner adapter and layout manager are set on every bind, so a recycled row
                // drops the list it showed before.
                HomeToolsItemVerticalAdapter brandHomeAdapter = new HomeToolsItemVerticalAdapter(mContext, toolsBeanList);

                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);

                rvHomeTools.setLayoutManager(linearLayoutManager);

                rvHomeTools.setAdapter(brandHomeAdapter);
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
