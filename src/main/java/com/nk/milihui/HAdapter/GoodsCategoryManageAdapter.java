/*
 * Binds shop category rows in a list, showing each category's sort number and name, and lets the
 * user open, re-sort or delete a category. Tapping a row hands the category, as JSON, to the
 * callback given to the constructor. The sort button opens a GoodsCategorySortDialog and copies
 * the new number from its reply onto the row's bean. The delete button asks for confirmation and
 * then calls DelItem, which sends the delete request and drops the category from the list. A
 * server reply containing "failback" counts as a failure, and its text before the first "##" is
 * shown as a toast.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HDialog.GoodsCategorySortDialog;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsCategoryManageAdapter extends BaseRvAdapter<GroundShopCategory, GoodsCategoryManageAdapter.CommentViewHolder> {
    private final HzsResultCallback mCallback;
    /**
     * The list passed to the constructor; the sort dialog receives it, and DelItem removes entries
     * from it before redrawing.
     */
    private List<GroundShopCategory> mDates;

    public GoodsCategoryManageAdapter(Context context, List<GroundShopCategory> dates, HzsResultCallback mFragmentCallListener) {
        super(context, dates);
        mDates = dates;
        mCallback = mFragmentCallListener;
    }

    /**
     * Holds the sort dialog opened last, so its success callback can dismiss it; each tap on a
     * sort button replaces it.
     */
    private GoodsCategorySortDialog commentDialog3=null;

    @Override
    public void onBindData(final CommentViewHolder holder, final GroundShopCategory bean, int position) {
        // Both branches hide the image view, so no row shows an icon whatever getCategoryImg
        // returns.
        if (bean.getCategoryImg() == null || "".equals(bean.getCategoryImg())) {
            holder.ivHead.setVisibility(View.GONE);
            //去掉图标
        } else {
            holder.ivHead.setVisibility(View.GONE);

            //去掉图标
        }

        // The number is shown as plain text, so a category number of 3 shows as "3".
        holder.tvSortNum.setText(String.valueOf(bean.getCategorynum()));
        holder.tvName.setText(bean.getCategoryName());

        holder.rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that ClickUtil.isFastClick flags are ignored, so a quick double tap fires
                // the action once.
                if(ClickUtil.isFastClick()) return ;
                // The callback receives the whole bound category as JSON rather than an id or a
                // position.
                mCallback.onSuccess(JsonUtils.toJson(bean));
            }
        });
        //排序
        holder.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()) return ;
                // The dialog gets the whole list plus the tapped bean; its reply comes back
                // through this callback as a string.
                commentDialog3 = new GoodsCategorySortDialog(mDates,bean, context, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String s) {
                        ToastUtils.showSafeToast(context, "\u7f51\u7edc\u5f02\u5e38");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // For a reply such as "some message##rest", only "some message" is shown
                        // and the dialog stays open.
                        if (s.trim().contains("failback")) {
                            String[] obj = s.trim().split("##");
                            ToastUtils.showSafeToast(context, obj[0]);
                        } else {
                            ToastUtils.showSafeToast(context, "\u56fe\u6807\u5e8f\u53f7\u66f4\u65b0\u6210\u529f");
                            // Only the category number is copied from the parsed reply onto the
                            // bound bean. notifyDataSetChanged then redraws every row, but the
                            // list order itself is not changed here.
                            GroundShopCategory shopCategory = JsonUtils.fromJson(s.trim(), GroundShopCategory.class);
                            bean.setCategorynum(shopCategory.getCategorynum());
                            notifyDataSetChanged();
                            if (commentDialog3 != null) commentDialog3.dismiss();
                        }
                    }
                });
                // The cast needs the adapter to be built with an AppCompatActivity as its context;
                // any other context throws ClassCastException here.
                commentDialog3.show(((AppCompatActivity) context).getSupportFragmentManager(), "");

            }
        });

        //删除
        holder.tvDelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ClickUtil.isFastClick()) return ;
                AlertDialog dialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("\u786e\u8ba4\u4fe1\u606f")
                        .setMessage("\u60a8\u786e\u5b9a\u5220\u9664\u5f53\u524d\u7c7b\u76ee\u5417\uff1f")
                        .setPositiveButton("\u786e\u8ba4", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The delete button is passed along so it can be disabled while
                                // the request runs.
                                DelItem(bean ,holder.tvDelItem);
                            }
                        })
                        .setNegativeButton("\u53d6\u6d88", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .create();
                dialog.show();
                // After this the dialog cannot be closed with back or an outside tap, only with
                // its two buttons.
                dialog.setCancelable(false);
            }
        });

    }

    /**
     * Disables the delete button while the request is in flight and re-enables it on error and on
     * any reply. The list changes only when the reply lacks "failback".
     */
    private void  DelItem(GroundShopCategory bean,TextView tvDelItem){
        tvDelItem.setEnabled(false);
        TaskRequestInterface.ShopCategoryDel( bean,new HzsResultCallback<String>() {
            @Override
            public void onError(String s) {
                tvDelItem.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                tvDelItem.setEnabled(true);
                if (s.trim().contains("failback")) {
                    String[] obj = s.trim().split("##");
                    ToastUtils.showSafeToast(context, obj[0]);
                } else {
                    ToastUtils.showSafeToast(context, "\u5220\u9664\u6210\u529f");


                    GroundShopCategory shopCategory2 ;
                    //集合里面循环判断如果有相同的id就先给他移除

                    Iterator<GroundShopCategory> iterator = mDates.iterator();
                    while (iterator.hasNext()) {//游标移动到最后一个元素后就不会执行循环体了

                        shopCategory2 = iterator.next();
                        // Every entry with the same category id is removed, so duplicates go too.
                        // The tapped bean's id must not be null, or equals throws.
                        if (bean.getCategoryId().equals(shopCategory2.getCategoryId())) {
                            iterator.remove();
                        }
                    }
                    // The whole list is redrawn, because removals may shift positions.
                    notifyDataSetChanged();
                }

            }
        });
    }


    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent for layout params but not attached, since RecyclerView adds
        // the view itself.
        View v = LayoutInflater.from(context).inflate(com.nk.milihui.R.layout.case_goods_category_manage, parent, false);
        return new CommentViewHolder(v);

    }


    /**
     * Looks up each row view once when the holder is created, so binding does not search the view
     * tree again.
     */
    public class CommentViewHolder extends BaseRvViewHolder {
        CircleImageView ivHead;
        TextView tvSort,tvDelItem;
        TextView tvSortNum;
        TextView tvName;

        RelativeLayout rlItem;


        public CommentViewHolder(View itemView) {
            super(itemView);
            rlItem = itemView.findViewById(com.nk.milihui.R.id.rl_item);
            tvSortNum = itemView.findViewById(com.nk.milihui.R.id.tv_sort_num);
            ivHead = itemView.findViewById(com.nk.milihui.R.id.iv_head);
            tvName = itemView.findViewById(com.nk.milihui.R.id.tv_name);
            tvSort = itemView.findViewById(com.nk.milihui.R.id.tv_sort);
            tvDelItem = itemView.findViewById(com.nk.milihui.R.id.tv_del_item);

        }
    }

}
