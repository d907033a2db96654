/*
 * Binds each group-buy record to a list row of a vlayout-backed virtual adapter, showing its
 * image, platform, title, masked creator, invalid-report count and share code, plus a live
 * countdown to the record's end time. Each VH keeps its own CountDownTimer and remembers the last
 * record it bound. An attach-state listener cancels that timer when the row leaves the window and
 * rebinds when it returns, so the countdown restarts from the current clock. The row's buttons
 * open dialogs that copy the share code or send an invalid-report request; a successful report
 * raises the record's counter and refreshes the whole adapter.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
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

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualHomeGroupBuyVerticalAdapterBak extends VirtualAdapter<GroupBuyMain> {
    private Context mContext;
    private boolean isExpand=false;
    /**
     * Timers are stored under the hash code of each holder's time TextView each time a countdown
     * starts, so a recycled holder that starts a new timer overwrites its own entry.
     */
    private SparseArray<CountDownTimer> countDownMap=null;


    /**
     * Every position returns the same layout id, so all rows share one view type and any holder
     * can be recycled for any record.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.layout_group_buy_item;
    }

    public VirtualHomeGroupBuyVerticalAdapterBak(LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
        this.countDownMap=new SparseArray<>();
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroupBuyMain> onCreateViewHolder(View itemView, int options) {
        return new VH(itemView);
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroupBuyMain>  implements View.OnClickListener {
        Context ctx;
        String key;
        LinearLayout llGroupBuyItem;
        RoundImageView ivIcon;
        RelativeLayout rlTitleInfo;
        TextView tvUser;
        TextView tvPlatform;
        TextView tvInValidNUms;
        TextView tvTitle;
        RelativeLayout rlLinkInfo;
        TextView tvLink;
        TextView tvCopy;
        TextView tvTime;
        TextView tvRemindInvalid;
        public CountDownTimer countDownTimer;
        /**
         * boundData is the last record passed to onBind; timerStopped is set only when a detach
         * cancels an existing timer, and it tells the attach listener to rebind.
         */
        private GroupBuyMain boundData;
        private boolean timerStopped;

        public VH(View itemView) {
            super(itemView);
            ctx=itemView.getContext();
            llGroupBuyItem=itemView.findViewById(R.id.ll_group_buy_item);
            ivIcon=itemView.findViewById(R.id.iv_pic);
            rlTitleInfo=itemView.findViewById(R.id.rl_title_info);
            tvUser=itemView.findViewById(R.id.tv_user_info);
            tvPlatform=itemView.findViewById(R.id.tv_platform);
            tvTitle=itemView.findViewById(R.id.tv_title);
            tvInValidNUms=itemView.findViewById(R.id.tv_invalid_nums);
            rlLinkInfo=itemView.findViewById(R.id.rl_link_info);
            tvLink=itemView.findViewById(R.id.tv_group_buy_link);
            tvCopy=itemView.findViewById(R.id.tv_copy);
            tvTime=itemView.findViewById(R.id.tv_time);
            tvRemindInvalid=itemView.findViewById(R.id.tv_remind_invalid);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    // Rebinding recomputes the remaining time from the end time and the current
                    // clock, so a row detached for 30 seconds shows 30 seconds less when it comes
                    // back, not the value it had when it left.
                    if(timerStopped && boundData!=null){
                        timerStopped=false;
                        onBind(boundData);
                    }
                }
                @Override
                public void onViewDetachedFromWindow(View v) {
                    // Cancelling on detach stops ticks from writing to an off-screen view; the
                    // flag is raised only if this holder has started a timer at some point.
                    if(countDownTimer!=null){
                        countDownTimer.cancel();
                        timerStopped=true;
                    }
                }
            });
        }

        @Override
        public void onClick(View v) {}

        @Override
        public void onBind(final GroupBuyMain data) {

            //填充数据
            ivIcon.setSrccenterCrop(data.getBuyImage());
            tvPlatform.setText(data.getBuyPlatform());
            tvTitle.setText(data.getBuyTitle());
            // Only the last four characters of the creator are shown, behind a "**" prefix.
            tvUser.setText("**"+ StringUtils.getLastFourChars(data.getBuyCreatUser()));
            // A positive count shows the reminder counter in the highlight colour; otherwise it is
            // hidden, but the colour and text are still reset because a recycled holder may carry
            // a previous record's values.
            if(data.getBuyInValidNums()>0){
                tvInValidNUms.setVisibility(View.VISIBLE);
                tvInValidNUms.setTextColor(mContext.getResources().getColor(R.color.group_buy_item_del_line_bg));
                tvInValidNUms.setText("失效提醒"+data.getBuyInValidNums()+"次");
            }else{
                tvInValidNUms.setVisibility(View.GONE);
                tvInValidNUms.setTextColor(mContext.getResources().getColor(R.color.Gray));
                tvInValidNUms.setText("提醒"+data.getBuyInValidNums()+"次");
            }

            // equals is called on the literal, so a null link reaches the null check without
            // throwing; both null and empty hide the link row and the copy button.
            if(!"".equals(data.getBuyLink()) && data.getBuyLink()!=null){
                rlLinkInfo.setVisibility(View.VISIBLE);
                tvCopy.setVisibility(View.VISIBLE);
                tvLink.setText(data.getBuyLink());
            }else{
                rlLinkInfo.setVisibility(View.GONE);
                tvCopy.setVisibility(View.GONE);
                tvLink.setText("未提供口令");
            }
            // The listener captures this call's data, so it is replaced on every bind to follow
            // the record now shown by a recycled holder.
            tvCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The same empty-or-null test guards the click itself, showing a toast instead
                    // of opening the dialog.
                    if(!"".equals(data.getBuyLink())&& data.getBuyLink()!=null){
                        Dialog dialog = new AlertDialog.Builder(mContext,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示")
                                .setMessage("复制口令后打开"+data.getBuyPlatform()+"可参与拼团")
                                .setPositiveButton("立即复制", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // 得到剪贴板管理器
                                        ClipboardManager cmb = (ClipboardManager)mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                        cmb.setPrimaryClip(ClipData.newPlainText("Label", data.getBuyLink()));
                                        ToastUtils.showSafeToast(mContext,"已复制");

                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                                .create();
                        dialog.show();
                        // Making the dialog non-cancelable stops the back key and outside taps
                        // from dismissing it, leaving only the two buttons.
                        dialog.setCancelable(false);
                    }else{
                        ToastUtils.showSafeToast(mContext,"发布人未提供拼团口令");
                    }
                }
            });

            //取消当前条目正在倒计时的任务
            if(countDownTimer!=null){
                countDownTimer.cancel();
            }
            // The record and flag are stored before the new timer starts, so a later reattach
            // rebinds this record and not the one the holder showed before.
            boundData=data;
            timerStopped=false;
            // Remaining milliseconds until the end time; only a positive value starts a timer that
            // ticks once per second.
            long timeHave= data.getBuyEndTime().getTime()-System.currentTimeMillis();
            if(timeHave>0){
                countDownTimer=new CountDownTimer(timeHave,1000){
                    public void onTick(long millisUntilFinished){
                        // Each tick re-reads the clock instead of using millisUntilFinished.
                        // Example: 90,061 s gives 1,501 minutes, 25 hours and 1 day, leaving 1
                        // hour, 1 minute and 1 second, shown as "1天1时1分1秒".
                        long totalSeconds = (data.getBuyEndTime().getTime()-System.currentTimeMillis()) / 1000;
                        long totalMinutes = totalSeconds / 60;
                        long totalHours = totalMinutes / 60;
                        long days = totalHours / 24;
                        long hoursAfterDays = totalHours - (days * 24);
                        long minutesAfterHours = totalMinutes - (totalHours * 60);
                        long secondsAfterMinutes = totalSeconds - (totalMinutes * 60);
                        computeTime(days,hoursAfterDays,minutesAfterHours,secondsAfterMinutes);
                        tvTime.setText(days+"天"+hoursAfterDays+"时"+minutesAfterHours+"分"+secondsAfterMinutes+"秒");
                    }
                    public void onFinish(){
                        tvTime.setText("00:00:00");
                    }
                }.start();
                countDownMap.put(tvTime.hashCode(),countDownTimer);

            }else{
                // An end time that is now or already past shows the closed label and starts no
                // timer.
                tvTime.setText("已截止");
            }

            //提醒无效
            tvRemindInvalid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = new AlertDialog.Builder(mContext,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示")
                            .setMessage("请确认失效后提醒失效")
                            .setPositiveButton("立即提醒", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The button is disabled while the request is in flight, so
                                    // repeated taps cannot send duplicate reminders; both
                                    // callbacks enable it again.
                                    tvRemindInvalid.setEnabled(false);
                                    TaskRequestInterface.groupBuyTaskInvalidRemind(data.getBuyId(), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String error) {
                                            tvRemindInvalid.setEnabled(true);
                                            ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                                        }
                                        @Override
                                        public void onSuccess(String s) {
                                            tvRemindInvalid.setEnabled(true);
                                            // A reply containing "failback" is treated as a
                                            // refusal, and the text before the first "##" is
                                            // shown; for example "busy##failback" shows "busy".
                                            if(s.trim().contains("failback")){
                                                String[] temp=s.trim().split("##");
                                                ToastUtils.showSafeToast(mContext,temp[0]);
                                            }else{
                                                    ToastUtils.showSafeToast(mContext,"已提醒");
                                                   // When a list entry's id matches, the record
                                                   // captured at bind time has its counter raised by
                                                   // one, and the loop stops at the first match.
                                                   for(GroupBuyMain tmp:mDataList){
                                                       if(data.getBuyId().equals(tmp.getBuyId())){
                                                           data.setBuyInValidNums(data.getBuyInValidNums()+1);
                                                           break;
                                                       }
                                                   }
                                                    // A full refresh rebinds every visible row, which
                                                    // updates the counter text and restarts each row's
                                                    // countdown through onBind.
                                                    notifyDataSetChanged();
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



            llGroupBuyItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<UserViewInfo> datas = new ArrayList<>();
                    // The image field is split on '#'; a field holding a single URL gives a
                    // one-item preview.
                    String[] images = data.getBuyImage().split("#");
                    for (int i = 0; i < images.length; i++) {
                        UserViewInfo config = new UserViewInfo(images[i]);
                        datas.add(config);
                    }

                    // Every preview item gets the on-screen bounds of the single icon, so the
                    // preview opens from that thumbnail whichever image is shown; if the icon is
                    // null, the Rect stays empty.
                    for (int i = 0; i < images.length; i++) {
                        Rect bounds = new Rect();
                        if (ivIcon != null) {
                            ivIcon.getGlobalVisibleRect(bounds);
                        }
                        datas.get(i).setBounds(bounds);
                        datas.get(i).setUrl(datas.get(i).getUrl());
                        datas.get(i).setUser("图片");
                    }
                    // The preview needs the adapter's context to be an AppCompatActivity; any
                    // other context makes this cast throw ClassCastException.
                    GPreviewBuilder.from((AppCompatActivity) mContext)
                            .setData(datas)
                            .setCurrentIndex(0)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();

                }
            });

            // key holds the JSON form of the record this holder last bound.
            key=JsonUtils.toJson(data);
        }

    }

    private void computeTime(long day,long hour,long minute,long second){
    }

}
