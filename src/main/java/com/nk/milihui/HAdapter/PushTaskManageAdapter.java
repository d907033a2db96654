/*
 * Shows the user's published tasks as RecyclerView cards and attaches each card's actions:
 * stopping, changing price or count, reviewing submissions, clearing invalid-link reminders,
 * sharing as a WeChat mini-program card, and refreshing either by spending a stored count or by
 * watching a rewarded video. The adapter runs in a mode fixed at construction: "normal" reads
 * TaskCenterMain rows from mDatas and "long" reads TaskCenterLong rows from mLongDatas. Binding,
 * counting and most handlers branch on that mode. Server calls report back through callbacks whose
 * string replies are trimmed and treated as failures when they contain "failback", with the toast
 * text taken from before the first "##". The video refresh runs from the refresh dialog through a
 * local per-date watch record into loadAd, where a valid reward sends the refresh request and, on
 * success, bumps that record. Several handlers cast the context to AppCompatActivity to reach
 * dialogs, fragments and the ad.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.NotifyInvalidRecord;
import com.nk.milihui.HDialog.NotifyInvalidRecordShowDialog;
import com.nk.milihui.HDialog.TaskDescNumDialog;
import com.nk.milihui.HDialog.TaskModifyNumDialog;
import com.nk.milihui.HDialog.TaskModifyPriceDialog;
import com.nk.milihui.HDialog.TaskOpeListDialog;
import com.nk.milihui.HDialog.TaskPushAgainDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.activity.AnswerSubmitReviewActivity;
import com.nk.milihui.Rdrd_Mall.bean.RewardAdvancedInfo;
import com.nk.milihui.Rdrd_Mall.bean.RewardBundleModel;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.bumptech.glide.request.target.CustomTarget;
import com.nk.milihui.Utils.BitmapUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.bumptech.glide.request.transition.Transition;

/**
 * Serves as its own row click listener: onCreateViewHolder registers this adapter on every
 * inflated card, and onClick forwards to the external OnItemClickListener with the position read
 * from the view tag. The buttons inside a card use separate anonymous listeners installed in
 * onBindViewHolder instead.
 */
