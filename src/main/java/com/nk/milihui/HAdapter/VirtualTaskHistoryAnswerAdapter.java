/*
 * Fills one card per TaskCenterAnswer in a vlayout list that shows the history of an answer. Every
 * position uses one layout, which onCreateViewHolder wraps in VH, and VH.onBind does all the work.
 * onBind reads the answer's fields and picks the visible rows from the status code in answerType.
 * It then overrides some of those choices based on the task type given to the constructor and on
 * which fields are present. It also builds two nested three-column image grids and wires a
 * private-message link and a report link. The adapter-level reportDialog field is shared by all
 * holders, so a report callback always acts on the dialog opened most recently.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VirtualTaskHistoryAnswerAdapter extends VirtualAdapter<TaskCenterAnswer> {
    /**
     * Used to build the nested grid layout managers, to show toasts and to start the chat screen;
     * the report link casts it to AppCompatActivity, so it must be such an activity whenever that
     * link can be tapped.
     */
    private Context mContext;// 上下文环境
    /**
     * Compared only against "normal", "long" and "show". Each branch below changes different rows
     * and adapters, so any other value leaves those rows as the last bind set them.
     */
    private String mTaskType;// answer所在的任务类型
    /**
     * Its getMainCreatuser() is both the owner check for private messaging and the user stamped on
     * every submitted image entry.
     */
    private TaskCenterMain tcm;// 当前任务信息
    /**
     * Reassigned on every report tap from any card, so it holds whichever dialog was created last;
     * the success callback dismisses through this field.
     */
    private ReportDialog reportDialog = null;

    /**
     * The layout helper goes to VirtualAdapter to place this block in the vlayout page; the other
     * arguments are kept for binding and click handling.
     */
    public VirtualTaskHistoryAnswerAdapter(LayoutHelper layoutHelper, Context ctx, String taskType, TaskCenterMain tcm) {
        super(layoutHelper);
        this.mContext = ctx;
        this.mTaskType = taskType;
        this.tcm = tcm;
    }

    @Override
    public RecyclerAdapter.ViewHolder<TaskCenterAnswer> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    /**
     * Returns the same layout id for every position, so the layout id also serves as the single
     * view type and every item gets a VH.
     */
    @Override
    public int getViewType(int position) {
        return R.layout.item_task_history_answer;
    }

    /**
     * Holds the views of one card; onBind rewrites text, visibility, adapters and click listeners
     * each time because the holder is recycled between answers.
     */
    public class VH extends RecyclerAdapter.ViewHolder<TaskCenterAnswer> implements View.OnClickListener {
        Context ctx;
        // 卡片
        CardView cvCard;
        // 布局头部信息
        TextView ivHeadImage;                              // 头像
        TextView tvNickName;                               // 昵称
        TextView tvTitleName;                              //标题
        TextView tvContact;                                // 私信
        TextView tvUnitPrice;                              // 单价
        TextView tvCreditPoint;                            // 美力值
        TextView tvLable;                                  // 标签
        // 布局中间部分
        LinearLayout llThirdPartId;
        TextView tvThirdPartId;                            // 三方平台ID
        TextView tvFinishNum;                              // 已完成数
        LinearLayout llPassNum;
        TextView tvPassNum;                                // 已通过
        // 布局底部部分
        LinearLayout llGetTime;
        TextView tvGetTime;                                // 领取时间
        LinearLayout llSubmitTime;
        TextView tvSubmitTime;                             // 提交时间
        LinearLayout llReviewTime;
        TextView tvReviewTime;                             // 审核时间
        LinearLayout llReviewResult;
        TextView tvReviewResult;                           // 审核结果
        LinearLayout llrvSubmitImageView;
        RecyclerView rvSubmitImageView;                    // 提交图片列表
        LinearLayout llFeedBackImageView;
        RecyclerView rvFeedBackImageView;                  // 反馈图片列表
        TextView tvReportAnswer;                           // 举报答案
        LinearLayout llAnswerException;
        TextView tvAnswerException;                        // 仲裁结果

        /**
         * Looks up every view once per holder. The ll-prefixed containers are the rows that onBind
         * shows or hides, and the tv-prefixed and rv-prefixed views receive the content.
         */
        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            cvCard = itemView.findViewById(R.id.card_view);
            ivHeadImage = itemView.findViewById(R.id.iv_headImage);
            tvNickName = itemView.findViewById(R.id.tv_nickname);
            tvTitleName = itemView.findViewById(R.id.tv_titile_name);
            tvContact = itemView.findViewById(R.id.tv_contact);
            tvUnitPrice = itemView.findViewById(R.id.tv_unit_price);
            tvCreditPoint = itemView.findViewById(R.id.tv_credit_point);
            tvLable = itemView.findViewById(R.id.tv_label);

            llThirdPartId = itemView.findViewById(R.id.ll_third_part_id);
            tvThirdPartId = itemView.findViewById(R.id.tv_third_part_id);
            tvFinishNum = itemView.findViewById(R.id.tv_finish_num);
            llPassNum = itemView.findViewById(R.id.ll_pass_num);
            tvPassNum = itemView.findViewById(R.id.tv_pass_num);

            llGetTime = itemView.findViewById(R.id.ll_answer_gettime);
            tvGetTime = itemView.findViewById(R.id.tv_answer_gettime);
            llSubmitTime = itemView.findViewById(R.id.ll_answer_creat);
            tvSubmitTime = itemView.findViewById(R.id.tv_answer_creat);
            llReviewTime = itemView.findViewById(R.id.ll_answer_reviewtime);
            tvReviewTime = itemView.findViewById(R.id.tv_answer_reviewtime);
            llReviewResult = itemView.findViewById(R.id.ll_no_pass_reason);
            tvReviewResult = itemView.findViewById(R.id.tv_no_pass_reason);

            llrvSubmitImageView = itemView.findViewById(R.id.ll_rv_submit_image);
            rvSubmitImageView = itemView.findViewById(R.id.rv_submit_image);

            llFeedBackImageView = itemView.findViewById(R.id.ll_rv_feed_back_image);
            rvFeedBackImageView = itemView.findViewById(R.id.rv_feed_back_image);
            tvReportAnswer = itemView.findViewById(R.id.tv_report_answer);

            llAnswerException = itemView.findViewById(R.id.ll_answerarbitrationresult);
            tvAnswerException = itemView.findViewById(R.id.tv_answerarbitrationresult);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(TaskCenterAnswer obj) {
            // Declared final so the two anonymous click listeners below can capture the answer
            // that was bound when they were set.
            final TaskCenterAnswer data = obj;         // 当前answer实体类
            String answerCreatUser = StringUtils.getHideAccount(data.getTaskCreatUser());// 任务创建人账号（隐藏部分）
            int answerValue = data.getAnswerValue();   // 美力值分数
            String answerUserid = data.getAnswerUserid();// answer三方平台ID
            int applyNum = data.getApplyNum();    // answer已完成总数
            int passNum = data.getPassNum();     // answer已通过数
            // Zero means "no time"; the formatting step near the end writes a time only when its
            // value is non-zero, so a missing time leaves the TextView as it was.
            long getMillis = 0, submitMillis = 0, reviewMillis = 0;
            // 领取时间
            if (data.getAnswerGettime() != null && !"".equals(data.getAnswerGettime())) {
                getMillis = data.getAnswerGettime().getTime();
            }
            // 提交时间
            if (data.getAnswerCreat() != null && !"".equals(data.getAnswerCreat())) {
                submitMillis = data.getAnswerCreat().getTime();
            }
            // 审核时间
            if (data.getAnswerReviewtime() != null && !"".equals(data.getAnswerReviewtime())) {
                reviewMillis = data.getAnswerReviewtime().getTime();
            }
            // With no thumbnail, the answer text doubles as the image list, so images and video
            // URLs then come from the same '#'-separated string.
            String answerImage = data.getThumbnail();
            if (answerImage == null || "".equals(answerImage)) {
                answerImage = data.getAnswerText();
            }
            String answerLable = data.getMainType();   // answer标签
            String answerID = data.getAnswerId();      // answer ID

            String answerUnqualified = data.getAnswerNopassreason();// answer未通过原因
            double answerUnitPrice = data.getAnswerPrice();// answer 单价
            double answerOtherjj = data.getAnswerPricepercent();
            String answerTaskId = data.getTaskId();
            String answerType = data.getAnswerType();  // answer 状态值
            String answerReport = data.getNopassImg(); // answer反馈（未通过）图片
            String answerNickname = data.getNickname();

            // 待提交
            if ("0".equals(answerType)) {
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.GONE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.GONE);
                llrvSubmitImageView.setVisibility(View.GONE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                // The null check comes second, but "".equals(null) is false, so a null reason
                // still reaches the check and falls to the plain label, just as an empty one does.
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("待提交，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("待提交");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("1".equals(answerType)) { // 待审核
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("待审核，" + answerUnqualified);

                } else {
                    tvReviewResult.setText("待审核");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("2".equals(answerType)) { // 已取消
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.GONE);
                llSubmitTime.setVisibility(View.GONE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.GONE);
                llrvSubmitImageView.setVisibility(View.GONE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("已取消，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("已取消");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("3".equals(answerType)) { // 已举报
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.GONE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.GONE);
                llrvSubmitImageView.setVisibility(View.GONE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("已举报，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("已举报");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("4".equals(answerType)) { // 未通过
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("未通过，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("未通过");
                }
                // The report link appears only when getAnswerDestype() equals the logged-in name
                // from getUsername2(); every other status hides it.
                if (EnjoyshopApplication.getUsername2().equals(data.getAnswerDestype())) { // 举报本人answer
                    tvReportAnswer.setVisibility(View.VISIBLE);
                } else {
                    tvReportAnswer.setVisibility(View.GONE);
                }
            } else if ("5".equals(answerType)) { // 已通过
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText(answerUnqualified);
                } else {
                    tvReviewResult.setText("已通过");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("6".equals(answerType)) { // 待仲裁
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("待仲裁，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("待仲裁");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("7".equals(answerType)) { // 仲裁失败
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("仲裁失败，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("仲裁失败");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("8".equals(answerType)) { // 仲裁成功
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("仲裁成功，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("仲裁成功");
                }
                tvReportAnswer.setVisibility(View.GONE);
            } else if ("9".equals(answerType)) {//已完结
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerUnqualified) && answerUnqualified != null) {
                    tvReviewResult.setText("已完结，" + answerUnqualified);
                } else {
                    tvReviewResult.setText("已完结");
                }
                tvReportAnswer.setVisibility(View.GONE);
            }
            // Only the exact empty string falls back to the masked creator account from
            // StringUtils.getHideAccount.
            if (!"".equals(answerNickname)) {
                tvNickName.setText(answerNickname);
            } else {
                tvNickName.setText(answerCreatUser);
            }
            // The title row also shows the nickname, not the masked account.
            tvTitleName.setText(data.getNickname());
            // The price is formatted by NumUtils and given the "元" suffix; the credit value is
            // printed as a plain integer.
            tvUnitPrice.setText(NumUtils.decimalPointExchange(answerUnitPrice) + "元");
            tvCreditPoint.setText(String.valueOf(answerValue));
            tvLable.setText(answerLable);
            tvFinishNum.setText(applyNum + "单");
            // For "long" tasks the pass count row is hidden. "normal" shows it here, and the
            // "normal" or "show" branch further down sets it again.
            if ("normal".equals(mTaskType)) {
                llPassNum.setVisibility(View.VISIBLE);
                tvPassNum.setText(passNum + "单");

            } else if ("long".equals(mTaskType)) {
                llPassNum.setVisibility(View.GONE);
            }
            // Overrides the per-status choice: a non-empty string shows the feedback grid for any
            // status, and a null or empty one hides it even for statuses "4", "6", "7" and "8".
            // For example, "a.jpg#b.jpg" splits into two entries and fills two cells of the first
            // grid row.
            if (answerReport == null || "".equals(answerReport)) {
                llFeedBackImageView.setVisibility(View.GONE);
            } else {
                llFeedBackImageView.setVisibility(View.VISIBLE);
                List<UserViewInfo> feedbackImages = new ArrayList<>();
                final String[] images = answerReport.split("#");
                for (int j = 0; j < images.length; j++) {
                    feedbackImages.add(new UserViewInfo(images[j]));
                }
                // A new layout manager and adapter are made on every bind and replace those from
                // the previously bound answer.
                GridLayoutManager feedbackLayoutManager = new GridLayoutManager(mContext, 3);
                rvFeedBackImageView.setLayoutManager(feedbackLayoutManager);
                RecycleImageListAdapter feedbackAdapter = new RecycleImageListAdapter(feedbackImages, mContext, rvFeedBackImageView);
                rvFeedBackImageView.setAdapter(feedbackAdapter);
            }

            // Every status branch hid this row; here it is decided for real. Only the exact empty
            // string hides it, and any other value, null included, shows the row with that text.
            if ("".equals(answerUserid)) {
                llThirdPartId.setVisibility(View.GONE);
            } else {
                llThirdPartId.setVisibility(View.VISIBLE);
                tvThirdPartId.setText(answerUserid);
            }
            // Times are formatted with the shared ConstantUtils.dateTimeFormat; a zero value skips
            // the write instead of clearing the text.
            if (getMillis != 0) {
                tvGetTime.setText(ConstantUtils.dateTimeFormat.format(new Date(getMillis)));
            }
            if (submitMillis != 0) {
                tvSubmitTime.setText(ConstantUtils.dateTimeFormat.format(new Date(submitMillis)));
            }
            if (reviewMillis != 0) {
                tvReviewTime.setText(ConstantUtils.dateTimeFormat.format(new Date(reviewMillis)));
            }

            // answer提交图片列表
            List<UserViewInfo> submitOtherInfos = new ArrayList<>();
            // A null image string gives an empty list. The loop below then adds nothing, and the
            // grid gets an adapter with no items.
            final String[] answerImages = answerImage == null ? new String[0] : answerImage.split("#");
            // Indexed with the image index, so the i-th image pairs with the i-th '#' segment of
            // the answer text. With an empty thumbnail and text "a#b", the images are [a, b] and
            // the videos are [a, b].
            String[] answerVideos = data.getAnswerText() == null ? new String[0] : data.getAnswerText().split("#");
            for (int i = 0; i < answerImages.length; i++) {
                UserViewInfo info = new UserViewInfo(answerImages[i]);
                info.setUser(tcm.getMainCreatuser());
                info.setVideoUrl(answerVideos[i]);
                submitOtherInfos.add(info);
            }
            // The submitted-image grid uses three columns. Its adapter stays null unless the task
            // type is "normal" or "show", and setting null clears the grid for any other type,
            // including "long".
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
            rvSubmitImageView.setLayoutManager(layoutManager);
            RecycleImageListManageAdapter adapter = null;
            if ("normal".equals(mTaskType)) {
                // 控制仲裁结果是否显示
                if (data.getAnswerArbitrationresult() != null && !"".equals(data.getAnswerArbitrationresult())) {
                    llAnswerException.setVisibility(View.VISIBLE);
                    tvAnswerException.setText(data.getAnswerArbitrationresult());
                } else {
                    llAnswerException.setVisibility(View.GONE);
                }
                // These settings override the earlier pass-count choice. "normal" shows price,
                // contact and pass count, and "show" hides all three. Each builds the manage
                // adapter with the mode string matching its type.
                tvUnitPrice.setVisibility(View.VISIBLE);
                tvContact.setVisibility(View.VISIBLE);
                llPassNum.setVisibility(View.VISIBLE);
                adapter = new RecycleImageListManageAdapter(submitOtherInfos, mContext, rvSubmitImageView, mTaskType, "manage");
            } else if ("show".equals(mTaskType)) {
                llAnswerException.setVisibility(View.GONE);
                tvUnitPrice.setVisibility(View.GONE);
                tvContact.setVisibility(View.GONE);
                llPassNum.setVisibility(View.GONE);
                adapter = new RecycleImageListManageAdapter(submitOtherInfos, mContext, rvSubmitImageView, mTaskType, "show");
            }

            rvSubmitImageView.setAdapter(adapter);
            // The listener is replaced on each bind so that it captures this card's answer. A
            // rapid second tap is ignored through ClickUtil.isFastClick().
            tvContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    //私信参与人
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                    } else {
                        // Only the account that created the task, as given by tcm, may open a
                        // private chat with a participant; anyone else gets a toast and nothing
                        // opens.
                        if (!EnjoyshopApplication.getSysLogin().getUsername().equals(tcm.getMainCreatuser())) {
                            ToastUtils.showSafeToast(mContext, "仅活动发布人可私信参与人");
                            return;
                        }
                        Intent chatIntent = new Intent(mContext, SessionActivity.class);
                        Bundle bundle = new Bundle();
                        // The chat session id is the answer's getAnswerDestype() for both "normal"
                        // and "long"; for any other task type no sessionId is put in the bundle.
                        if ("normal".equals(mTaskType)) {
                            bundle.putString("sessionId", data.getAnswerDestype());
                        } else if ("long".equals(mTaskType)) {
                            bundle.putString("sessionId", data.getAnswerDestype());
                        }
                        // Besides the session id, the chat screen gets session type 1, the entry
                        // mode "normal" and the participant's nickname as the target name.
                        bundle.putInt("sessionType", 1);
                        bundle.putString("enterway", "normal");
                        bundle.putString("targetnickname", data.getNickname());
                        chatIntent.putExtras(bundle);
                        mContext.startActivity(chatIntent);
                    }
                }
            });

            // Also re-registered per bind so it reports this card's answer. The report category is
            // "1" for "normal" tasks, "3" for "long" tasks and "" otherwise.
            tvReportAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    String type = "";
                    if ("normal".equals(mTaskType)) {
                        type = "1";
                    } else if ("long".equals(mTaskType)) {
                        type = "3";
                    }
                    String beReport = data.getAnswerId();
                    // The dialog is created with the report category and this answer's id, and its
                    // callback gets a result string or an error.
                    reportDialog = new ReportDialog(type, beReport, mContext, null, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String error) {
                            ToastUtils.showSafeToast(mContext, "网络异常");
                        }

                        @Override
                        public void onSuccess(String result) {
                            // A result containing "failback" is split on "##" and its first
                            // segment is shown. For example, "Already reported##failback" toasts
                            // "Already reported" and keeps the dialog open. Any other result
                            // counts as success and dismisses the dialog held in the shared field.
                            if (result.trim().contains("failback")) {
                                String[] s = result.trim().split("##");
                                ToastUtils.showSafeToast(mContext, s[0]);
                            } else {
                                ToastUtils.showSafeToast(mContext, "投诉已提交");
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        }
                    });
                    // The dialog is shown through the fragment manager of the activity behind
                    // mContext; the cast fails if that context is not an AppCompatActivity.
                    reportDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                }
            });
        }

        @Override
        public void onClick(View v) {

        }
    }
}
