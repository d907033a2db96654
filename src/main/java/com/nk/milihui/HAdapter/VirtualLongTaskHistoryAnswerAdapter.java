/*
 * Builds one card per answer record (TaskCenterLongAnswer) in a task-history list. onBind first
 * reads the answer's fields. A chain on the answer type code "0" to "9" then picks which detail
 * rows are visible and writes the review-result text, adding the reason when there is one. After
 * that it fills the shared fields, builds grids of '#'-separated feedback and submitted images,
 * and wires the contact button to open SessionActivity. The mTaskType passed to the constructor
 * controls the pass-count row and the chat session id, and it is forwarded to the submitted-image
 * adapter.
 */
package com.nk.milihui.HAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLongAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.imagepicker.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

public class VirtualLongTaskHistoryAnswerAdapter extends VirtualAdapter {
    /**
     * Used for the grid layout managers, the image adapters, the login toast and starting the chat
     * screen. Each holder also keeps its own view context in ctx.
     */
    private Context mContext;
    /**
     * "normal" shows the pass-count row and "long" hides it; any other value leaves that row as
     * the layout or the last bind set it. The value is also passed to
     * RecycleImageListManageAdapter.
     */
    private String mTaskType;

    public VirtualLongTaskHistoryAnswerAdapter(com.alibaba.android.vlayout.LayoutHelper layoutHelper, Context mContext, String taskType) {
        super(layoutHelper);
        this.mContext = mContext;
        this.mTaskType = taskType;
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    @Override
    public int getViewType(int i) {
        // Every position uses this one layout, so all rows share the holder type VH.
        return R.layout.item_task_history_answer;
    }

    /**
     * Looks up all card views once. The Ll* fields are the containers whose visibility the state
     * chain toggles, and the matching Tv* fields hold their text.
     */
    public class VH extends RecyclerAdapter.ViewHolder implements View.OnClickListener {

        Context ctx;
        CardView cvCard;
        TextView ivHeadImage;
        TextView tvNickName;
        TextView tvTitleName;
        TextView tvContact;
        TextView tvUnitPrice;
        TextView tvCreditPoint;
        TextView tvLable;
        LinearLayout llThirdPartId;
        TextView tvThirdPartId;
        TextView tvFinishNum;
        LinearLayout llPassNum;
        TextView tvPassNum;
        LinearLayout llGetTime;
        TextView tvGetTime;
        LinearLayout llSubmitTime;
        TextView tvSubmitTime;
        LinearLayout llReviewTime;
        TextView tvReviewTime;
        LinearLayout llReviewResult;
        TextView tvReviewResult;

        LinearLayout llrvSubmitImageView;
        RecyclerView rvSubmitImageView;
        LinearLayout llFeedBackImageView;
        RecyclerView rvFeedBackImageView;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            cvCard = itemView.findViewById(R.id.cvCard);
            ivHeadImage = itemView.findViewById(R.id.ivHeadImage);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            tvTitleName = itemView.findViewById(R.id.tvTitleName);
            tvContact = itemView.findViewById(R.id.tvContact);
            tvUnitPrice = itemView.findViewById(R.id.tvUnitPrice);
            tvCreditPoint = itemView.findViewById(R.id.tvCreditPoint);
            tvLable = itemView.findViewById(R.id.tvLable);
            llThirdPartId = itemView.findViewById(R.id.llThirdPartId);
            tvThirdPartId = itemView.findViewById(R.id.tvThirdPartId);
            tvFinishNum = itemView.findViewById(R.id.tvFinishNum);
            llPassNum = itemView.findViewById(R.id.llPassNum);
            tvPassNum = itemView.findViewById(R.id.tvPassNum);
            llGetTime = itemView.findViewById(R.id.llGetTime);
            tvGetTime = itemView.findViewById(R.id.tvGetTime);
            llSubmitTime = itemView.findViewById(R.id.llSubmitTime);
            tvSubmitTime = itemView.findViewById(R.id.tvSubmitTime);
            llReviewTime = itemView.findViewById(R.id.llReviewTime);
            tvReviewTime = itemView.findViewById(R.id.tvReviewTime);
            llReviewResult = itemView.findViewById(R.id.llReviewResult);
            tvReviewResult = itemView.findViewById(R.id.tvReviewResult);

            llrvSubmitImageView = itemView.findViewById(R.id.llrvSubmitImageView);
            rvSubmitImageView = itemView.findViewById(R.id.rvSubmitImageView);

            llFeedBackImageView = itemView.findViewById(R.id.llFeedBackImageView);
            rvFeedBackImageView = itemView.findViewById(R.id.rvFeedBackImageView);
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onBind(Object o) {
            // The item must be a TaskCenterLongAnswer; any other type throws ClassCastException.
            onBind((TaskCenterLongAnswer) o);
        }

        @Override
        public void onClick(View v) {


        }


        @SuppressLint("ResourceAsColor")
        public void onBind(final TaskCenterLongAnswer tcla) {

            String rawAnswerUsername = tcla.getTaskCreatUser();
            // The masked account is used only as the fallback for the nickname line when the
            // nickname is an empty string.
            String answerUsername = StringUtils.getHideAccount(rawAnswerUsername);
            String answerUserid = tcla.getAnswerUserid();
            // Zero marks a missing time. The checks further down then clear that TextView.
            long answerGettime = 0;
            // getTime gives epoch milliseconds. Later these are turned back into Dates for
            // ConstantUtils.dateTimeFormat.
            if (tcla.getAnswerGettime() != null && !"".equals(tcla.getAnswerGettime())) {
                answerGettime = tcla.getAnswerGettime().getTime();
            }
            long answerSubmittime = 0;
            if (tcla.getAnswerCreattime() != null && !"".equals(tcla.getAnswerCreattime())) {
                answerSubmittime = tcla.getAnswerCreattime().getTime();
            }
            long answerReviewtime = 0;
            if (tcla.getAnswerReviewtime() != null && !"".equals(tcla.getAnswerReviewtime())) {
                answerReviewtime = tcla.getAnswerReviewtime().getTime();
            }
            String answerSubmitImage = tcla.getAnswerImgurl();
            String taskType = tcla.getTaskType();
            tcla.getAnswerId();
            String answerReviewFailReason = tcla.getAnswerNopassreason();
            double answerUnitPrice = tcla.getAnswerPrice();
            double answerTotalPricePercent = tcla.getAnswerPricepercent();
            // Fixed at 1, so the shown price is unit price times percent. For example 2.0 × 0.8
            // gives 1.6 before NumUtils formatting.
            int answerFinishTask = 1;
            tcla.getTaskId();
            String state = tcla.getAnswerType();
            String feedbackImage = tcla.getNopassImg();
            String nickname = tcla.getNickname();

            // Every branch sets all seven containers plus tvFinishNum. A code outside "0" to "9"
            // matches no branch, so a recycled holder keeps the previous row's visibility and
            // result text.
            if ("0".equals(state)) {
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.GONE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.GONE);
                llrvSubmitImageView.setVisibility(View.GONE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                // The reason follows the status word and a full-width comma only when it is
                // neither null nor empty. The same rule holds in every branch except "5".
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("待提交，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("待提交");
                }

            } else if ("1".equals(state)) {
                // Code "1" shows the get time, submit time, result and submitted images, but no
                // review time or feedback container.
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("待审核，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("待审核");
                }
            } else if ("2".equals(state)) {
                // Code "2" hides every detail container, leaving only the finish count among those
                // this chain controls.
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.GONE);
                llSubmitTime.setVisibility(View.GONE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.GONE);
                llrvSubmitImageView.setVisibility(View.GONE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("已取消，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("已取消");
                }
            } else if ("3".equals(state)) {
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.GONE);
                llReviewTime.setVisibility(View.GONE);
                llReviewResult.setVisibility(View.GONE);
                llrvSubmitImageView.setVisibility(View.GONE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("已举报，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("已举报");
                }
            } else if ("4".equals(state)) {
                // Codes "4", "6", "7" and "8" turn on all detail containers, including feedback
                // images. The feedbackImage check further down can still hide that container.
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("未通过，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("未通过");
                }


            } else if ("5".equals(state)) {
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    // Code "5" is the only branch that shows a non-empty reason on its own, with
                    // no status prefix.
                    tvReviewResult.setText(answerReviewFailReason);
                } else {
                    tvReviewResult.setText("已通过");
                }
            } else if ("6".equals(state)) {
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("待仲裁，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("待仲裁");
                }
            } else if ("7".equals(state)) {
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("仲裁失败，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("仲裁失败");
                }
            } else if ("8".equals(state)) {
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.VISIBLE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("仲裁成功，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("仲裁成功");
                }
            } else if ("9".equals(state)) {
                // Code "9" shows every detail container except the feedback images.
                llThirdPartId.setVisibility(View.GONE);
                llGetTime.setVisibility(View.VISIBLE);
                llSubmitTime.setVisibility(View.VISIBLE);
                llReviewTime.setVisibility(View.VISIBLE);
                llReviewResult.setVisibility(View.VISIBLE);
                llrvSubmitImageView.setVisibility(View.VISIBLE);
                llFeedBackImageView.setVisibility(View.GONE);
                tvFinishNum.setVisibility(View.VISIBLE);
                if (!"".equals(answerReviewFailReason) && answerReviewFailReason != null) {
                    tvReviewResult.setText("已完结，" + answerReviewFailReason);
                } else {
                    tvReviewResult.setText("已完结");
                }
            }


            // Only an exactly empty nickname falls back to the masked account; any other value is
            // shown as is.
            tvNickName.setText("".equals(nickname) ? answerUsername : nickname);
            tvTitleName.setText(tcla.getNickname());
            // decimalPointExchange formats the product before the currency suffix is added.
            tvUnitPrice.setText(NumUtils.decimalPointExchange((answerFinishTask * answerUnitPrice * answerTotalPricePercent)) + "元");
            tvCreditPoint.setText(String.valueOf(100));
            tvLable.setText(taskType);

            // The finish count shown is always one order, because each card is a single answer.
            tvFinishNum.setText(1 + "单");

            // The pass count is written as zero whenever the row is shown.
            if ("normal".equals(mTaskType)) {
                llPassNum.setVisibility(View.VISIBLE);
                tvPassNum.setText(0 + "单");
            } else if ("long".equals(mTaskType)) {
                llPassNum.setVisibility(View.GONE);
            }

            // This overrides the state branches: an empty feedback string always hides the
            // container, and any other string always shows it. Each '#' segment becomes one
            // UserViewInfo, so "a.jpg#b.jpg" fills two cells of a three-column grid. A new adapter
            // and layout manager are created on every bind.
            if ("".equals(feedbackImage)) {
                llFeedBackImageView.setVisibility(View.GONE);
            } else {
                llFeedBackImageView.setVisibility(View.VISIBLE);
                List<UserViewInfo> rvSubmitImageViewList = new ArrayList<UserViewInfo>();
                String[] feedbackImageStr = feedbackImage.split("#");
                for (int i = 0; i < feedbackImageStr.length; i++) {
                    rvSubmitImageViewList.add(new UserViewInfo(feedbackImageStr[i]));
                }
                GridLayoutManager feedBackImageGridLayoutManager = new GridLayoutManager(mContext, 3);
                rvFeedBackImageView.setLayoutManager(feedBackImageGridLayoutManager);
                RecycleImageListAdapter feedBackImageRecycleListAdapter = new RecycleImageListAdapter(rvSubmitImageViewList, mContext, rvFeedBackImageView);
                rvFeedBackImageView.setAdapter(feedBackImageRecycleListAdapter);
            }

            tvThirdPartId.setText(answerUserid);
            // The id text is written first. An empty id keeps the row GONE whatever state was
            // bound.
            if ("".equals(answerUserid)) {
                llThirdPartId.setVisibility(View.GONE);
            }
            // A missing time clears the TextView, so a recycled holder does not keep the
            // previous answer's time.
            if (answerGettime != 0) {
                tvGetTime.setText(ConstantUtils.dateTimeFormat.format(new Date(answerGettime)));
            } else {
                tvGetTime.setText("");
            }
            if (answerSubmittime != 0) {
                tvSubmitTime.setText(ConstantUtils.dateTimeFormat.format(new Date(answerSubmittime)));
            } else {
                tvSubmitTime.setText("");
            }
            if (answerReviewtime != 0) {
                tvReviewTime.setText(ConstantUtils.dateTimeFormat.format(new Date(answerReviewtime)));
            } else {
                tvReviewTime.setText("");
            }


            // The submitted-image grid is rebuilt on every bind whatever the state. Java's split
            // on an empty string returns one empty element, so an empty string still yields one
            // UserViewInfo.
            List<UserViewInfo> rvSubmitImageViewList = new ArrayList<UserViewInfo>();
            String[] rvSubmitImageViewStr = answerSubmitImage.split("#");
            for (int i = 0; i < rvSubmitImageViewStr.length; i++) {
                rvSubmitImageViewList.add(new UserViewInfo(rvSubmitImageViewStr[i]));
            }
            GridLayoutManager rvSubmitImageViewGridLayoutManager = new GridLayoutManager(mContext, 3);
            rvSubmitImageView.setLayoutManager(rvSubmitImageViewGridLayoutManager);
            // The "show" argument, with mTaskType, is passed into RecycleImageListManageAdapter
            // for this grid.
            RecycleImageListManageAdapter accountDetailRecycleListAdapter = new RecycleImageListManageAdapter(rvSubmitImageViewList, mContext, rvSubmitImageView, mTaskType, "show");
            rvSubmitImageView.setAdapter(accountDetailRecycleListAdapter);

            // A new listener is set on every bind and captures this row's tcla, so a tap on a
            // recycled card opens the chat for the row now shown.
            tvContact.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When ClickUtil.isFastClick returns true the tap is ignored.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The chat opens only when EnjoyshopApplication.getUsername2() returns a non-empty value.
                    // Otherwise the user only gets the login toast.
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }
                    Intent intent = new Intent(mContext, SessionActivity.class);
                    Bundle bundle = new Bundle();
                    // For "normal" and "long" the session id is the answer's creator. For any
                    // other mTaskType no sessionId extra is put.
                    if ("normal".equals(mTaskType)) {
                        bundle.putString("sessionId", tcla.getAnswerCreatuser());
                    } else if ("long".equals(mTaskType)) {
                        bundle.putString("sessionId", tcla.getAnswerCreatuser());
                    }
                    // SessionActivity receives the session type 1, the entry-way tag and the
                    // target nickname along with the session id.
                    bundle.putInt("sessionType", 1);
                    bundle.putString("enterway", "normal");
                    bundle.putString("targetnickname", tcla.getNickname());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
        }
    }
}
