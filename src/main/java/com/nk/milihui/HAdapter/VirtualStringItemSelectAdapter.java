/*
 * Shows one row of selectable text tags per shopTypeAll item and reports the current selection as
 * one '#'-joined string. onBind wraps the item's getShopType() list in a new StringTagAdapter on
 * the row's TagFlowLayout and subscribes a listener to it. Each selection list the tag adapter
 * reports is joined by getRightsStr and passed to the callback's onSuccess, so selections from
 * every row reach the same callback.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.shopTypeAll;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.List;

public class VirtualStringItemSelectAdapter extends VirtualAdapter<shopTypeAll> {
    /**
     * Receives every joined selection and is called without a null check, so it must be set before
     * any selection arrives.
     */
    private HzsResultCallback mCallback;
    private Context mContext;
    /**
     * One field for the whole adapter, replaced on each bind, so it refers to the tag adapter of
     * the row bound last.
     */
    private StringTagAdapter mStringTagAdapter;

    public VirtualStringItemSelectAdapter(LayoutHelper layoutHelper, Context mContext, HzsResultCallback mCallback) {
        super(layoutHelper);
        this.mContext = mContext;
        this.mCallback = mCallback;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.act_hstring_item_flexboxlayout;
    }

    @Override
    public RecyclerAdapter.ViewHolder<shopTypeAll> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    public class VH extends RecyclerAdapter.ViewHolder<shopTypeAll> {
        TagFlowLayout mSingleTagFlowLayout;

        public VH(View view) {
            super(view);
            mSingleTagFlowLayout= view.findViewById(R.id.m_single_tag_flow_layout);
        }

        /**
         * Joins with '#' and drops the trailing separator: ["A", "B"] builds "A#B#" and returns
         * "A#B"; an empty list returns "". The list must be non-null.
         */
        private String getRightsStr(List<String> selectedList) {
            if (selectedList.size() == 0) {
                return "";
            }
            String rights = "";
            for (String member : selectedList)
                rights +=member + "#";
            if (!"".equals(rights)) {
                rights = rights.substring(0, rights.length() - 1);
            }
            return rights;
        }

        private void itemSelect(List<String> selectedList) {
            mCallback.onSuccess(getRightsStr(selectedList));
        }

        @Override
        public void onBind(shopTypeAll returnListBean1) {
            List<String> shopTypeAlls=returnListBean1.getShopType();
            mStringTagAdapter=new StringTagAdapter(mContext,shopTypeAlls);
            mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
            mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
        }

        public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {
            private MySingleOnFlexboxSubscribeListener() {
            }

            @Override
            public void onSubscribe(List<String> selectedList) {
                itemSelect(selectedList);
            }
        }
    }
}
