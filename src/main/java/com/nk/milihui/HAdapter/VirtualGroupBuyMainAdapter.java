/*
 * Shows group-buy cards (GroupBuyMain), each with a live countdown to its end time, a share code
 * that can be copied to the clipboard, an image that opens a full-screen preview, and a count of
 * invalid-link reports. showType picks the action button: "show" lets a viewer report the card as
 * invalid, and "manage" lets the owner take it down. Both go through a confirm dialog and a server
 * call, then change the bound item and call notifyDataSetChanged so that onBind redraws it. Each
 * holder owns one CountDownTimer, which is cancelled on rebind and on detach from the window, then
 * restarted by rebinding boundBuyMain when the view is attached again. Server replies containing
 * "failback" are errors, and the message shown is the text before the first "##".
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.SparseArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VirtualGroupBuyMainAdapter extends VirtualAdapter<GroupBuyMain> {
    private Context mContext;
    private String showType ;//show 展示 有失效信息，可提醒发布人 |manage 管理 发布人可设置下架
    private final HzsResultCallback callback=null;
    /**
     * Timers keyed by tvEndTime.hashCode(). Each bind that starts a countdown puts the new timer
     * under that key, replacing whatever was stored for the same view.
     */
    private SparseArray<CountDownTimer> countDownMap = null;
    /**
     * A single dialog field shared by all holders. Each tvManage click replaces it with a newly
     * built dialog.
     */
    private AlertDialog dialog ;

    public VirtualGroupBuyMainAdapter(LayoutHelper layoutHelper,Context context,String showType) {
        super(layoutHelper);
        mContext=context;
        this.showType=showType;
        countDownMap=new SparseArray<>();
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroupBuyMain> onCreateViewHolder(View root, int viewType) {
        return new VH(root);
    }

    @Override
    public int getViewType(int position) {
        // Every position returns the same layout resource id, so all rows share one view type.
        return R.layout.section_activity_grouppurchase_card_main_item; // 元素布局
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroupBuyMain> implements View.OnClickListener{

        RelativeLayout rlInValidNUms;
        CardView cvPinTuan;
        RoundImageView ivImage;
        TextView tvTitle ,tvEndTime,tvInvalidNums,tvLink,tvClear,tvManage,tvCopy,tvPlatform;
        /**
         * Timer for this holder's current item, replaced on each bind whose end time is still
         * ahead. When the end time has passed, it keeps the previous timer, which the bind has
         * already cancelled.
         */
        public CountDownTimer countDownTimer;
        /**
         * Set only when a detach cancelled a running timer. It tells the attach listener that the
         * countdown has to be restarted.
         */
        private boolean timerStopped;

        public VH(@NonNull View root) {
            super(root);
            cvPinTuan=root.findViewById(R.id.cv_pintuan);//拼团卡片布局，点击打开拼团图片
            ivImage=root.findViewById(R.id.iv_image);//拼团图片
            tvEndTime=root.findViewById(R.id.tv_endtime);//失效时间
            tvTitle=root.findViewById(R.id.tv_title);//标题
            rlInValidNUms=root.findViewById(R.id.rl_invalid_nums_bg);
            tvInvalidNums=root.findViewById(R.id.tv_invalid_nums);//失效次数
            tvLink=root.findViewById(R.id.tv_link);//口令链接
            tvClear=root.findViewById(R.id.tv_clear);//失效次数清除
            tvManage=root.findViewById(R.id.tv_manage);//提醒失效/下架
            tvCopy=root.findViewById(R.id.tv_copy);//复制口令
            tvPlatform=root.findViewById(R.id.tv_platform);//平台名称
            // A CountDownTimer keeps ticking until it is cancelled, so it is stopped when the row
            // leaves the window. On reattach, the same item is bound again and the remaining time
            // is recomputed from the clock.
            root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (timerStopped && boundBuyMain!=null) {
                        timerStopped=false;
                        onBind(boundBuyMain);
                    }
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (countDownTimer!=null) {
                        countDownTimer.cancel();
                        timerStopped=true;
                    }
                }
            });
        }

        /**
         * Item from the last completed onBind. It is assigned at the end of onBind, so it stays
         * null until the first bind finishes, and it is what reattachment redraws.
         */
        GroupBuyMain boundBuyMain;
        @Override
        public void onBind(final GroupBuyMain data) {
            String buyId,buyTitle,buyLink,buyPlatform,buyCreatUser;
            Date buyCreatTime,buyEndTime;
            Integer buyInValidNums;
            String buyImage;
            buyId=data.getBuyId();
            buyTitle=data.getBuyTitle();
            buyCreatTime=data.getBuyCreatTime();
            buyEndTime=data.getBuyEndTime();
            buyInValidNums=data.getBuyInValidNums();
            buyImage=data.getBuyImage();
            buyLink=data.getBuyLink();
            buyPlatform=data.getBuyPlatform();
            buyCreatUser=data.getBuyCreatUser();
            tvPlatform.setText(buyPlatform);
            // Any showType other than show or manage leaves tvManage's text as it was, and its
            // click then does nothing.
            if ("show".equals(showType)){
                tvManage.setText("提醒失效");
            }else if ("manage".equals(showType)){
                tvManage.setText("下架");
            }
            // An empty or null share code shows a placeholder and hides the copy button. The click
            // handler checks again against the item's current value.
            if ("".equals(data.getBuyLink()) || data.getBuyLink()==null ){
                tvLink.setText("未提供口令");
                tvCopy.setVisibility(View.GONE );
            }else {
                tvLink.setText(data.getBuyLink());
                tvCopy.setVisibility(View.VISIBLE );
            }
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ( "".equals(data.getBuyLink()) || data.getBuyLink()==null ){
                        ToastUtils.showSafeToast(mContext,"发布人未提供拼团口令");
                        return;
                    }
                    // Calling setCancelable(false) after show means back presses and outside taps
                    // do not dismiss this dialog, so it must be closed with a button. Confirming
                    // copies the code to the system clipboard as plain text.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
                    //设置对话框标题
                    builder.setTitle("提示");
                    //设置对话框message内容
                    builder.setMessage("复制口令后打开"+data.getBuyPlatform()+"可参与拼团");
                    //添加确认按钮
                    builder.setPositiveButton("立即复制", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setPrimaryClip(ClipData.newPlainText("Label",data.getBuyLink()));
                            ToastUtils.showSafeToast(mContext,"已复制");
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
                    //使用builder创建出对话框对象
                    Dialog dialog1 = builder.create();
                    //显示对话框
                    dialog1.show();
                    //设置对话框不可取消
                    dialog1.setCancelable(false);
                }
            });
            // buyImage holds '#'-separated URLs, and the card shows only the first. For example,
            // "a.jpg#b.jpg" shows a.jpg.
            if (buyImage==null || "".equals(buyImage)){
                ivImage.setVisibility(View.GONE);
            }else {
                ivImage.setVisibility(View.VISIBLE);
                ivImage.setSrccenterCrop(buyImage.split("#")[0]);//第一张图片
            }
            tvTitle.setText(buyTitle);
            // The Integer count is unboxed for the comparison. Zero hides the badge; any other
            // value shows it after 失效提醒： and wires the clear button.
            if (buyInValidNums==0){ //失效次数为零不显示
                rlInValidNUms.setVisibility(View.GONE);
                tvInvalidNums.setVisibility(View.GONE);
            }else {
                rlInValidNUms.setVisibility(View.VISIBLE);
                tvInvalidNums.setVisibility(View.VISIBLE);
                tvInvalidNums.setText("失效提醒："+buyInValidNums);
                tvClear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()){
                            return;
                        }
                        // Asks for confirmation before clearing, and the fast-click guard above
                        // keeps one tap from opening two dialogs.
                        AlertDialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("请检查口令链接或二维码是否有效，确认后将清除提示信息")
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // On success the badge is hidden and the count stored on
                                        // data is set to zero.
                                        TaskRequestInterface.groupBuyTaskInvalidNumClear(data.getBuyId(), new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String msg) {
                                                ToastUtils.showSafeToast(mContext,"网络异常");
                                            }

                                            @Override
                                            public void onSuccess(String result) {
                                                // A reply containing "failback" toasts the text
                                                // before the first "##" and leaves the count and
                                                // badge unchanged.
                                                if(result.trim().contains("failback")) {
                                                    String[] split = result.trim().split("##");
                                                    ToastUtils.showSafeToast(mContext,split[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(mContext,"清除成功");
                                                    data.setBuyInValidNums(0);
                                                    rlInValidNUms.setVisibility(View.GONE);
                                                }
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create();
                        dialog.show();
                    }
                });
            }
            // The holder may be reused for another item, so the earlier timer is cancelled before
            // a new one starts. Without this, two timers would write to the same tvEndTime.
            if (countDownTimer!=null) {
                countDownTimer.cancel();
            }
            timerStopped=false;
            // Milliseconds left until the end time. Zero or less counts as ended and shows 已截止
            // without starting a timer.
            long timeOffset = data.getBuyEndTime().getTime() - System.currentTimeMillis();
            if (timeOffset>0) {
                countDownTimer  = new CountDownTimer(timeOffset, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Each tick recomputes the remaining time from the clock rather than from
                        // millisUntilFinished, then splits it by integer division. For example, a
                        // = 90061000 ms gives endSec 90061, day 1, hour (90061-86400)/3600 = 1,
                        // minute (3661-3600)/60 = 1 and second 1, shown as 1天1时1分1秒.
                        long a = data.getBuyEndTime().getTime() - System.currentTimeMillis();
                        long endSec = a / 1000;
                        long day = endSec / (60 * 60 * 24);
                        long hour = (endSec - day * 24 * 60 * 60) / 3600;
                        long minute = (endSec - day * 24 * 60 * 60 - hour * 3600) / 60;
                        long second = endSec - day * 24 * 60 * 60 - hour * 3600 - minute * 60;
                        computeTime(day,hour,minute,second);
                        tvEndTime.setText(day+"天"+hour+"时"+minute+"分"+second+"秒");
                    }

                    @Override
                    public void onFinish() {
                        // When the timer runs out, the label switches to the fixed text 00:00:00.
                        // A later rebind finds the end time passed and shows 已截止 instead.
                        tvEndTime.setText("00:00:00");
                    }
                }.start();
                countDownMap.put(tvEndTime.hashCode(), countDownTimer);
            } else {
                tvEndTime.setText("已截止");
            }
            cvPinTuan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no images there is nothing to preview. Otherwise every '#'-separated
                    // URL becomes one preview page, and the preview opens at the first.
                    if (data.getBuyImage()==null || "".equals(data.getBuyImage())){
                        return;
                    }
                    List<UserViewInfo> datas = new ArrayList<>();
                    //设置多张图片
                    String[] buyImage = data.getBuyImage().split("#");
                    for (int i=0;i<buyImage.length;i++){
                        datas .add( new UserViewInfo(buyImage[i]));
                    }
                    // Every page gets the same rectangle, which is the on-screen bounds of the
                    // card's single thumbnail view, along with the caption 图片.
                    for (int i=0;i<buyImage.length;i++) {
                        Rect bounds = new Rect();
                        if (ivImage != null) {
                            ivImage.getGlobalVisibleRect(bounds);
                        }
                        datas.get(i).setBounds(bounds);
                        //设置图片链接
                        datas.get(i).setUrl(datas.get(i).getUrl());
                        //设置图片的描述
                        datas.get(i).setUser("图片" );
                    }
                    //打开预览页面
                    GPreviewBuilder.from((AppCompatActivity) mContext)
                            .setData(datas)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();
                }
            });
            tvManage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In show mode, confirming asks the server to notify the publisher. tvManage
                    // is disabled while the request runs and re-enabled on both outcomes, which
                    // blocks repeat submissions from this card.
                    if ("show".equals(showType)) {
                        dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("提交后将通知发布人该信息已失效，是否提醒？")
                                .setPositiveButton("立即提醒", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tvManage.setEnabled(false);
                                        // buyId is the local captured when this row was bound, not
                                        // re-read from data.
                                        TaskRequestInterface.groupBuyTaskInvalidRemind(buyId, new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String msg) {
                                                tvManage.setEnabled(true);
                                                ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(String result) {
                                                tvManage.setEnabled(true);
                                                if(result.trim().contains("failback")) {
                                                    String[] split = result.trim().split("##");
                                                    ToastUtils.showSafeToast(mContext,split[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(mContext,"已提醒");
                                                    // On success, the bound item's report count goes up
                                                    // by one, but only if an item with the same buyId is
                                                    // in mDataList; for example, 2 becomes 3.
                                                    // notifyDataSetChanged then rebinds the rows, and
                                                    // the badge shows the new count.
                                                    for (GroupBuyMain buyMain : mDataList) {
                                                        if (data.getBuyId().equals(buyMain.getBuyId())){
                                                            data.setBuyInValidNums(data.getBuyInValidNums()+1);
                                                            break;
                                                        }
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }else if ("manage".equals(showType)){//下架
                        dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("是否下架")
                                .setPositiveButton("下架", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        tvManage.setEnabled(false);
                                        TaskRequestInterface.groupBuyTaskStop(buyId, new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String msg) {
                                                tvManage.setEnabled(true);
                                                ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                            }

                                            @Override
                                            public void onSuccess(String result) {
                                                tvManage.setEnabled(true);
                                                if(result.trim().contains("failback")) {
                                                    String[] split = result.trim().split("##");
                                                    ToastUtils.showSafeToast(mContext,split[0]);
                                                } else {
                                                    ToastUtils.showSafeToast(mContext,"已下架");
                                                    for (GroupBuyMain buyMain : mDataList) {
                                                        if (data.getBuyId().equals(buyMain.getBuyId())){
                                                            data.setBuyEndTime(new Date());
                                                            break;
                                                        }
                                                    }
                                                    notifyDataSetChanged();
                                                }
                                            }
                                        });
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }
                }
            });
            // Recorded last, so the attach listener redraws this item. The listeners above read
            // data directly rather than this field.
            boundBuyMain=data;
        }

        private void computeTime(long day,long hour, long minute, long second) {
        }

        @Override
        public void onClick(View v) {

        }

    }


}
