/*
 * Shows text resources as cards in a three-column vlayout grid, each with a cover image and its
 * text. Tapping a card previews its cover URL, which `onBind` caches in the holder, as a single
 * image through `GPreviewBuilder`. A delete button appears only when the name from
 * `EnjoyshopApplication.getUsername2()` is non-empty and equals the item's owner. Confirming its
 * dialog calls `TaskRequestInterface.deleteTextResourceById` and toasts the reply. The migration
 * button is kept hidden, but it is still wired to a confirm dialog that sends the same request.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.List;

import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class VirtualTouXiangAdapter extends VirtualAdapter<TextResourceBean> {


    @Override
    public LayoutHelper onCreateLayoutHelper() {
        // Three columns with a 10dp gap; margins run left, top, right, bottom, so the grid has
        // 10dp on the sides and bottom and none on top.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(3);
        gridLayoutHelper.setMargin(dp(10), dp(0), dp(10), dp(10));
        gridLayoutHelper.setGap(dp(10));
        // Repeats the span count given to the constructor, keeping the grid at three columns.
        gridLayoutHelper.setSpanCount(3);
        return gridLayoutHelper;
    }

    @Override
    public RecyclerAdapter.ViewHolder<TextResourceBean> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    @Override
    public int getViewType(int position) {
        // One layout for every position, so only one holder type is ever created.
        return R.layout.card_way;
    }

    public class VH extends RecyclerAdapter.ViewHolder<TextResourceBean> implements View.OnClickListener {
        RoundImageView coverView;
        TextView titleView;
        TextView timeView;
        TextView updateView;
        TextView tvMigration;


        /**
         * Filled in `onBind` so the whole-card click handler can read the cover URL; the values
         * belong to whichever item this holder last bound.
         */
        String url;
        String title;

        public VH(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.cover);
            titleView = itemView.findViewById(R.id.title);
            timeView = itemView.findViewById(R.id.time);
            tvMigration = itemView.findViewById(R.id.tv_migration);
            updateView = itemView.findViewById(R.id.update);
        }


        @Override
        public void onClick(View v) {

            List<UserViewInfo> userViewInfos = new ArrayList<>();
            UserViewInfo userViewInfo = new UserViewInfo(url);
            userViewInfo.setUser("头像");
            userViewInfos.add(userViewInfo);
            // The list holds exactly one entry, so index 0 is the only valid start; the cast
            // requires the card's context to be an `Activity`.
            GPreviewBuilder.from((Activity) v.getContext())
                    .setData(userViewInfos)
                    .setCurrentIndex(0)
                    .setType(GPreviewBuilder.IndicatorType.Dot)
                    .start();//启动
        }

        @Override
        public void onBind(TextResourceBean animeItem) {
            coverView.setSrc(animeItem.getTextimgurl());
            titleView.setText(animeItem.getTextcontent());
            // No request here moves a resource to another server: the confirm below sends the
            // delete request, so the migration button stays hidden.
            tvMigration.setVisibility(View.GONE);
            // The listener is attached on every bind whether or not the button is visible, and
            // captures the current `animeItem`, so any request targets the item bound at that
            // moment.
            tvMigration.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                    AlertDialog alertDialog = new AlertDialog.Builder(v.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息")//设置对话框的标题
                            .setMessage("该资源将迁移至新的服务器，请选择目的服务器地址")//设置对话框的内容
                            //设置对话框的按钮
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The request is asynchronous; nothing in the card changes
                                    // afterwards, and the only feedback is the toast from the
                                    // callback.
                                    TaskRequestInterface.deleteTextResourceById(animeItem, new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String error) {

                                            // The error text is dropped and a fixed network-error
                                            // message is shown instead.
                                            ToastUtils.showSafeToast(v.getContext(), "网络异常，请稍后重试");

                                        }

                                        @Override
                                        public void onSuccess(String success) {

                                            // A trimmed reply containing "failback" counts as
                                            // failure, and the toast shows the text before the
                                            // first "##". For example, "name used##failback" shows
                                            // "name used"; a bare "failback" shows itself; any
                                            // other reply shows the success toast.
                                            if (success.trim().contains("failback")) {

                                                String[] results = success.trim().split("##");

                                                ToastUtils.showSafeToast(v.getContext(), results[0]);

                                            } else {
                                                ToastUtils.showSafeToast(v.getContext(), "删除成功");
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
                            .create();                 //创建对话框
                    // Turning off cancelable after `show()` still takes effect, so neither the
                    // back key nor a touch outside closes the dialog; only its two buttons do.
                    alertDialog.show();                //显示对话框
                    alertDialog.setCancelable(false); //点击对话框之外不会退出

                }
            });
            // An empty name hides the delete button. A null name passes this check and throws at
            // the next `equals`, because it is called on the name itself.
            if ("".equals(EnjoyshopApplication.getUsername2())) {
                updateView.setVisibility(View.GONE);
            } else if (EnjoyshopApplication.getUsername2().equals(animeItem.getTextuser())) {
                updateView.setVisibility(View.VISIBLE);
                // Same confirm-then-delete flow as the migration button, shown only to the item's
                // owner.
                updateView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        AlertDialog alertDialog = new AlertDialog.Builder(v.getContext(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("确认消息")//设置对话框的标题
                                .setMessage("您确定删除当前素材吗？删除后不可恢复")//设置对话框的内容
                                //设置对话框的按钮
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        TaskRequestInterface.deleteTextResourceById(animeItem, new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String error) {

                                                ToastUtils.showSafeToast(v.getContext(), "网络异常，请稍后重试");

                                            }

                                            @Override
                                            public void onSuccess(String success) {

                                                // Same reply rule as above: a trimmed reply
                                                // containing "failback" toasts its text before the
                                                // first "##"; anything else counts as deleted.
                                                if (success.trim().contains("failback")) {

                                                    String[] results = success.trim().split("##");

                                                    ToastUtils.showSafeToast(v.getContext(), results[0]);

                                                } else {
                                                    ToastUtils.showSafeToast(v.getContext(), "删除成功");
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
                                .create();                 //创建对话框
                        alertDialog.show();                //显示对话框
                        alertDialog.setCancelable(false); //点击对话框之外不会退出

                    }
                });
            } else {
                // Items owned by someone else hide the button; every branch sets visibility
                // because the holder may have shown it for an earlier item.
                updateView.setVisibility(View.GONE);
            }

            // The holder itself handles card taps through its `onClick`, which reads the `url` set
            // just below.
            itemView.setOnClickListener(this);

            title = animeItem.getTextcontent();
            url = animeItem.getTextimgurl();
        }
    }
}
