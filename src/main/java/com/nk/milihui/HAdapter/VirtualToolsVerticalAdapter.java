/*
 * Binds one tools section whose `ToolsAll` item carries a list of tool entries, laid out by the
 * `LayoutHelper` given at construction. When the list is empty, the section container is hidden.
 * Otherwise the list is shown in a horizontal `RecyclerView` backed by `ToolsItemHorizonAdapter`,
 * and tapping the container opens `ItemShowVirtualDialog`. The `mContext` passed to the
 * constructor feeds the nested adapter, its layout manager and the dialog.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.ToolsAll;
import com.nk.milihui.HDialog.ItemShowVirtualDialog;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.List;

public class VirtualToolsVerticalAdapter extends VirtualAdapter<ToolsAll> {

    /**
     * Must be an `AppCompatActivity`: the container's click handler casts it to reach the support
     * fragment manager, so any other `Context` throws `ClassCastException` on tap.
     */
    private Context mContext;
    private String showType;

    public VirtualToolsVerticalAdapter(LayoutHelper layoutHelper, Context mContext, String showType) {
        super(layoutHelper);
        this.mContext = mContext;
        this.showType = showType;
    }

    @Override
    public RecyclerAdapter.ViewHolder<ToolsAll> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        // Every position returns the same layout id as its view type, so all rows share one holder
        // class.
        return R.layout.item_group_buy_virtual;
    }

    public class VH extends RecyclerAdapter.ViewHolder<ToolsAll> implements View.OnClickListener {
        ImageView ivPinTuan;
        LinearLayout llGroupBuy;
        RecyclerView rvGroupBuy;

        Context ctx;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            ivPinTuan = itemView.findViewById(R.id.iv_pintuan);
            llGroupBuy = itemView.findViewById(R.id.ll_groupbuy);
            rvGroupBuy = itemView.findViewById(R.id.rv_groupbuy);
        }

        @Override
        @SuppressLint("ResourceAsColor")
        public void onBind(ToolsAll toolsall) {
            // A raw `List` is passed straight to the nested adapter; `getToolsBeanList()` must not
            // return null, because `size()` is called on it right away.
            List toolsBeanList = toolsall.getToolsBeanList();
            LogUtils.d("toolsBeanList.size()：" + toolsBeanList.size());
            // Holders are reused by `RecyclerView`, so each branch sets visibility explicitly;
            // without `VISIBLE` in the else branch, a holder that once showed an empty list would
            // stay hidden.
            if (toolsBeanList.size() == 0) {
                llGroupBuy.setVisibility(View.GONE);
            } else {
                llGroupBuy.setVisibility(View.VISIBLE);
                llGroupBuy.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both callback methods are empty, so whatever the dialog reports back is
                        // ignored.
                        ItemShowVirtualDialog itemShowVirtualDialog = new ItemShowVirtualDialog("常用工具", "常用工具", mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String error) {

                            }
                            @Override
                            public void onSuccess(String success) {

                            }
                        });
                        itemShowVirtualDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                    }
                });
                // A fresh adapter and layout manager are built on every bind, replacing the ones
                // left on the reused `RecyclerView`.
                ToolsItemHorizonAdapter groupBuyHorizonAdapter = new ToolsItemHorizonAdapter(mContext, toolsBeanList);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                rvGroupBuy.setLayoutManager(linearLayoutManager);
                rvGroupBuy.setAdapter(groupBuyHorizonAdapter);
            }
        }

        @Override
        public void onClick(View v) {
        }
    }
}
