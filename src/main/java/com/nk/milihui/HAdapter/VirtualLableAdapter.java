/*
 * Shows one section heading row: the label text and an optional "more" link, both taken from the
 * Label passed to the constructor. Tapping the link chooses a destination by comparing the
 * heading's displayed text with four fixed strings. Two of them open GoodsExchangeActivity with
 * different "lable" and "type" extras, and two open CopyWritingOperationActivity with an empty
 * "key" extra. For any other heading, tapping the link does nothing.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.Label;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.CopyWritingOperationActivity;
import com.nk.milihui.fywechat.ui.activity.GoodsExchangeActivity;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class VirtualLableAdapter extends VirtualAdapter<Label> {

    public VirtualLableAdapter(Label label) {
        // The adapter holds only the one label added here.
        add(label);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        SingleLayoutHelper helper = new SingleLayoutHelper();
        // Padding order is left, top, right, bottom: 10dp on each side, 14dp above and none below.
        helper.setPadding(dp(10), dp(14), dp(10), 0);
        return helper;
    }

    @Override
    public RecyclerAdapter.ViewHolder<Label> onCreateViewHolder(View itemView, int type) {
        return new VirtualLableAdapter.VH(itemView);
    }

    @Override
    public int getViewType(int index) {
        return R.layout.recycler_item_label;
    }

    public class VH extends RecyclerAdapter.ViewHolder<Label> {
        TextView labelView;
        TextView moreView;

        public VH(View itemView) {
            super(itemView);
            labelView = itemView.findViewById(R.id.label);
            moreView = itemView.findViewById(R.id.more);
        }

        @Override
        public void onBind(Label model) {
            labelView.setText(model.getLabel());
            // A null string and an empty string both count as no link and hide the view.
            if (model.getMore() == null || "".equals(model.getMore())) {
                moreView.setVisibility(View.GONE);
            } else {
                moreView.setText(model.getMore());
            }
            moreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Context context = itemView.getContext();
                    // The destination comes from the text shown in labelView, which this bind set
                    // from model.getLabel().
                    String labels = labelView.getText().toString();
                    if ("代理专区".equals(labels)) {
                        // The first and last branches both open GoodsExchangeActivity and differ
                        // only in the bundle values.
                        Intent intent = new Intent(context, GoodsExchangeActivity.class);
                        Bundle data = new Bundle();
                        data.putString("lable", "代理");
                        data.putString("type", "goodsvideo");
                        intent.putExtras(data);
                        context.startActivity(intent);
                    } else if ("精选文案".equals(labels)) {

                        // This branch and the next one start the same activity with the same
                        // extra.
                        Intent intent = new Intent(context, CopyWritingOperationActivity.class);
                        intent.putExtra("key", "");
                        context.startActivity(intent);
                    } else if ("运营教程".equals(labels)) {
                        Intent intent = new Intent(context, CopyWritingOperationActivity.class);
                        intent.putExtra("key", "");
                        context.startActivity(intent);
                    } else if ("虚拟资源".equals(labels)) {
                        Intent intent = new Intent(context, GoodsExchangeActivity.class);
                        Bundle data = new Bundle();
                        data.putString("lable", "虚拟资源");
                        data.putString("type", "allgoods");
                        intent.putExtras(data);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }
}