public class PushTaskManageAdapter extends RecyclerView.Adapter<PushTaskManageAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = "PushTaskManageAdapter ";

    /**
     * Backing list for "normal" mode, stored by reference, so additions, clears, stops and cancels
     * also change the caller's list. It is final, so the adapter keeps the same list instance for
     * its whole life.
     */
    private final List<TaskCenterMain> mDatas;
    /**
     * Backing list for "long" mode; only the four-argument constructor sets it, and getItemCount
     * treats a null list as zero rows.
     */
    private List<TaskCenterLong> mLongDatas;
    private LayoutInflater mInflater;
    /**
     * Mode switch read on every bind and count; "normal" and "long" each select a list, and any
     * other value gives an empty adapter.
     */
    String mTaskType;
    /**
     * Used for dialogs, toasts, Glide and the ad loader; several handlers cast it to
     * AppCompatActivity to reach the fragment manager or to show the ad.
     */
    final Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Shared by all rows and reassigned each time a price dialog opens, so the success callback
     * dismisses whichever price dialog was opened most recently.
     */
    TaskModifyPriceDialog goodsModifyPriceDialog = null;
    /**
     * Holds the result dialog shown after an ad-funded refresh; cancleDialog dismisses it when it
     * is set.
     */
    private AlertDialog dialog;
    /**
     * Recreated for each loaded ad and fed reward models by the advanced-reward branches;
     * onAdClose reads its amount from here.
     */
    private RewardAdvancedInfo mRewardAdvancedInfo;
    /**
     * Follows the same sharing rule as goodsModifyPriceDialog, but for the task modification
     * dialog.
     */
    private TaskModifyNumDialog taskModifyNumDialog = null;
    TaskDescNumDialog taskDescNumDialog = null;
    TaskPushAgainDialog taskPushAgainDialog = null;
    /**
     * WeChat API handle created once per adapter and used only by the share handler to send the
     * mini-program card.
     */
    private IWXAPI api = null;

    /**
     * Builds the share handle, the loading dialog and the ad loader up front, because the share
     * and video-refresh click handlers use them. Leaves mLongDatas null, which suits "normal"
     * mode.
     */
    public PushTaskManageAdapter(String tasktype, List<TaskCenterMain> list, Context context) {
        this.mTaskType = tasktype;
        this.mDatas = list;
        this.mContext = context;
        api = WXAPIFactory.createWXAPI(mContext, "YOUR_WECHAT_APP_ID");
        // loadingDialog and mTTAdNative are declared near loadAd further down; assigning them here
        // gives every instance both before any click can reach loadAd.
        loadingDialog = new LoadingDialog(mContext);
        mTTAdNative = TTAdManagerHolderNew.get().createAdNative(mContext);
    }

    /**
     * Runs the three-argument setup first, then attaches the list that "long" mode reads its rows
     * from.
     */
    public PushTaskManageAdapter(String tasktype, List<TaskCenterMain> list, List<TaskCenterLong> longList, Context context) {
        this(tasktype, list, context);
        this.mLongDatas = longList;
    }

    /**
     * Builds a transaction id by appending the current millisecond time to the type; e.g. type
     * "miniProgram" at time 12345 gives "miniProgram12345", and a null type gives "12345".
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Dismisses the refresh result dialog if one has been created; when none exists it does
     * nothing.
     */
    private void cancleDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Appends to mDatas; the 0 forwarded here only sets where the change notification starts.
     */
    public void addData(List<TaskCenterMain> list) {
        addData(0, list);
    }

    /**
     * Null or empty input is ignored. Items are always appended at the end; position only sets the
     * start of the range sent to notifyItemRangeChanged, whose count is the list size after the
     * append. E.g. 5 rows plus 3 new ones notifies (position, 8).
     */
    public void addData(int position, List<TaskCenterMain> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyItemRangeChanged(position, mDatas.size());
        }
    }

    /**
     * Captures the size before clearing so the removal notice covers every former row, e.g. 7 rows
     * gives notifyItemRangeRemoved(0, 7); an empty list notifies a zero-length range.
     */
    public void clearData() {
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * List.remove(Object) drops the first element equal to main, or nothing if there is none; the
     * full redraw is used because the removed index is not tracked here.
     */
    public void deleteData(TaskCenterMain main) {
        mDatas.remove(main);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list rather than a copy; changes made through it bypass the
     * adapter's notifications.
     */
    public List<TaskCenterMain> getDatas() {
        return mDatas;
    }

    /**
     * Long-mode counterpart of addData(list), starting the notified range at 0.
     */
    public void addLongData(List<TaskCenterLong> list) {
        addLongData(0, list);
    }

    /**
     * Applies the same append-then-notify rule as addData to mLongDatas, which the four-argument
     * constructor must have supplied.
     */
    public void addLongData(int position, List<TaskCenterLong> list) {
        if (list != null && list.size() > 0) {
            mLongDatas.addAll(list);
            notifyItemRangeChanged(position, mLongDatas.size());
        }
    }

    /**
     * Long-mode counterpart of clearData; it takes the size first and then notifies removal of
     * every former row.
     */
    public void clearLongData() {
        int size = mLongDatas.size();
        mLongDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Returns the live long-task list, or null if the three-argument constructor was used.
     */
    public List<TaskCenterLong> getLongDatas() {
        return mLongDatas;
    }

    //interface 接口回调 响应点击事件
    public interface OnItemClickListener {
        /**
         * Receives the tapped card view and the position that was stored in its tag at bind time.
         */
        void onItemClick(View view, int position);
    }

    //点击事件--监听
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // Only one listener is held: a later call replaces the earlier one, and passing null makes
        // card taps do nothing.
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    /**
     * Caches each view looked up from item_mytask_info so binds can reuse them; as an inner class
     * it can reach the adapter's fields directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView task_title, task_state, tvShareTask, tvMore;
        TextView task_price, tvShowPrice, tvUniAppPrice, tvMultiImage;
        TextView task_releasetime, task_endtime;
        TextView tvTaskReviewLimit,tvTaskIsSupport, tvIsAnyPay;
        RelativeLayout rlRemind;
        TextView taskInvalidNum, taskInvalidNumClear, tvInValidRecord;
        TextView task_finished_num, task_cancleed_num, task_reported_num, task_release_num;
        TextView task_alreadyreview_num, task_notreview_num;
        LinearLayout ll_task_btn;
        TextView task_stop, taskModifyPrice, task_modification, task_cancle, taskRefresh, task_review;
        LinearLayout ll_task_result;
        TextView task_result;

        public ViewHolder(View view) {
            super(view);
            task_title = view.findViewById(R.id.task_title);
            task_state = view.findViewById(R.id.task_state);
            tvShareTask = view.findViewById(R.id.tvShareTask);
            tvMore = view.findViewById(R.id.tvMore);
            task_price = view.findViewById(R.id.task_price);
            tvShowPrice = view.findViewById(R.id.tvShowPrice);
            tvUniAppPrice=view.findViewById(R.id.tvUniAppPrice);
            tvMultiImage=view.findViewById(R.id.tvMultiImage);
            task_releasetime = view.findViewById(R.id.task_releasetime);
            task_endtime = view.findViewById(R.id.task_endtime);
            tvTaskReviewLimit = view.findViewById(R.id.tvTaskReviewLimit);
            tvTaskIsSupport = view.findViewById(R.id.tvTaskIsSupport);
            tvIsAnyPay = view.findViewById(R.id.tvIsAnyPay);
            rlRemind = view.findViewById(R.id.rlRemind);
            taskInvalidNum = view.findViewById(R.id.taskInvalidNum);
            taskInvalidNumClear = view.findViewById(R.id.taskInvalidNumClear);
            tvInValidRecord = view.findViewById(R.id.tvInValidRecord);
            task_finished_num = view.findViewById(R.id.task_finished_num);
            task_cancleed_num = view.findViewById(R.id.task_cancleed_num);
            task_reported_num = view.findViewById(R.id.task_reported_num);
            task_release_num = view.findViewById(R.id.task_release_num);
            task_alreadyreview_num = view.findViewById(R.id.task_alreadyreview_num);
            task_notreview_num = view.findViewById(R.id.task_notreview_num);
            ll_task_btn = view.findViewById(R.id.ll_task_btn);
            task_stop = view.findViewById(R.id.task_stop);
            taskModifyPrice = view.findViewById(R.id.taskModifyPrice);
            task_modification = view.findViewById(R.id.task_modification);
            task_cancle = view.findViewById(R.id.task_cancle);
            taskRefresh = view.findViewById(R.id.taskRefresh);
            task_review = view.findViewById(R.id.task_review);
            ll_task_result = view.findViewById(R.id.ll_task_result);
            task_result = view.findViewById(R.id.task_result);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The inflater comes from the parent's context and replaces the field's previous value on
        // each creation.
        mInflater = LayoutInflater.from(viewGroup.getContext());
        View itemView = mInflater.inflate(R.layout.item_mytask_info, viewGroup, false);
        //将创建的View注册点击事件
        itemView.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder mViewHolder, int i) {
        // Locals hold defaults so both modes can share the binding code below; a mode other than
        // the two leaves them at these values.
        String mainTitle = "", mainIsuse = "", mainResult = "";
        Date mainCreat = null, mainEndtime = null;
        double mainPercent = 0.0, mainTaskunitprice = 0.00;
        Integer mainTasknum = 0;
        Integer mainTaskcomlpletednum = 0, mainTaskreportednum = 0, mainTasknopassednum = 0, mainTaskpassednum = 0, mainTaskcancellednum = 0;
        int mainTaskfrequency = 0;
        TaskCenterMain tcm = null;
        int mainArbitrationnum = 0;
        String mainPassword = "";
        Integer mainIsneeduserid = 0;
        // Fields come from a TaskCenterMain in "normal" mode and from a TaskCenterLong in "long"
        // mode; tcm stays null for long tasks, and their frequency (a refresh interval that
        // LongTaskPostActivity leaves unset) is not the normal task's multi-order flag: it stays 0.
        if ("normal".equals(mTaskType)) {
            // Normal mode reads mDatas by position; the boxed counters from the getters unbox
            // later when they are copied into ints.
            tcm = getData(i);
            mainTitle = tcm.getMainTitle();
            mainTaskunitprice = tcm.getMainTaskunitprice();
            mainIsuse = tcm.getMainIsuse();
            mainCreat = tcm.getMainCreat();
            mainEndtime = tcm.getMainEndtime();
            mainTaskcomlpletednum = tcm.getMainTaskcomlpletednum();
            mainTaskcancellednum = tcm.getMainTaskcancellednum();
            mainTaskreportednum = tcm.getMainTaskreportednum();
            mainTaskpassednum = tcm.getMainTaskpassednum();
            mainTasknopassednum = tcm.getMainTasknopassednum();
            mainTasknum = tcm.getMainTasknum();
            mainResult = tcm.getMainResult();
            mainPassword=tcm.getMainPassword();
            mainPercent = tcm.getMainPercent();
            mainArbitrationnum = tcm.getMainArbitrationnum();
            mainTaskfrequency=tcm.getMainTaskfrequency();
            mainIsneeduserid = tcm.getMainIsneeduserid();
        } else if ("long".equals(mTaskType)) {
            // The position comes from getItemCount's long branch, so it indexes the same list that
            // was counted.
            TaskCenterLong tcl = mLongDatas.get(i);
            mainTitle = tcl.getTaskTitle();
            mainTaskunitprice = tcl.getTaskUnitprice();
            mainIsuse = tcl.getTaskState();
            mainCreat = tcl.getTaskCreattime();
            mainEndtime = tcl.getTaskEndtime();
            mainTaskcomlpletednum = tcl.getTaskCompletednum();
            mainTaskcancellednum = tcl.getTaskCancellednum();
            mainTaskreportednum = tcl.getTaskReportednum();
            mainTaskpassednum = tcl.getTaskPassednum();
            mainTasknopassednum = tcl.getTaskNopassednum();
            mainTasknum = tcl.getTaskNum();
            mainResult = tcl.getTaskResult();
            mainPassword = tcl.getTaskPassword();
            mainPercent = tcl.getTaskPercent();
            mainArbitrationnum = tcl.getTaskArbitrationnum();
            mainIsneeduserid = tcl.getTaskIsneeduserid();
        }
        
        
        // A positive arbitration count shows the reminder strip with the count and wires the clear
        // and record actions; zero or less hides the strip.
        if (mainArbitrationnum > 0) {
            mViewHolder.rlRemind.setVisibility(View.VISIBLE);
            // e.g. a count of 3 is shown as "3次".
            mViewHolder.taskInvalidNum.setText(mainArbitrationnum + "次");
            mViewHolder.taskInvalidNumClear.setVisibility(View.VISIBLE);
            // Captured for the click handlers. It is null in long mode, where the handlers do
            // nothing.
            final TaskCenterMain finalTcmRemind = tcm;
            mViewHolder.taskInvalidNumClear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick() || finalTcmRemind == null) {
                        return;
                    }
                    // Asks for confirmation first; the clear request is sent only from the
                    // positive button, and the negative button just closes the dialog.
                    new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("确认消息")
                            .setMessage("请检查口令链接或二维码是否有效，确认后将清除提示信息")
                            .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Sends "normal" as the task kind, matching the only mode in
                                    // which finalTcmRemind is non-null.
                                    TaskRequestInterface.clearInvalidNums(finalTcmRemind.getMainId(), "normal", new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String result) {
                                            ToastUtils.showSafeToast(mContext, "网络异常s");
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            // Failure replies contain "failback" and carry their
                                            // message before the first "##"; e.g. "text##failback"
                                            // toasts "text". Any other reply counts as success.
                                            String resultTrim2 = result.trim();
                                            if (resultTrim2.contains("failback")) {
                                                String strss[] = resultTrim2.split("##");
                                                ToastUtils.showSafeToast(mContext, strss[0]);
                                            } else {
                                                ToastUtils.showSafeToast(mContext, "清除成功");
                                                // Hides the strip on this holder only; the task
                                                // object keeps its arbitration count, so the strip
                                                // returns if the row is bound again from the same
                                                // data.
                                                mViewHolder.rlRemind.setVisibility(View.GONE);

                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create().show();
                }
            });
            mViewHolder.tvInValidRecord.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick() || finalTcmRemind == null) {
                        return;
                    }
                    // Fetches the invalid-link history for this task and shows it in a dialog
                    // fragment on the activity's fragment manager.
                    TaskRequestInterface.InvalidRecordGet(finalTcmRemind.getMainId(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String result) {
                            ToastUtils.showSafeToast(mContext, "网络异常");
                        }

                        @Override
                        public void onSuccess(String result) {
                            String resultTrim2 = result.trim();
                            if (resultTrim2.contains("failback")) {
                                String strs[] = resultTrim2.split("##");
                                ToastUtils.showSafeToast(mContext, strs[0]);
                            } else {
                                // A non-failback reply is parsed as a JSON array of
                                // NotifyInvalidRecord.
                                List<NotifyInvalidRecord> nirList = JsonUtils.parseList(resultTrim2, NotifyInvalidRecord.class);
                                NotifyInvalidRecordShowDialog niRecordDialog = new NotifyInvalidRecordShowDialog(nirList);
                                niRecordDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                            }
                        }
                    });
                }
            });
        } else {
            // Resets all three reminder views so a recycled holder does not keep the previous
            // row's count or clear button.
            mViewHolder.rlRemind.setVisibility(View.GONE);
            mViewHolder.taskInvalidNum.setText("0次");
            mViewHolder.taskInvalidNumClear.setVisibility(View.GONE);
        }
        mViewHolder.task_title.setText(mainTitle);
        //任务单价--发布时
        mViewHolder.task_price.setText(NumUtils.decimalPointExchange(mainTaskunitprice)+"元");
        //任务单价--展示时
        mViewHolder.tvShowPrice.setText(TaskUtils.getTaskShowPrice(mainTaskunitprice,mainPercent)+"元");
        // When mainResult is "y", the any-pay case also flagged below, the share-price slot shows
        // the same show price as tvShowPrice; otherwise it shows the separate share price from
        // TaskUtils.
        if ("y".equals(mainResult)) {
            mViewHolder.tvUniAppPrice.setText(TaskUtils.getTaskShowPrice(mainTaskunitprice,mainPercent)+"元");
        } else {
            mViewHolder.tvUniAppPrice.setText(TaskUtils.getTaskUniAppSharePrice(mainTaskunitprice,mainPercent)+"元");
        }
        //审核时限展示
        mViewHolder.tvTaskReviewLimit.setText("审核限时："+mainIsneeduserid+"小时");
        // The sponsored badge needs a TaskCenterMain, so long rows always hide it; a normal row
        // shows it when getMainCreatdep() returns 2.
        if (tcm != null && 2 == tcm.getMainCreatdep()) {
            mViewHolder.tvTaskIsSupport.setVisibility(View.VISIBLE);
            mViewHolder.tvTaskIsSupport.setText("已赞助");
        } else {
            mViewHolder.tvTaskIsSupport.setVisibility(View.GONE);
        }
        // The same "y" in mainResult marks any-pay and shows its badge; mainResult is also written
        // to task_result below.
        if ("y".equals(mainResult)) {
            mViewHolder.tvIsAnyPay.setVisibility(View.VISIBLE);
            mViewHolder.tvIsAnyPay.setText("任意付");
        } else {
            mViewHolder.tvIsAnyPay.setVisibility(View.GONE);
        }
        // The status letter sets the label, its colour and which buttons show. Going by the
        // labels: y running, f finished, s stopped, p paused, n under review, r failed, c
        // cancelled. Only y shows stop, price, modification, refresh and share; r shows the result
        // line instead of the button bar; c and unknown letters hide the bar.
        if ("y".equals(mainIsuse)) {
            mViewHolder.task_state.setText("进行中");
            mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.darkslateblue));
            mViewHolder.task_stop.setVisibility(View.VISIBLE);
            mViewHolder.task_review.setVisibility(View.VISIBLE);
            mViewHolder.taskModifyPrice.setVisibility(View.VISIBLE);
            mViewHolder.task_modification.setVisibility(View.VISIBLE);
            mViewHolder.ll_task_result.setVisibility(View.GONE);
            mViewHolder.ll_task_btn.setVisibility(View.VISIBLE);
            mViewHolder.taskRefresh.setVisibility(View.VISIBLE);
            //分享赚按钮
            mViewHolder.tvShareTask.setVisibility(View.VISIBLE);
        } else if ("f".equals(mainIsuse)) {
            mViewHolder.task_state.setText("已完结");
            mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.grey_btn_stroke_color_normal));
            mViewHolder.task_stop.setVisibility(View.GONE);
            mViewHolder.task_review.setVisibility(View.VISIBLE);
            mViewHolder.taskModifyPrice.setVisibility(View.GONE);
            mViewHolder.task_modification.setVisibility(View.GONE);
            mViewHolder.ll_task_result.setVisibility(View.GONE);
            mViewHolder.ll_task_btn.setVisibility(View.VISIBLE);
            mViewHolder.taskRefresh.setVisibility(View.GONE);
            mViewHolder.tvShareTask.setVisibility(View.GONE);
        } else if ("s".equals(mainIsuse)) {
            mViewHolder.task_state.setText("已停止");
            mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.grey_btn_stroke_color_normal));
            mViewHolder.task_stop.setVisibility(View.GONE);
            mViewHolder.task_review.setVisibility(View.VISIBLE);
            mViewHolder.taskModifyPrice.setVisibility(View.GONE);
            mViewHolder.task_modification.setVisibility(View.GONE);
            mViewHolder.ll_task_result.setVisibility(View.GONE);
            mViewHolder.ll_task_btn.setVisibility(View.VISIBLE);
            mViewHolder.taskRefresh.setVisibility(View.GONE);
            mViewHolder.tvShareTask.setVisibility(View.GONE);
        } else if ("p".equals(mainIsuse)) {
            mViewHolder.task_state.setText("已暂停");
            mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.grey_btn_stroke_color_normal));
            mViewHolder.task_stop.setVisibility(View.GONE);
            mViewHolder.task_review.setVisibility(View.VISIBLE);
            mViewHolder.taskModifyPrice.setVisibility(View.GONE);
            mViewHolder.task_modification.setVisibility(View.GONE);
            mViewHolder.ll_task_result.setVisibility(View.GONE);
            mViewHolder.ll_task_btn.setVisibility(View.VISIBLE);
            mViewHolder.taskRefresh.setVisibility(View.GONE);
            mViewHolder.tvShareTask.setVisibility(View.GONE);
        } else if ("n".equals(mainIsuse)) {
            mViewHolder.task_state.setText("审核中");
            mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.orange));
            mViewHolder.task_stop.setVisibility(View.GONE);
            mViewHolder.task_review.setVisibility(View.GONE);
            mViewHolder.taskModifyPrice.setVisibility(View.GONE);
            mViewHolder.task_modification.setVisibility(View.GONE);
            mViewHolder.ll_task_result.setVisibility(View.GONE);
            mViewHolder.ll_task_btn.setVisibility(View.VISIBLE);
            mViewHolder.taskRefresh.setVisibility(View.GONE);
            mViewHolder.tvShareTask.setVisibility(View.GONE);
        } else if ("r".equals(mainIsuse)) {
            mViewHolder.task_state.setText("发布失败");
            mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.red));
            mViewHolder.ll_task_result.setVisibility(View.VISIBLE);
            mViewHolder.ll_task_btn.setVisibility(View.GONE);
            mViewHolder.taskRefresh.setVisibility(View.GONE);
            mViewHolder.tvShareTask.setVisibility(View.GONE);
        } else if ("c".equals(mainIsuse)) {
            mViewHolder.task_state.setText("已取消");
            mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.grey_btn_stroke_color_normal));
            mViewHolder.ll_task_result.setVisibility(View.GONE);
            mViewHolder.ll_task_btn.setVisibility(View.GONE);
            mViewHolder.taskRefresh.setVisibility(View.GONE);
            mViewHolder.tvShareTask.setVisibility(View.GONE);
        } else {
            mViewHolder.task_state.setText("未定义");
            mViewHolder.ll_task_result.setVisibility(View.GONE);
            mViewHolder.ll_task_btn.setVisibility(View.GONE);
            mViewHolder.taskRefresh.setVisibility(View.GONE);
            mViewHolder.tvShareTask.setVisibility(View.GONE);
        }
        // Hidden on every bind, whatever the status, after the chain above has run.
        mViewHolder.task_cancle.setVisibility(View.GONE);
        // Both dates must be non-null; their millisecond values are wrapped in new Date objects
        // and formatted with the shared dateTimeFormat.
        long releaseTime = mainCreat.getTime();
        long endTime = mainEndtime.getTime();
        Date date = new Date(releaseTime);
        Date date2 = new Date(endTime);
        mViewHolder.task_releasetime.setText("发布：" + ConstantUtils.dateTimeFormat.format(date));
        mViewHolder.task_endtime.setText("截止：" + ConstantUtils.dateTimeFormat.format(date2));
        //已完成数
        mViewHolder.task_finished_num.setText(String.valueOf(mainTaskcomlpletednum));
        //已取消数
        mViewHolder.task_cancleed_num.setText(String.valueOf(mainTaskcancellednum));
        //已举报数
        mViewHolder.task_reported_num.setText(String.valueOf(mainTaskreportednum));
        // The counters unbox here, so the Integer getters must not return null.
        int tempFinishNum = mainTaskcomlpletednum;
        int tempPassedNum = mainTaskpassednum;
        int tempNoPassedNum = mainTasknopassednum;
        //已发布数
        mViewHolder.task_release_num.setText(String.valueOf(mainTasknum));
        //已审核数
        mViewHolder.task_alreadyreview_num.setText(String.valueOf(tempPassedNum));
        //未审核数
        int notCheck = (tempFinishNum - tempPassedNum - tempNoPassedNum);
        // Unreviewed = finished - passed - rejected, shown floored at 0; e.g. 10 finished, 6
        // passed and 1 rejected shows 3, while 4, 3 and 2 gives -1 and shows 0.
        mViewHolder.task_notreview_num.setText(String.valueOf((notCheck < 0 ? 0 : notCheck)));
        // Any unreviewed submissions force the review button visible, even for an "n" status whose
        // branch hid it.
        if (notCheck > 0) {
            mViewHolder.task_review.setVisibility(View.VISIBLE);
        }
        // The result line reuses mainResult, the same field checked for "y" above; only the "r"
        // status makes its container visible.
        mViewHolder.task_result.setText(mainResult);
        // 0xffff0000 is opaque red in ARGB.
        mViewHolder.task_result.setTextColor(0xffff0000);
        // Null in long mode; each handler that dereferences it either checks the mode first or
        // belongs to a view hidden for long rows.
        final TaskCenterMain finalTcm = tcm;
        final String finalShareTitle;
        // Normal rows show the multi-order badge for frequency 1 and hide it for 0; long rows hide
        // both the badge and the share button, overriding the status chain.
        if ("normal".equals(mTaskType)){
            if (mainTaskfrequency==0){
                mViewHolder.tvMultiImage.setVisibility(View.GONE);
            }else if(mainTaskfrequency==1){
                mViewHolder.tvMultiImage.setVisibility(View.VISIBLE);
            }
        }else{
            mViewHolder.tvShareTask.setVisibility(View.GONE);
            mViewHolder.tvMultiImage.setVisibility(View.GONE);
        }
        // Any nonzero frequency adds the multi-order tag to the share title; 0, which is always
        // the case in long mode, puts a single space there.
        String multiImage = " ";
        if (mainTaskfrequency == 0) {
            multiImage = " ";
        } else {
            multiImage = "【可多单】";
        }

        String sharedTitle;
        // The share title starts with a "最高" prefix and the show price for any-pay tasks, or with
        // the share price for others, then adds the tag, title and review hours; e.g. frequency 1,
        // title "T" and 24 hours gives "<price>【可多单】T，24小时内审核".
        if ("y".equals(mainResult)) {
            sharedTitle = "最高" + TaskUtils.getTaskShowPrice(mainTaskunitprice,mainPercent) + multiImage + mainTitle
                    + "，" + mainIsneeduserid + "小时内审核";
        } else {
            sharedTitle = TaskUtils.getTaskUniAppSharePrice(mainTaskunitprice,mainPercent) + multiImage + mainTitle
                    + "，" + mainIsneeduserid + "小时内审核";
        }
        finalShareTitle = sharedTitle;
        // Sharing is refused until the current time reaches the task's creation time. After that
        // the handler builds the mini-program message, fetches a thumbnail, and sends only once
        // the bitmap arrives.
        mViewHolder.tvShareTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                if (System.currentTimeMillis() < finalTcm.getMainCreat().getTime()) {
                    ToastUtils.showSafeToast(mContext,"还未到发布时间，无法分享");
                } else {
                    WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                    // miniprogramType 0 is the SDK's release type; webpageUrl is the page the SDK
                    // falls back to when the mini program cannot open.
                    miniProgramObject.webpageUrl = "http://www.qq.com";
                    miniProgramObject.miniprogramType = 0;
                    miniProgramObject.userName = "YOUR_MINI_PROGRAM_ID";
                    // The mini-program path carries the task id, main type and the logged-in
                    // user's invite code, so getSysLogin must be non-null here.
                    String invitecode = EnjoyshopApplication.getSysLogin().getInvitecode();
                    miniProgramObject.path = "/pages/taskdetail/taskdetail?id" +
                            "=" + finalTcm.getMainId() + "&mainType=" + finalTcm.getMainType() + "&invitecode=" + invitecode;
                    final WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                    msg.title = finalShareTitle;
                    // Image URLs are stored as one '#'-joined string and only the first is used;
                    // an empty string splits to a single empty element, which getShareImage turns
                    // into the placeholder.
                    String[] mainImgs = finalTcm.getMainImgurl().split("#");
                    String mainImg = mainImgs.length > 0 ? mainImgs[0] : "";
                    // The request is built inside the callback because thumbData must be filled
                    // before sendReq.
                    getShareImage(mainImg, new HzsResultCallback<Bitmap>() {
                        @Override
                        public void onSuccess(Bitmap bitmap) {
                            msg.description = "小程序消息Desc";
                            // Every result, whether a cropped band or the placeholder, is scaled
                            // to a fixed 300x240 thumbnail before being converted to bytes.
                            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 300, 240, true); //设置缩略图
                            msg.thumbData = BitmapUtils.bmpToByteArray(thumb, true);

                            SendMessageToWX.Req req = new SendMessageToWX.Req();
                            req.transaction = buildTransaction("miniProgram");
                            req.message = msg;
                            // WXSceneSession sends to a single chat rather than to moments or
                            // favourites.
                            req.scene = SendMessageToWX.Req.WXSceneSession;
                            api.sendReq(req);
                        }

                        @Override
                        public void onError(String res) {

                        }
                    });
                }
            }
        });

        // Builds the operation list for the row's status: y, n, r, p and s each get the same three
        // icons with modes stop, mod, mod, while c and f get null lists. Long mode returns before
        // any dialog is built.
        mViewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick() || !"normal".equals(mTaskType)){
                    return;
                }
                String stopTaskStr = "stop";
                String modTaskStr = "mod";

                TaskOpeListDialog taskOpeListDialog = null;
                if ("n".equals(finalTcm.getMainIsuse())) {
                    ArrayList<Integer> tempList = new ArrayList<>();
                    tempList.add(R.drawable.task_oprate_stop_icon);
                    tempList.add(R.drawable.task_modify_price_icon);
                    tempList.add(R.drawable.task_modification_icon);
                    ArrayList<String> modeList = new ArrayList<>();
                    modeList.add(stopTaskStr);
                    modeList.add(modTaskStr);
                    modeList.add(modTaskStr);
                    taskOpeListDialog = new TaskOpeListDialog(modeList, tempList, finalTcm, mViewHolder.task_review);
                } else if ("r".equals(finalTcm.getMainIsuse())) {
                    ArrayList<Integer> tempList = new ArrayList<>();
                    tempList.add(R.drawable.task_oprate_stop_icon);
                    tempList.add(R.drawable.task_modify_price_icon);
                    tempList.add(R.drawable.task_modification_icon);
                    ArrayList<String> modeList = new ArrayList<>();
                    modeList.add(stopTaskStr);
                    modeList.add(modTaskStr);
                    modeList.add(modTaskStr);
                    taskOpeListDialog = new TaskOpeListDialog(modeList, tempList, finalTcm, mViewHolder.task_review);
                } else if ("p".equals(finalTcm.getMainIsuse())) {
                    ArrayList<Integer> tempList = new ArrayList<>();
                    tempList.add(R.drawable.task_oprate_stop_icon);
                    tempList.add(R.drawable.task_modify_price_icon);
                    tempList.add(R.drawable.task_modification_icon);
                    ArrayList<String> modeList = new ArrayList<>();
                    modeList.add(stopTaskStr);
                    modeList.add(modTaskStr);
                    modeList.add(modTaskStr);
                    taskOpeListDialog = new TaskOpeListDialog(modeList, tempList, finalTcm, mViewHolder.task_review);
                } else if ("s".equals(finalTcm.getMainIsuse())) {
                    ArrayList<Integer> tempList = new ArrayList<>();
                    tempList.add(R.drawable.task_oprate_stop_icon);
                    tempList.add(R.drawable.task_modify_price_icon);
                    tempList.add(R.drawable.task_modification_icon);
                    ArrayList<String> modeList = new ArrayList<>();
                    modeList.add(stopTaskStr);
                    modeList.add(modTaskStr);
                    modeList.add(modTaskStr);
                    taskOpeListDialog = new TaskOpeListDialog(modeList, tempList, finalTcm, mViewHolder.task_review);
                } else if ("y".equals(finalTcm.getMainIsuse())) {
                    ArrayList<Integer> tempList = new ArrayList<>();
                    tempList.add(R.drawable.task_oprate_stop_icon);
                    tempList.add(R.drawable.task_modify_price_icon);
                    tempList.add(R.drawable.task_modification_icon);
                    ArrayList<String> modeList = new ArrayList<>();
                    modeList.add(stopTaskStr);
                    modeList.add(modTaskStr);
                    modeList.add(modTaskStr);
                    taskOpeListDialog = new TaskOpeListDialog(modeList, tempList, finalTcm, mViewHolder.task_review);
                } else if ("c".equals(finalTcm.getMainIsuse())) {
                    taskOpeListDialog = new TaskOpeListDialog(null, null, finalTcm, mViewHolder.task_review);
                } else if ("f".equals(finalTcm.getMainIsuse())) {
                    taskOpeListDialog = new TaskOpeListDialog(null, null, finalTcm, mViewHolder.task_review);
                }

                final TaskOpeListDialog opeListDialog = taskOpeListDialog;
                // Called when an operation from the list succeeds; the row is marked stopped and
                // its button bar hidden on this holder only, without touching mDatas.
                opeListDialog.setTaskOpeListener(new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String res) {
                        opeListDialog.dismiss();
                        mViewHolder.task_state.setText("已停止");
                        mViewHolder.task_state.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                        mViewHolder.ll_task_btn.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String res) {

                    }
                });
                // The dialog is shown on the activity cast from mContext.
                opeListDialog.showDialog((AppCompatActivity) mContext);
            }
        });

        //点击停止任务
        mViewHolder.task_stop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // The stop request runs only after confirmation and only in normal mode;
                // confirming on a long row does nothing.
                new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("您确定停止当前活动吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if ("normal".equals(mTaskType)) {
                                    stoptask(finalTcm, mViewHolder.task_stop);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).create().show();
            }
        });

        //点击更改赏金
        mViewHolder.taskModifyPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                if ("normal".equals(mTaskType)) {
                    // Stored in the shared field so the callback can dismiss it once the server
                    // accepts; a failback reply keeps it open and toasts the message, and onError
                    // does nothing.
                    goodsModifyPriceDialog = new TaskModifyPriceDialog("normal", finalTcm, mContext, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String result) {

                        }

                        @Override
                        public void onSuccess(String result) {
                            String resultTrim2 = result.trim();
                            if (resultTrim2.contains("failback")) {
                                String strss[] = resultTrim2.split("##");
                                ToastUtils.showSafeToast(mContext, strss[0]);
                            } else {
                                ToastUtils.showSafeToast(mContext, "修改成功");
                                if (goodsModifyPriceDialog != null) {
                                    goodsModifyPriceDialog.dismiss();
                                }
                            }
                        }
                    });
                    goodsModifyPriceDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                }
            }
        });

        //点击修改任务
        mViewHolder.task_modification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                if ("normal".equals(mTaskType)) {
                    // Same pattern as the price dialog: the field lets the callback dismiss this
                    // dialog after a non-failback reply.
                    taskModifyNumDialog = new TaskModifyNumDialog("normal", finalTcm, mContext, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String result) {

                        }

                        @Override
                        public void onSuccess(String result) {
                            String resultTrim2 = result.trim();
                            if (resultTrim2.contains("failback")) {
                                String strss[] = resultTrim2.split("##");
                                ToastUtils.showSafeToast(mContext, strss[0]);
                            } else {
                                ToastUtils.showSafeToast(mContext, "修改成功");
                                if (taskModifyNumDialog != null) {
                                    taskModifyNumDialog.dismiss();
                                }
                            }
                        }
                    });
                    taskModifyNumDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                }
            }
        });

        mViewHolder.task_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // Confirms before cancelling; cancletask runs only for normal rows.
                new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("您确定要取消未审核活动吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if ("normal".equals(mTaskType)) {
                                    cancletask(finalTcm, mViewHolder.task_cancle);
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                    }
                }).create().show();
            }
        });

        //点击去审核
        mViewHolder.task_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // Normal rows pass the task type and the task as JSON; long rows open the review
                // activity with an empty bundle.
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, AnswerSubmitReviewActivity.class);
                if ("normal".equals(mTaskType)) {
                    bundle.putString("tasktype", "normal");
                    bundle.putString("task", JsonUtils.toJson(finalTcm));
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });

        

        mViewHolder.taskRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick() || !"normal".equals(mTaskType)){
                    return;
                }
                // Milliseconds until the end time. Refresh is offered only when this is not
                // negative and the status is "y"; otherwise a toast says the task has ended.
                long end = finalTcm.getMainEndtime().getTime() - System.currentTimeMillis();
                if (end >= 0 && "y".equals(finalTcm.getMainIsuse())){
                    //获取用户信息
                    CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String result) {

                        }

                        @Override
                        public void onSuccess(String result) {
                            String resultTrim2 = result.trim();
                            if (resultTrim2.contains("failback")) {

                            } else {
                                // Replaces the cached login on success. The request is
                                // asynchronous and the dialog below is built straight away, so its
                                // message shows the count cached before this reply; the positive
                                // button re-reads the count at click time.
                                Sys_login sysLogin = JsonUtils.fromJson(resultTrim2, Sys_login.class);
                                EnjoyshopApplication.setSysLogin(sysLogin);
                            }
                        }
                    });
                    // The positive button spends one stored refresh; the negative button pays for
                    // a refresh by having the user watch a rewarded video.
                    new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("增值服务").setMessage("刷新次数剩余：" + EnjoyshopApplication.getSysLogin().getFreshNums() + "\n相同类目仅展示" + "价格前10活动")
                            .setPositiveButton("立即刷新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A stored count of zero or less stops here without sending a
                                    // request.
                                    if (EnjoyshopApplication.getSysLogin().getFreshNums() <= 0) {
                                        ToastUtils.showSafeToast(mContext, "刷新次数不足");
                                        return;
                                    }
                                    // "nums" marks a count-funded refresh; the video path sends
                                    // "ad" with the same JSON task.
                                    TaskRequestInterface.normalTaskTopping("nums", JsonUtils.toJson(finalTcm), new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String result) {
                                            ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                        }

                                        @Override
                                        public void onSuccess(String result1) {
                                            String resultTrim3 = result1.trim();
                                            if (resultTrim3.contains("failback")) {
                                                String[] strtempss = resultTrim3.split("##");
                                                ToastUtils.showSafeToast(mContext, strtempss[0]);
                                            } else {
                                                ToastUtils.showSafeToast(mContext, "刷新成功");
                                                Dialog dialogresult = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("已刷新")
                                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                            @Override
                                                            public void onClick(DialogInterface dialog, int which) {

                                                            }
                                                        }).create();
                                                dialogresult.show();
                                                // Made non-cancelable after showing, so only its
                                                // button closes it.
                                                dialogresult.setCancelable(false);
                                            }
                                        }
                                    });
                                }
                            }).setNegativeButton("观看视频刷新", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Video refreshes are limited per day through local records
                                    // keyed by the date string from RdrdTime.geTime.
                                    String currentTime = RdrdTime.geTime();
                                    int watchNums = 0;
                                    long lastDateTime = 0;
                                    List<rewardVideoWatch> rvwList = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(currentTime);
                                    // On the first watch of a date, a record with count 0 is
                                    // stored before loading, and its timestamp already starts the
                                    // ten-minute cooldown checked on the next attempt.
                                    if (rvwList == null || rvwList.isEmpty()) {
                                        rewardVideoWatch rvw = new rewardVideoWatch();
                                        rvw.setDateStr(currentTime);
                                        rvw.setNums(0);
                                        rvw.setDate(System.currentTimeMillis());
                                        EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(rvw);
                                        loadingDialog.setMessage("加载中...");
                                        loadingDialog.dialogShow();
                                        loadAd(HttpContants.mJiLiCodeId, 1, finalTcm);
                                    } else {
                                        // When the date has several records, the one with the
                                        // latest timestamp supplies both the count and the
                                        // cooldown start.
                                        for (rewardVideoWatch rvw : rvwList) {
                                            long date1 = rvw.getDate();
                                            int nums1 = rvw.getNums();
                                            if (date1 > lastDateTime) {
                                                watchNums = nums1;
                                                lastDateTime = date1;
                                            }
                                        }
                                        // Counts above 5 block the video. Since each rewarded
                                        // refresh adds 1, counts 0 to 5 pass, which allows six
                                        // rewarded refreshes on one date.
                                        if (watchNums > 5) {
                                            ToastUtils.showSafeToast(mContext, "今日看视频次数已用完，请明日再试");
                                            return;
                                        }
                                        long useTime = System.currentTimeMillis();
                                        // Ten-minute cooldown measured from the latest record
                                        // time; e.g. 3 min 20 s after it, stillTime is 400 s and
                                        // the toast shows 6分40秒.
                                        if ((useTime - lastDateTime) < (1000 * 60 * 10)) {
                                            long stillTime = (lastDateTime + (1000 * 60 * 10) - useTime) / 1000;
                                            String strTime = (int) (stillTime / 60) + "分" + (int) (stillTime - ((int) (stillTime / 60)) * 60) + "秒";
                                            ToastUtils.showSafeToast(mContext, "请勿连续观看视频，距下次使用还剩" + strTime);
                                            return;
                                        }
                                        loadingDialog.setMessage("加载中...");
                                        loadingDialog.dialogShow();
                                        // The ad is shown from onRewardVideoCached; the loading
                                        // dialog stays up until the ad errors, closes or pays out.
                                        loadAd(HttpContants.mJiLiCodeId, 1, finalTcm);
                                    }
                                }
                            }).create().show();
                } else {
                    ToastUtils.showSafeToast(mContext,"当前活动已截止，无法刷新");
                }


            }
        });


        // Stores the bind position for the adapter-wide onClick.
        mViewHolder.itemView.setTag(i);
    }


    @Override
    public int getItemCount() {
        // "normal" rows come from mDatas, "long" rows from mLongDatas; any other type shows an
        // empty list.
        return "normal".equals(mTaskType) ? (mDatas == null ? 0 : mDatas.size()) : "long".equals(mTaskType) ? (mLongDatas == null ? 0 : mLongDatas.size()) : 0;
    }

    /**
     * Normal-mode lookup by position in mDatas.
     */
    private TaskCenterMain getData(int i) {
        return mDatas.get(i);
    }

    /**
     * Disables the button for the request. An exact "success" reply re-enables it, removes the
     * task and redraws the list; a failback reply only toasts, and neither that nor onError
     * re-enables the button.
     */
    private void cancletask(final TaskCenterMain tcm, final TextView task_cancle) {
        task_cancle.setEnabled(false);
        TaskRequestInterface.cancleNormalTask(tcm.getMainId(), tcm.getMainCreatuser(), new HzsResultCallback<String>() {
            @Override
            public void onError(String result) {

            }

            @Override
            public void onSuccess(String result) {
                String resultTrim2 = result.trim();
                if (resultTrim2.contains("failback")) {
                    String strss[] = resultTrim2.split("##");
                    ToastUtils.showSafeToast(mContext, strss[0]);
                } else if ("success".equals(resultTrim2)) {
                    task_cancle.setEnabled(true);
                    ToastUtils.showSafeToast(mContext, "取消成功");
                    mDatas.remove(tcm);
                    notifyDataSetChanged();
                }
            }
        });
    }

    private void stoptask(final TaskCenterMain tcm, final TextView task_stop) {
        // Disabled during the request and re-enabled when it ends; removed from the list only on
        // an exact "success" reply.
        task_stop.setEnabled(false);
        TaskRequestInterface.stopNormalTask(tcm.getMainId(), tcm.getMainCreatuser(), new HzsResultCallback<String>() {
            @Override
            public void onError(String result) {
                ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                task_stop.setEnabled(true);
            }

            @Override
            public void onSuccess(String result) {
                String resultTrim2 = result.trim();
                // A reply that is neither failback nor exactly "success" changes nothing, and the
                // button stays disabled.
                if (resultTrim2.contains("failback")) {
                    String strss[] = resultTrim2.split("##");
                    ToastUtils.showSafeToast(mContext, strss[0]);
                    task_stop.setEnabled(true);
                } else if ("success".equals(resultTrim2)) {
                    task_stop.setEnabled(true);
                    ToastUtils.showSafeToast(mContext, "活动停止成功，剩余金额将在30分钟后结算至您的账户！");
                    mDatas.remove(tcm);
                    notifyDataSetChanged();
                }
            }
        });
    }



    private void getShareImage(String mainImgsIn,HzsResultCallback hzsResultCallback){
        // An empty path, or one containing "wu.jpg", goes straight to the placeholder with no
        // network load; a failed load also gets the placeholder. This method itself only ever
        // calls onSuccess on the callback.
        if (!"".equals(mainImgsIn) && !mainImgsIn.contains("wu.jpg")) {
            // asBitmap makes Glide decode to a Bitmap, which is delivered to this target with no
            // view attached.
            Glide.with(mContext)
                    .asBitmap()
                    .load(mainImgsIn)
                    .into(new CustomTarget<Bitmap>() {
                        @SuppressLint("ClickableViewAccessibility")
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            int bmWidth = resource.getWidth();
                            int bmHeight = resource.getHeight();
                            // Images narrower than 300 or shorter than 240 pixels use the
                            // placeholder instead of being cropped.
                            if (bmWidth < 300 || bmHeight < 240) {
                                Bitmap placeHolder =
                                        BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.shareimg);
                                hzsResultCallback.onSuccess(placeHolder);
                            } else {
                                // Width is divided by 300 as integers before BigDecimal sees it,
                                // so the scale-2 rounding never has a fraction to round. The band
                                // height is a whole multiple of 240, capped at the image height.
                                // Example: a 900x1600 image gives 3, a 720-pixel band and an
                                // offset of 800-360=440. A 599-wide image gives 1 and a 240-pixel
                                // band.
                                BigDecimal bwd = new BigDecimal(((int) (bmWidth / 300)));
                                bwd = bwd.setScale(2, BigDecimal.ROUND_HALF_UP);
                                int mBitHeight = Math.min((int) (bwd.doubleValue() * 240), bmHeight);
                                int offset = (bmHeight / 2) - (mBitHeight / 2);
                                // Keeps the full width; the band stays inside the bitmap because
                                // its height is capped at bmHeight, which keeps the offset at zero
                                // or more.
                                Bitmap truebit = Bitmap.createBitmap(resource, 0, offset, bmWidth, mBitHeight);
                                hzsResultCallback.onSuccess(truebit);
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            Bitmap placeHolder =
                                    BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.shareimg);
                            hzsResultCallback.onSuccess(placeHolder);
                        }
                    });
        } else {
            Bitmap placeHolder =
                    BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.shareimg);
            hzsResultCallback.onSuccess(placeHolder);
        }
    }


    /**
     * 设置加载进度条和文字
     */
    private LoadingDialog loadingDialog;

    /**
     * 激励视频广告
     */
    TTAdNative mTTAdNative = null;
    /**
     * Most recently loaded rewarded ad; each load replaces it and attaches new listeners.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Never reassigned in this class, so loadAd takes the express branch with a 500x500 size.
     */
    private boolean mIsExpress = true;//是否请求模板广告
    /**
     * Set false when an ad arrives and true once its video is cached.
     */
    private boolean mIsLoaded = false;//视频是否加载完成
    private boolean isEnableAdvancedReward = false;
    /**
     * True from the first download-progress event until the next idle event.
     */
    private boolean mHasShowDownloadActive = false;
    /**
     * 激励视频
     */
    private void loadAd(String codeId, int orientation,TaskCenterMain finalTcm) {

        //个性化模板广告需要传入期望广告view的宽、高，单位dp，请传入实际需要的大小，
        //比如：广告下方拼接logo、适配刘海屏等，需要考虑实际广告大小
        float expressViewWidth = 500;
        float expressViewheight = 500;
        // Express slots need the accepted view size in dp; the non-express branch zeroes the sizes
        // and builds a slot without one.
        if (!mIsExpress) {
            expressViewWidth = 0;
            expressViewheight = 0;
        }
        float expressWidth = expressViewWidth;
        float expressHeight = expressViewheight;
        if (!mIsExpress) {
            expressWidth = 0;
            expressHeight = 0;
        }
        AdSlot adSlot = null;
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setExpressViewAcceptedSize(expressWidth, expressHeight)
                    .build();
        } else {
            adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId(codeId)
                    .build();
        }

        //请求广告，对请求回调的广告作渲染处理
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {

            // A load failure toasts and closes the loading dialog; no watch count is used, though
            // a first-of-day record may already exist.
            @Override
            public void onError(int code, String message) {
                ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Each new ad resets the cached flag and the reward accumulator, then receives its
                // interaction, play-again and download listeners before it is shown.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mRewardAdvancedInfo = new RewardAdvancedInfo();
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        // Only the loading text changes here; the dialog itself is closed by the
                        // close, error or reward callbacks.
                        loadingDialog.setMessage("观看中。。。");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                        // Closes the loading dialog when the ad is dismissed, whether or not a
                        // reward arrived.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        // The amount is read only when advanced rewards are on and an info object
                        // exists for this ad.
                        if (isEnableAdvancedReward&&mRewardAdvancedInfo != null) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("本次奖励共发放：");
                            sb.append(mRewardAdvancedInfo.getRewardAdvancedAmount());
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                        // A playback error closes the loading dialog without requesting a refresh.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        // Closes the loading dialog first; then only a valid reward requests the
                        // ad-funded refresh, using the task that was passed into loadAd.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        if (isRewardValid) {
                            TaskRequestInterface.normalTaskTopping("ad", JsonUtils.toJson(finalTcm), new HzsResultCallback<String>() {
                                @Override
                                public void onError(String result) {
                                    ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                                }

                                @Override
                                public void onSuccess(String result1) {
                                    String resultTrim3 = result1.trim();
                                    if (resultTrim3.contains("failback")) {
                                        String strtempss[] = resultTrim3.split("##");
                                        ToastUtils.showSafeToast(mContext, strtempss[0]);
                                    } else {
                                        ToastUtils.showSafeToast(mContext, "刷新成功");
                                        // Kept in the dialog field so cancleDialog can close it
                                        // later; made non-cancelable after showing.
                                        dialog = new AlertDialog.Builder(mContext,
                                                R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("已刷新")
                                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {

                                                    }
                                                }).create();
                                        dialog.show();
                                        dialog.setCancelable(false);
                                        String currentTime = RdrdTime.geTime();
                                        // get(0) needs a record for the current date, which the
                                        // video-refresh handler creates or finds before loading.
                                        // The count rises by 1 and the timestamp moves to now,
                                        // restarting the cooldown.
                                        rewardVideoWatch rvw = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(currentTime).get(0);
                                        int nums = rvw.getNums();
                                        nums = nums + 1;
                                        rvw.setNums(nums);
                                        rvw.setDate(System.currentTimeMillis());
                                        EnjoyshopApplication.getDatabaseService().rewardVideoWatchUpdate(rvw);
                                    }

                                }
                            });
                        }

                        String logInfo = "Callback --> rewardVideoAd has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose();
                        // Invalid rewards stop here; the refresh step above was already skipped
                        // for them.
                        if (!isRewardValid) {
                            StringBuilder sb = new StringBuilder();
                            sb.append("发送奖励失败 code：");
                            sb.append(rewardBundleModel.getServerErrorCode());
                            sb.append("\n msg：");
                            sb.append(rewardBundleModel.getServerErrorMsg());
                            return;
                        }
                        if (!isEnableAdvancedReward) {
                            if (rewardType == 0) {
                                // 普通奖励
                                StringBuilder sb = new StringBuilder();
                                sb.append("普通奖励发放，name:");
                                sb.append(rewardBundleModel.getRewardName());
                                sb.append("\n");
                                sb.append("amount:");
                                sb.append(rewardBundleModel.getRewardAmount());
                            }
                        } else {
                            // 特殊奖励高级业务
                            if (mRewardAdvancedInfo != null) {
                                mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, false);
                            }
                        }

                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logInfo = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    }
                });
                // Same shape as the main listener, but for the SDK's play-again video; it never
                // requests a refresh or updates the watch record.
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                    }

                    @Override
                    public void onAdVideoBarClick() {
                    }

                    @Override
                    public void onAdClose() {
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        String logInfo = "Callback --> rewardPlayAgain has onRewardArrived " +
                                "\n奖励是否有效：" + isRewardValid +
                                "\n奖励类型：" + rewardType +
                                "\n奖励名称：" + rewardBundleModel.getRewardName() +
                                "\n奖励数量：" + rewardBundleModel.getRewardAmount() +
                                "\n建议奖励百分比：" + rewardBundleModel.getRewardPropose();
                        if (!isEnableAdvancedReward) {
                            if (rewardType == 0) {
                                // 普通奖励
                                StringBuilder sb = new StringBuilder();
                                sb.append("再看一个普通奖励发放，name:");
                                sb.append(rewardBundleModel.getRewardName());
                                sb.append("\n");
                                sb.append("amount:");
                                sb.append(rewardBundleModel.getRewardAmount());
                            }
                        } else {
                            // 特殊奖励高级业务
                            if (mRewardAdvancedInfo != null) {
                                mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, true);
                            }
                        }
                    }

                    @Override
                    public void onSkippedVideo() {
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String logInfo = "rewardPlayAgain verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                    }
                });

                // Follows download state for ads that offer an app download; only the active flag
                // is kept.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        String logInfo = "onDownloadActive==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName;
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        String logInfo = "onDownloadPaused===totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName;
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        String logInfo = "onDownloadFailed==totalBytes=" + totalBytes + ",currBytes=" + currBytes + ",fileName=" + fileName + ",appName=" + appName;
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        String logInfo = "onDownloadFinished==totalBytes=" + totalBytes + ",fileName=" + fileName + ",appName=" + appName;
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        String logInfo = "onInstalled==" + ",fileName=" + fileName + ",appName=" + appName;
                    }
                });
            }

            // This overload only marks the video ready; the overload that takes the ad also shows
            // it.
            @Override
            public void onRewardVideoCached() {
                mIsLoaded = true;
            }


            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {
                mIsLoaded = true;
                // Shows the ad as soon as it is cached, on the activity cast from mContext and
                // under a custom scene name; the loading dialog shown before loadAd stays up until
                // a later callback closes it.
                ad.showRewardVideoAd((AppCompatActivity)mContext, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");

            }
        });
    }

}
