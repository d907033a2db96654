/*
 * Shows a list of media placement records, one card per record, and lets the user act on each card
 * from a popup menu. The constructor's type string decides which menu layout a card's menu button
 * opens. onBind fills the card from the record and wires that button. Cancel, take-down and delete
 * each show a confirm dialog that cannot be dismissed by back or outside touch. Each then asks the
 * server for a state change keyed by the record id; on a reply without "failback", every matching
 * record is removed from mDataList and the whole list is redrawn. The detail entry opens an
 * activity with the record passed as JSON.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.HBean.MediaRecord;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.Iterator;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualMediaRecordManageAdapter extends VirtualAdapter<MediaRecord> {

    private final HzsResultCallback callback = null;
    /**
     * Used to inflate the menu, build dialogs, show toasts and start activities; the menu code
     * casts it to Activity to reach the window's decor view, so it must be an Activity or the cast
     * throws.
     */
    private Context mContext;
    /**
     * Compared with the two fixed page titles when a menu button is tapped, to choose which menu
     * layout to inflate.
     */
    private String mType;

    /**
     * The LayoutHelper is handed to VirtualAdapter unchanged; the context and type are kept for
     * the click handlers built in onBind.
     */
    public VirtualMediaRecordManageAdapter(Context context, String type, LayoutHelper h) {
        super(h);
        mContext = context;
        mType = type;
    }

    /**
     * Every position returns the same layout id, so all rows share one view type and holders are
     * recycled between any two records.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.item_virtual_mediarecord_manage_layout;
    }

    /**
     * The view type is ignored because only one layout is ever returned by getViewType.
     */
    @Override
    public RecyclerAdapter.ViewHolder<MediaRecord> onCreateViewHolder(View itemView, int viewType) {
        return new VH(itemView);
    }

    /**
     * Holds the views of one record card; onBind rewrites them on each reuse and also installs a
     * fresh menu click listener that captures the current record.
     */
    public class VH extends RecyclerAdapter.ViewHolder<MediaRecord> implements View.OnClickListener {

        TextView tvRecordType;
        TextView tvRecordState;
        TextView ibAddMenu;
        TextView tvCreatDate;
        TextView tvContent;
        RoundImageView ivImage;
        TextView tvAddressLevel;
        TextView tvAddressCode;
        TextView tvStartTime;
        TextView tvEndTime;
        TextView tvRecordNums;
        TextView tvDisplayNums;
        TextView tvFree;
        LinearLayout llPriceInfo;
        TextView tvUnitPrice;
        TextView tvTotalPrice;
        MediaRecord mediaRecord;

        /**
         * Looks up every child view once per holder so onBind does no searching; the ids must
         * exist in item_virtual_mediarecord_manage_layout or the fields stay null.
         */
        public VH(View itemView) {
            super(itemView);
            tvRecordType = itemView.findViewById(R.id.tv_record_type);
            tvRecordState = itemView.findViewById(R.id.tv_record_state);
            ibAddMenu = itemView.findViewById(R.id.ib_add_menu);
            tvCreatDate = itemView.findViewById(R.id.tv_creat_date);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvAddressLevel = itemView.findViewById(R.id.tv_address_level);
            tvAddressCode = itemView.findViewById(R.id.tv_address_code);
            tvStartTime = itemView.findViewById(R.id.tv_start_time);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
            tvRecordNums = itemView.findViewById(R.id.tv_record_nums);
            tvDisplayNums = itemView.findViewById(R.id.tv_display_nums);
            tvFree = itemView.findViewById(R.id.tv_free);
            llPriceInfo = itemView.findViewById(R.id.ll_price_info);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tvTotalPrice = itemView.findViewById(R.id.tv_total_price);
        }


        /**
         * 初始化相关 并绑定相关数据
         */
        @Override
        public void onBind(final MediaRecord data) {
            // recordId is captured by the request callbacks below, so each menu action acts on the
            // record bound at the time the menu was opened.
            String recordId = data.getRecordId();
            long recordStartTime = data.getRecordStartTime();// 开始时间
            long recordEndTime = data.getRecordEndTime();// 结束时间
            Integer recordType = data.getRecordType();// 投放类型 0：按次投放，1：按天投放
            String addressLevel = data.getAddressLevel();// 投放级别
            data.getAddressCode();
            Integer recordNums = data.getRecordNums();// 投放次数(按次计费)
            Integer displayNums = data.getDisplayNums();// 展示次数
            double unitPrice = data.getUnitPrice();// 单价
            double totalPrice = data.getTotalPrice();// 总价
            data.getVideoResourceId();
            Integer recordState = data.getRecordState();// 投放状态 0：正常，1：已结束，2：被退回，3：已取消
            data.getRecordUser();
            data.getRecordDays();
            String addressName = data.getAddressName();// 地址名称
            String videourl = data.getVideourl();
            String imgurl = data.getImgurl();
            data.getContent();
            long recordCreateTime = data.getRecordCreateTime();

            // The address code view shows the address name, prefixed with a label.
            tvAddressCode.setText("投放地址：" + addressName);


            // Type 0 (per-show) stores start and end as hour numbers and prints them raw with an
            // hour suffix, e.g. 8 becomes "8点"; type 1 (per-day) stores epoch milliseconds and
            // formats them with the shared date-time format. recordType is an Integer, so the
            // comparison unboxes it.
            if (recordType == 0) {
                tvRecordType.setText("按次投放");
                tvStartTime.setText("起始时间：" + recordStartTime + "点");
                tvEndTime.setText("结束时间：" + recordEndTime + "点");
            } else if (1 == recordType) {
                tvRecordType.setText("按天投放");
                tvStartTime.setText("起始时间：" + ConstantUtils.dateTimeFormat.format(recordStartTime));
                tvEndTime.setText("结束时间：" + ConstantUtils.dateTimeFormat.format(recordEndTime));
            }

            // Maps the state code to its label: 0 normal, 1 ended, 2 returned, 3 cancelled.
            if (recordState == 0) {
                tvRecordState.setText("正常");
            } else if (1 == recordState) {
                tvRecordState.setText("已结束");
            } else if (2 == recordState) {
                tvRecordState.setText("被退回");
            } else if (3 == recordState) {
                tvRecordState.setText("已取消");
            }

            // A creation time of 0 is treated as not recorded, and the label shows unknown instead
            // of formatting the epoch.
            if (0L != recordCreateTime) {
                tvCreatDate.setText("创建时间：" + ConstantUtils.dateTimeFormat.format(recordCreateTime)); //投放的创建时间
            } else {
                tvCreatDate.setText("创建时间：未知"); //投放的创建时间
            }

            // Only an empty video URL marks the item as an image; a null URL fails the equals
            // check and is labelled as video.
            if ("".equals(videourl)) {
                tvContent.setText("图片");
            } else {
                tvContent.setText("视频");
            }

            // The cover image is loaded from the image URL for both image and video items.
            ivImage.setSrccenterCrop(imgurl);
            // Converts the address level key into its display label; an unlisted key leaves the
            // view's text unchanged.
            if ("country".equals(addressLevel)) {
                tvAddressLevel.setText("全国投放");
            } else if ("province".equals(addressLevel)) {
                tvAddressLevel.setText("省投放");
            } else if ("city".equals(addressLevel)) {
                tvAddressLevel.setText("市投放");
            } else if ("area".equals(addressLevel)) {
                tvAddressLevel.setText("区县投放");
            } else if ("street".equals(addressLevel)) {
                tvAddressLevel.setText("乡镇街道投放");
            } else if ("ground".equals(addressLevel)) {
                tvAddressLevel.setText("社区投放");
            } else if ("mediashop".equals(addressLevel)) {
                tvAddressLevel.setText("终端投放");
            }

            // Per-show records display how many shows were bought, while per-day records have no
            // show limit.
            if (recordType == 0) {
                tvRecordNums.setText("购买：" + recordNums);
            } else if (1 == recordType) {
                tvRecordNums.setText("购买：不限次数");
            }
            tvDisplayNums.setText("已展示：" + displayNums);
            // A total price of exactly 0 marks the record as free: the free tag is shown and the
            // unit and total price block is hidden. Any other total shows the price block, with
            // the unit suffix chosen by record type, e.g. 2.0 with type 1 reads "单价：2.0元/天".
            if (0 == totalPrice) {
                tvFree.setVisibility(View.VISIBLE);
                llPriceInfo.setVisibility(View.GONE);
            } else {
                tvFree.setVisibility(View.GONE);
                llPriceInfo.setVisibility(View.VISIBLE);
                if (recordType == 0) {
                    tvUnitPrice.setText("单价：" + unitPrice + "元/次");
                } else if (1 == recordType) {
                    tvUnitPrice.setText("单价：" + unitPrice + "元/天");
                }
                tvTotalPrice.setText("总费用：" + totalPrice + "元");
            }

            // The listener is replaced on every bind, so it always refers to the record and
            // recordId of the current bind rather than an earlier one.
            ibAddMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return; // 判断快速点击
                    }
                    // The menu layout depends on the adapter's type: terminal resource management
                    // gets the terminal menu, and "my placements" gets the self menu.
                    int rs_menu = 0;

                    if ("终端资源管理".equals(mType)) {
                        rs_menu = R.layout.rs_release_terminal_media_manage_menu;
                    } else if ("我的投放".equals(mType)) {
                        rs_menu = R.layout.rs_release_self_media_manage_menu;
                    }

                    // Both menu layouts must contain all four item ids used below, since each is
                    // looked up and given a listener without a null check.
                    View Menuview = View.inflate(mContext, rs_menu, null);
                    // The button's on-screen position is read so the popup can be placed relative
                    // to it; the y passed on is the button's top plus 40, with a 5dp horizontal
                    // value converted to pixels.
                    int[] location = new int[2];
                    ibAddMenu.getLocationOnScreen(location);

                    final PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(Menuview, ((Activity) mContext).getWindow().getDecorView(), 53, UIUtils.dip2Px(5), location[1] + 40);
                    // Cancel action: the popup is closed first, so only the confirm dialog stays
                    // on screen.
                    Menuview.findViewById(R.id.tv_cancle_resource).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//取消资源
                            if (ClickUtil.isFastClick()) {
                                return; // 判断快速点击
                            }
                            popupWindow.dismiss();
                            // The negative button's handler is empty because AlertDialog closes
                            // itself after any button click; nothing is sent.
                            Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("确认取消当前投放吗")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Sends the "cancle" action for this record. A
                                                    // network failure only shows a toast, and the list
                                                    // is left as it was.
                                                    TaskRequestInterface.MediaRecordStateChange(recordId, "cancle", new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onError(String msg) {
                                                            ToastUtils.showSafeToast(mContext, "网络异常");
                                                        }

                                                        @Override
                                                        public void onSuccess(String result) {
                                                            // A reply containing "failback" is an error whose
                                                            // message is the text before the first "##", e.g.
                                                            // "msg##failback" toasts "msg". Without "##", the
                                                            // whole trimmed reply is shown.
                                                            if (result.trim().contains("failback")) {
                                                                String[] split = result.trim().split("##");
                                                                ToastUtils.showSafeToast(mContext, split[0]);
                                                            } else {
                                                                ToastUtils.showSafeToast(mContext, "取消成功");
                                                                // Removal goes through the iterator so the list can
                                                                // shrink while it is walked. Every element whose id
                                                                // equals the bound record's id is removed, so
                                                                // duplicates all go.
                                                                for (Iterator iter = mDataList.iterator(); iter.hasNext(); ) {//遍历容器数据
                                                                    MediaRecord element = (MediaRecord) iter.next();//使用iter.next()取迭代器中的下一个对象
                                                                    if (element.getRecordId().equals(data.getRecordId())) {
                                                                        iter.remove();//取消成功后从列表中移除
                                                                    }
                                                                }
                                                                // A full refresh is used because the removed
                                                                // record's position is not tracked.
                                                                notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                    )
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }
                                    )
                                    .create();
                            alertDialog.show();
                            // Called after show(); from then on back and outside touches do not
                            // close the dialog, so only its two buttons can.
                            alertDialog.setCancelable(false);
                        }
                    });

                    // The detail action closes the popup and opens the info activity in its
                    // placement-detail mode. The whole bound record is serialized to JSON under
                    // "mediarecord" for that activity to read.
                    Menuview.findViewById(R.id.tv_resource_detail).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return; // 判断快速点击
                            }
                            popupWindow.dismiss();//资源详情
                            Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("type", "投放详情");
                            bundle.putString("mediarecord", JsonUtils.toJson(data));
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    // The delete action reads the state from the record itself. A record still in
                    // state 0 (normal) is refused with a toast and no dialog; any other state asks
                    // for confirmation.
                    Menuview.findViewById(R.id.tv_delete_resource).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return; // 判断快速点击
                            }
                            popupWindow.dismiss();//删除资源
                            if (data.getRecordState() == 0) {
                                ToastUtils.showSafeToast(mContext, "投放中的资源无法直接删除");
                            } else {
                                Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setTitle("确认消息")
                                        .setMessage("删除后无法查看当前资源投放详情")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Same request and reply handling as cancel, but
                                                        // with the "delete" action; on success the record
                                                        // leaves this list too.
                                                        TaskRequestInterface.MediaRecordStateChange(recordId, "delete", new HzsResultCallback<String>() {
                                                            @Override
                                                            public void onError(String msg) {
                                                                ToastUtils.showSafeToast(mContext, "网络异常");
                                                            }

                                                            @Override
                                                            public void onSuccess(String result) {
                                                                if (result.trim().contains("failback")) {
                                                                    String[] split = result.trim().split("##");
                                                                    ToastUtils.showSafeToast(mContext, split[0]);
                                                                } else {
                                                                    ToastUtils.showSafeToast(mContext, "删除成功");
                                                                    for (Iterator iter = mDataList.iterator(); iter.hasNext(); ) {//遍历容器数据
                                                                        MediaRecord element = (MediaRecord) iter.next();//使用iter.next()取迭代器中的下一个对象
                                                                        if (element.getRecordId().equals(data.getRecordId())) {
                                                                            iter.remove();//删除成功后从列表中移除
                                                                        }
                                                                    }
                                                                    notifyDataSetChanged();
                                                                }
                                                            }
                                                        });
                                                    }
                                                }
                                        )
                                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }
                                        )
                                        .create();
                                alertDialog.show();
                                alertDialog.setCancelable(false);
                            }
                        }
                    });
                    // The take-down action warns that the resource will stop showing and stop
                    // earning, then sends "stop". Success removes the record from the list just
                    // like cancel and delete do.
                    Menuview.findViewById(R.id.tv_withdrawlresource).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return; // 判断快速点击
                            }
                            popupWindow.dismiss();//下架资源
                            Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("确认消息")
                                    .setMessage("确定下架当前资源吗，下架后无法获取当前资源收益且资源无法展示")
                                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    TaskRequestInterface.MediaRecordStateChange(recordId, "stop", new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onError(String msg) {
                                                            ToastUtils.showSafeToast(mContext, "网络异常");
                                                        }

                                                        @Override
                                                        public void onSuccess(String result) {
                                                            if (result.trim().contains("failback")) {
                                                                String[] split = result.trim().split("##");
                                                                ToastUtils.showSafeToast(mContext, split[0]);
                                                            } else {
                                                                ToastUtils.showSafeToast(mContext, "下架成功");
                                                                for (Iterator iter = mDataList.iterator(); iter.hasNext(); ) {//遍历容器数据
                                                                    MediaRecord element = (MediaRecord) iter.next();//使用iter.next()取迭代器中的下一个对象
                                                                    if (element.getRecordId().equals(data.getRecordId())) {
                                                                        iter.remove();//下架成功后从列表中移除
                                                                    }
                                                                }
                                                                notifyDataSetChanged();
                                                            }
                                                        }
                                                    });
                                                }
                                            }
                                    )
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }
                                    )
                                    .create();
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                        }
                    });
                }
            });
            // Keeps the last bound record on the holder; the menu handlers do not read it because
            // they use the data parameter they captured.
            mediaRecord = data;
        }

        /**
         * The holder is a click listener by type, but no view registers it here; the menu button
         * uses its own anonymous listener instead.
         */
        @Override
        public void onClick(View v) {

        }
    }
}
