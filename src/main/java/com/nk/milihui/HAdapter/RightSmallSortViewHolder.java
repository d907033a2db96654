/*
 * Binds a small row of the sort list, showing an image and a title for three kinds of SortItem
 * chosen by its type string. Each kind keeps a different object in tcm, so the cast depends on
 * that type. Task rows with a positive count also show that count and an approximate highest
 * price.
 */
package com.nk.milihui.HAdapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.Rdrd_Mall.bean.SortItem;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMsg;
import com.nk.milihui.Rdrd_Mall.view.MyImageView;

public class RightSmallSortViewHolder extends SimpleViewHolder<SortItem> {

    private final MyImageView imgview;
    private final TextView textView;
    private final TextView tasknumView;
    private final TextView taskpriceView;

    public RightSmallSortViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<SortItem> adapter) {
        super(itemView, adapter);
        imgview = itemView.findViewById(R.id.myImgView);
        textView = itemView.findViewById(R.id.text_title);
        tasknumView = itemView.findViewById(R.id.task_num);
        taskpriceView = itemView.findViewById(R.id.task_price);
    }

    @Override
    public void refreshView(SortItem data) {
        // Each bind starts by cancelling the old image load and hiding the count and price, so a
        // recycled row never keeps values from its previous item.
        Glide.with(getContext()).clear(imgview);
        tasknumView.setVisibility(View.GONE);
        taskpriceView.setVisibility(View.GONE);
        // For "normaltaskpost" and "shownormaltask" tcm must be a TaskCenterMsg, and for
        // "textresourcepost" a BaiChuangHuiImgSubType; any other type leaves the title unchanged
        // and the image empty.
        if ("normaltaskpost".equals(data.type)) {
            Glide.with(getContext()).clear(imgview);
            Glide.with(getContext())
                 .load(((TaskCenterMsg) data.tcm).getMainTaskimgurl())
                 .into(imgview);
            textView.setText(data.name);
        } else if ("textresourcepost".equals(data.type)) {
            Glide.with(getContext()).clear(imgview);
            Glide.with(getContext())
                    .load(((BaiChuangHuiImgSubType) data.tcm).getSubtypeImg())
                    .into(imgview);
            textView.setText(data.name);
        } else if ("shownormaltask".equals(data.type)) {
            TaskCenterMsg mainmsg = (TaskCenterMsg) data.tcm;

            Glide.with(getContext()).clear(imgview);
            Glide.with(getContext())
                    .load(((TaskCenterMsg) data.tcm).getMainTaskimgurl())
                    .into(imgview);
            textView.setText(data.name);

            tasknumView.setVisibility(View.GONE);
            taskpriceView.setVisibility(View.GONE);

            int num = ((TaskCenterMsg) data.tcm).getMainTasknum();
            // The count and price appear only when the task count is above zero, for example 5
            // shows "5" and "约" followed by the highest price.
            if (num>0) {
                tasknumView.setText("" + num);
                taskpriceView.setText("约" + ((TaskCenterMsg) data.tcm).getMainHighestprice());
                tasknumView.setVisibility(View.VISIBLE);
                taskpriceView.setVisibility(View.VISIBLE);
            }

        }
    }

}
