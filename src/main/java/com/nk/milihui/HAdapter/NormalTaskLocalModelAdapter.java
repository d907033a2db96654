/*
 * Binds each saved task template (TaskCenterMainLocalModel) to an item_task_model row and lets the
 * user delete it. convert fills in the text fields and shows or hides the multi-order, any-pay,
 * single-submit and introduction tags from the item's fields. It also lays out the item's
 * '#'-separated image URLs in a three-column grid. The delete button asks for confirmation and
 * sends the item as JSON through TaskRequestInterface.deleteTaskModel. If the reply is not a
 * failure, the matching entry is removed from the list shared with the base adapter and the whole
 * list is refreshed.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMainLocalModel;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class NormalTaskLocalModelAdapter extends BaseQuickAdapter<TaskCenterMainLocalModel, BaseViewHolder> {
    /**
     * This is the same list instance given to the base adapter. The delete callback removes
     * entries from it, and the base adapter sees the change when notifyDataSetChanged runs.
     */
    private final List<TaskCenterMainLocalModel> mDatas;

    public NormalTaskLocalModelAdapter(List<TaskCenterMainLocalModel> mDatas) {
        super(R.layout.item_task_model, mDatas);
        this.mDatas = mDatas;
    }

    @Override
    public void convert(BaseViewHolder holder, TaskCenterMainLocalModel item) {
        TextView tvTitle = holder.itemView.findViewById(R.id.tv_task_title);
        TextView tvType = holder.itemView.findViewById(R.id.tv_task_type);
        TextView tvMultiTag = holder.itemView.findViewById(R.id.tv_multi_tag);
        TextView anyPayTag = holder.itemView.findViewById(R.id.any_pay_tag);
        TextView tvIntroduction = holder.itemView.findViewById(R.id.tv_introduction);
        TextView tvUnitPrice = holder.itemView.findViewById(R.id.tv_unit_price);
        TextView tvTaskNum = holder.itemView.findViewById(R.id.tv_task_num);
        TextView tvSpare = holder.itemView.findViewById(R.id.tv_spare);
        TextView tvValidHours = holder.itemView.findViewById(R.id.tv_valid_hours);
        TextView tvAuditLimit = holder.itemView.findViewById(R.id.tv_audit_limit);
        RecyclerView rvImages = holder.itemView.findViewById(R.id.recyclerview_task_model_images);
        TextView btnDelete = holder.itemView.findViewById(R.id.btn_delete);
        TextView singleSubmitTag = holder.itemView.findViewById(R.id.single_submit_mark);

        tvType.setText(item.getMainType());
        tvTitle.setText(item.getMainTitle());
        tvTaskNum.setText("数量：" + item.getMainTasknum());
        // Only a frequency of exactly 0 hides the multi-order tag; any other value, negative ones
        // included, shows it.
        if (item.getMainTaskfrequency() == 0) {
            tvMultiTag.setVisibility(View.GONE);
        } else {
            tvMultiTag.setVisibility(View.VISIBLE);
            tvMultiTag.setText("已开启多单");
        }
        tvUnitPrice.setText("单价：" + NumUtils.decimalPointExchange(item.getMainTaskunitprice()));
        // Only an exact empty string hides the introduction.
        if ("".equals(item.getMainIntroduction())) {
            tvIntroduction.setVisibility(View.GONE);
        } else {
            tvIntroduction.setVisibility(View.VISIBLE);
            tvIntroduction.setText("活动简介：" + item.getMainIntroduction());
        }
        tvValidHours.setText("有效期：" + item.getValidHours() + "小时");
        tvAuditLimit.setText("审核时限：" + item.getMainIsneeduserid() + "小时");

        // Only a lowercase "y" shows the tag; any other value, null included, hides it.
        if ("y".equals(item.getIsAnyPay())) {
            anyPayTag.setVisibility(View.VISIBLE);
        } else {
            anyPayTag.setVisibility(View.GONE);
        }

        // Uses the same "y" rule as the any-pay tag.
        if (item.getIsSingleSubmit() != null && "y".equals(item.getIsSingleSubmit())) {
            singleSubmitTag.setVisibility(View.VISIBLE);
        } else {
            singleSubmitTag.setVisibility(View.GONE);
        }

        // The image field holds one or more URLs joined by '#'. For example, "a.jpg#b.jpg" splits
        // into two UserViewInfo entries that fill the first two cells of the three-column grid.
        // String.split drops trailing empty pieces, so "a.jpg#" yields one entry.
        if ("".equals(item.getMainImgurl())) {
            rvImages.setVisibility(View.GONE);
        } else {
            rvImages.setVisibility(View.VISIBLE);
            List<UserViewInfo> viewInfos = new ArrayList<>();
            String[] ss = item.getMainImgurl().split("#");
            for (int i = 0; i < ss.length; i++) {
                viewInfos.add(new UserViewInfo(ss[i]));
            }
            // A fresh layout manager and adapter are set on every bind. This replaces any images a
            // recycled row showed for an earlier item.
            rvImages.setLayoutManager(new GridLayoutManager(getContext(), 3));
            rvImages.setAdapter(new RecycleImageListAdapter(viewInfos, getContext(), rvImages));
        }

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel only closes the dialog. Making the dialog non-cancelable means back
                // presses and outside touches do not dismiss it, so only its buttons can close it.
                Dialog dialog = new AlertDialog.Builder(getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息").setMessage("您确定删除该条模板信息吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The whole item is serialized with JsonUtils and sent as the
                                // delete request. Both outcomes report back through toasts on the
                                // adapter's context.
                                TaskRequestInterface.deleteTaskModel(JsonUtils.toJson(item), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        ToastUtils.showSafeToast(getContext(), "网络异常");
                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        // A reply containing "failback" counts as a failure, and
                                        // the text before the first "##" is the message. For
                                        // example, "msg##failback" gives "msg", which is shown as
                                        // a toast and in a modal dialog that only its button
                                        // closes. If the reply has no "##", ss[0] is the whole
                                        // trimmed reply.
                                        if (result.trim().contains("failback")) {
                                            String[] ss = result.trim().split("##");
                                            ToastUtils.showSafeToast(getContext(), ss[0]);
                                            Dialog dialog = new AlertDialog.Builder(getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                                    .setTitle("提示").setMessage(ss[0])
                                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                        }
                                                    })
                                                    .create();
                                            dialog.show();
                                            dialog.setCancelable(false);
                                        } else {
                                            // Removes only the first entry with the same template
                                            // id and then stops. If nothing matches, the list is
                                            // left unchanged but is still refreshed.
                                            for (int i = 0; i < mDatas.size(); i++) {
                                                if (mDatas.get(i).getTaskModelId().equals(item.getTaskModelId())) {
                                                    mDatas.remove(i);
                                                    break;
                                                }
                                            }
                                            // Refreshes every row, because no single index is
                                            // passed to a removal notification.
                                            notifyDataSetChanged();
                                            ToastUtils.showSafeToast(getContext(), "删除成功");
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });
    }
}
