/*
 * Lists locally saved task templates (TaskCenterLongModel) through BaseQuickAdapter, with one
 * template_longtaskmodel_choose row per template. convert fills the text fields, hides any field
 * that is an empty string, and shows price, count and frequency with fixed labels. The delete
 * button opens a confirm dialog that cannot be cancelled. Confirming removes the template from the
 * database through EnjoyshopApplication's service, then from mDatas by id, then redraws the list
 * and shows a toast.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLongModel;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;

import java.util.List;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class LongTaskLocalModelAdapter extends BaseQuickAdapter{
    /**
     * The same list object that is passed to the base constructor. Deletions are made on it
     * directly.
     */
    private final List<TaskCenterLongModel> mDatas;

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // BaseQuickAdapter is used raw here, so items arrive as Object and are cast. An item of
        // any other type throws ClassCastException.
        convert(holder, (TaskCenterLongModel) item);
    }

    public LongTaskLocalModelAdapter(List<TaskCenterLongModel> data) {
        super(R.layout.template_longtaskmodel_choose, data);

        mDatas = data;

    }

    public void convert(BaseViewHolder holder, TaskCenterLongModel item) {

        TextView tvTextTitle =  holder.itemView.findViewById(R.id.tvTextTitle);//标题
        TextView tvTaskType =  holder.itemView.findViewById(R.id.tvTaskType);//类型
        TextView tvTaskApp =  holder.itemView.findViewById(R.id.tvTaskApp);//appname
        TextView tvTaskLink =  holder.itemView.findViewById(R.id.tvTaskLink);//链接地址
        TextView tvTaskIntro =  holder.itemView.findViewById(R.id.tvTaskIntro);//任务说明
        TextView tvUnitPrice =  holder.itemView.findViewById(R.id.tvUnitPrice);//任务单价
        TextView tvTaskNum =  holder.itemView.findViewById(R.id.tvTaskNum);//任务数量
        TextView tvTaskFrequency =  holder.itemView.findViewById(R.id.tvTaskFrequency);//任务频率
        TextView ivItemDel =  holder.itemView.findViewById(R.id.ivItemDel);//删除


        // Only an empty string hides the view. A null title fails this equals test, so the view
        // stays visible with null text.
        if ("".equals(item.getTaskTitle())){
            tvTextTitle.setVisibility(View.GONE);
        }else {
            tvTextTitle.setVisibility(View.VISIBLE);
            tvTextTitle.setText(item.getTaskTitle());
        }
        if ("".equals(item.getTaskType())){
            tvTaskType.setVisibility(View.GONE);
        }else {
            tvTaskType.setVisibility(View.VISIBLE);
            tvTaskType.setText(item.getTaskType());
        }
        if ("".equals(item.getTaskAppname())){
            tvTaskApp.setVisibility(View.GONE);
        }else {
            tvTaskApp.setVisibility(View.VISIBLE);
            tvTaskApp.setText(item.getTaskAppname());
        }
        if ("".equals(item.getTaskLink())){
            tvTaskLink.setVisibility(View.GONE);
        }else {
            tvTaskLink.setVisibility(View.VISIBLE);
            tvTaskLink.setText(item.getTaskLink());
        }
        if ("".equals(item.getTaskIntroduction())){
            tvTaskIntro.setVisibility(View.GONE);
        }else {
            tvTaskIntro.setVisibility(View.VISIBLE);
            tvTaskIntro.setText(item.getTaskIntroduction());
        }
        // The trailing "" turns the price into text; for example, 2.5 shows as "单价：2.5".
        tvUnitPrice.setText("单价："+item.getTaskUnitprice()+"");
        tvTaskNum.setText("数量："+item.getTaskNum());
        tvTaskFrequency.setText("频度："+item.getTaskFrequency());


        ivItemDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dialog alertDialog = new AlertDialog.Builder(getContext(),R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("您确定删除该条模板信息吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The database row is deleted first and the in-memory entry
                                // second, so the list on screen matches what is stored.
                                EnjoyshopApplication.getDatabaseService().LongTaskModelInfo_deleteData(item.getTaskModelId());

                                // Removes only the first entry whose id matches, then stops. An
                                // entry with a null id throws NullPointerException on equals.
                                for (int i=0; i<mDatas.size(); i++){
                                    if (mDatas.get(i).getTaskModelId().equals(item.getTaskModelId())){
                                        mDatas.remove(i);
                                        break;
                                    }
                                }
                                // The whole list is redrawn because the removed index is not
                                // passed on.
                                LongTaskLocalModelAdapter.this.notifyDataSetChanged();

                                ToastUtils.showSafeToast(getContext(), "删除成功");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();

                alertDialog.show();
                // Called after show. From then on the back key and taps outside the dialog do not
                // close it, so the user must pick a button.
                alertDialog.setCancelable(false);
            }
        });
    }

}
