/*
 * Shows the submitted answers of a "normal" task as review cards in a RecyclerView, and lets the
 * publisher act on each card: pass it, reject it with evidence images, report it, see the
 * submitter's same-type history, blacklist the submitter or open a chat. onBindViewHolder reads a
 * TaskCenterAnswer from the shared list, fills the card, builds a nested image grid and wires
 * every button. The review dialogs collect text plus images through the GridViewAddImgesNumAdpter
 * and ActivityResultLauncher handed in by the host. PushReviewInfo or PushIsAnyPayInfo then
 * compresses those images and uploads the verdict through TaskRequestInterface. On success a
 * broadcast goes out and a handler message removes the reviewed row; loadingDialog, answervalue
 * and isselect_0 are shared by every row.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HDialog.SameHistoryAnswerDialog;
import com.nk.milihui.HUtils.EmojiFilter;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.app.base.BaseApp;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Also acts as a View.OnClickListener, so it can be set directly on any view and forward the click
 * to the registered OnEditTaskItemClickListener.
 */
public class AnswerSubmitReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements View.OnClickListener{

    /**
     * Must be an AppCompatActivity at run time, because the popup, report and review paths cast it
     * to reach the fragment manager and the layout inflater.
     */
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * The caller's list is held by reference, so rows added, cleared or removed here also change
     * the host's list, and the reverse.
     */
    private final List<TaskCenterAnswer> mNormalAnswerDatas;
    private final String TAG = "AnswerSubmitReviewAdapter ";
    private static final int NEW_SINGLESHORTTEXT_TYPE = 0;
    private static final int NEW_OTHER_TYPE = 5;
    /**
     * Rows are only shown when this is "normal"; "long" only changes the report type code sent by
     * the report action.
     */
    private String mTaskType = "";
    private OnEditTaskItemClickListener mOnItemClickListener = null;
    private ReportDialog reportDialog = null;
    /**
     * Verdict code sent with a review: 2 is set before a rejection and 1 before a pass.
     */
    private int answervalue = 0;
    /**
     * When true, the preset reason items[0] is put in front of the reviewer's typed rejection
     * reason; it is reset to false when a dialog opens and after a successful upload.
     */
    boolean isselect_0 = false;
    /**
     * Preset rejection reasons; only index 0 is read, and only when isselect_0 is true.
     */
    private final String[] items = {"未收到助力"};
    /**
     * One loading dialog shared by all rows; each review submit replaces it, and the upload
     * callbacks and cancel buttons dismiss whichever one is current.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Image list shared with the host and reused by every row's dialogs, which is why each dialog
     * clears it before showing it.
     */
    GridViewAddImgesNumAdpter gridViewAddImgesAdpter = null;
    /**
     * Opens the image picker; the host that registered it handles the picked result.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = null;

    /**
     * Removes a reviewed answer after an upload callback succeeds, so the list change and
     * notifyDataSetChanged run on the looper of the thread that built the adapter. The removal
     * uses List.remove(Object), which matches the first element equal to the posted answer.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                TaskCenterAnswer deleteAnswer = (TaskCenterAnswer) msg.obj;
                mNormalAnswerDatas.remove(deleteAnswer);
                notifyDataSetChanged();
            }
        }
    };

    /**
     * The adapter keeps the host's list, image-grid adapter and picker launcher as given, so all
     * three must outlive it.
     */
    public AnswerSubmitReviewAdapter(List<TaskCenterAnswer> normalAnswerDatas2, String taskType, Context context, GridViewAddImgesNumAdpter gridViewAddImgesAdpter, ActivityResultLauncher<Intent> selectImageActivityResultLauncher) {
        mNormalAnswerDatas = normalAnswerDatas2;
        mTaskType = taskType;
        mContext = context;
        this.gridViewAddImgesAdpter = gridViewAddImgesAdpter;
        this.selectImageActivityResultLauncher = selectImageActivityResultLauncher;
        // Runs once per adapter, before any review submit asks LoadingDialog.getInstance for a
        // dialog.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses one layout, so onCreateViewHolder only needs its single case.
        return NEW_SINGLESHORTTEXT_TYPE;
    }

    @Override
    public int getItemCount() {
        // Any task type other than "normal", or a null list, gives zero rows, so onBindViewHolder
        // is never reached in those cases.
        int isize = 0;
        if ("normal".equals(mTaskType)){
            if (mNormalAnswerDatas != null){
                isize = mNormalAnswerDatas.size();
            }
        }
        return isize;
    }

    public List<TaskCenterAnswer> getNormalAnswerDatas() {
        return mNormalAnswerDatas;
    }

    /**
     * Reads one answer, fills the card's text, state, relative time and images, then attaches the
     * handlers for more, chat, reject, pass and item click. Since getItemCount is zero unless the
     * task type is "normal", taskCenterAnswer is set on every call that reaches the code below the
     * first block.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        long answerGetTime = 0, answerCreatTime = 0;
        int answerValue = 0, answerApplyNum = 0;
        String answerUserId = "", nickname = "", hideAccount = "", answerThumbnail = "";
        String answerId = "",arbitrationresult = "";
        String answerstate = "", user = "";
        String isAnyPay = "";
        TaskCenterAnswer taskCenterAnswer = null;

        if ("normal".equals(mTaskType)) {
            taskCenterAnswer = getNormalAnswerData(position);
            taskCenterAnswer.getAnswerId();
            hideAccount = StringUtils.getHideAccount(taskCenterAnswer.getAnswerDestype());
            answerValue = taskCenterAnswer.getAnswerValue();
            answerApplyNum = taskCenterAnswer.getApplyNum();
            taskCenterAnswer.getTaskTitle();
            answerUserId = taskCenterAnswer.getAnswerUserid();
            // Both time fields are read as epoch milliseconds; a null date from the bean would
            // fail here.
            answerGetTime = taskCenterAnswer.getAnswerGettime().getTime();
            answerCreatTime = taskCenterAnswer.getAnswerCreat().getTime();
            // When the answer has no thumbnail, the answer text is used for the image grid in its
            // place, so the two '#'-split arrays built later then have the same length.
            answerThumbnail = taskCenterAnswer.getThumbnail() == null   ||  "".equals(taskCenterAnswer.getThumbnail()) ?
                    taskCenterAnswer.getAnswerText() : taskCenterAnswer.getThumbnail();
            taskCenterAnswer.getMainType();
            answerId = taskCenterAnswer.getAnswerId();
            taskCenterAnswer.getAnswerExceptionstate();
            answerstate = taskCenterAnswer.getAnswerType();
            user = taskCenterAnswer.getAnswerDestype();
            nickname = taskCenterAnswer.getNickname();
            arbitrationresult = taskCenterAnswer.getAnswerArbitrationresult();
            isAnyPay = taskCenterAnswer.getIsAnyPay();
            taskCenterAnswer.getAnswerPrice();
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tvAnswerTimes.setVisibility(View.VISIBLE);
            // Shows how many times this user has submitted, taken from the bean's arbitration-stat
            // field.
            viewHolder.tvAnswerTimes.setText("该用户第" + taskCenterAnswer.getAnswerArbitrationstat() + "次提交");



        }

        // Maps the state code string "0" to "9" to its display label; any other value, including
        // the empty default, leaves the label as it already was.
        if ("0".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("待提交");
        }else if ("1".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("待审核");
        }else if ("2".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("已取消");
        }else if ("3".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("已举报");
        }else if ("4".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("未通过");
        }else if ("5".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("已通过");
        }else if ("6".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("待仲裁");
        }else if ("7".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("仲裁失败");
        }else if ("8".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("仲裁成功");
        }else if ("9".equals(answerstate)){
            ((ViewHolder)holder).tvAnswerState.setText("完结");
        }


        final List<UserViewInfo> infos = new ArrayList<>();
        ViewHolder viewHolder = (ViewHolder) holder;
        // Falls back to the masked account when the nickname is empty; a null nickname is set as
        // is.
        viewHolder.tvNickName.setText("".equals(nickname) ? hideAccount : nickname);

        long nowTime = new Date().getTime();
        // Elapsed seconds since submission. For example, 125 s gives 125 / 60 = 2 "minutes ago",
        // 7300 s gives 2 "hours ago" and 90000 s gives 1 "day ago"; a clock behind the submit time
        // gives zero or less and shows "just now".
        int showTime = (int) ((nowTime - answerCreatTime) / 1000);
        if (showTime <= 0){
            viewHolder.tvShowTime.setText("刚刚");
        } else if (showTime > 0 && showTime < 60){
            viewHolder.tvShowTime.setText(showTime + "秒前");
        } else if (showTime >= 60 && showTime < 3600) {
            viewHolder.tvShowTime.setText((showTime / 60) + "分钟前");
        } else if (showTime >= 3600 && showTime < 86400) {
            viewHolder.tvShowTime.setText((showTime / 3600) + "小时前");
        } else if (showTime >= 86400) {
            viewHolder.tvShowTime.setText((showTime / 86400) + "天前");
        }

        viewHolder.tvCreditPoint.setText("信誉度：" + answerValue);
        viewHolder.tvSubmitNum.setText(answerApplyNum + "单");
        // The third-party id row is only shown for a non-empty user id, and is hidden again on
        // recycled views that had one.
        if (!"".equals(answerUserId) && answerUserId != null){
            viewHolder.llThirdPartId.setVisibility(View.VISIBLE);
            viewHolder.tvThirdAssitId.setText(answerUserId);
        }else {
            viewHolder.llThirdPartId.setVisibility(View.GONE);
        }
        // Both timestamps go through the shared formatter in ConstantUtils.
        viewHolder.tvGetTime.setText(ConstantUtils.dateTimeFormat.format(new Date(answerGetTime)));
        viewHolder.tvSubmitTime.setText(ConstantUtils.dateTimeFormat.format(new Date(answerCreatTime)));
        // The exception row carries the arbitration result, shown only when that result is
        // non-empty.
        if (!"".equals(arbitrationresult) && arbitrationresult != null){
            viewHolder.llAnswerException.setVisibility(View.VISIBLE);
            viewHolder.tvAnswerException.setText(arbitrationresult);
        }else {
            viewHolder.llAnswerException.setVisibility(View.GONE);
        }
        viewHolder.rvImageView.setVisibility(View.VISIBLE);

        // Image URLs are '#'-joined in one string; "a#b#c" gives three grid cells.
        String[] urls = answerThumbnail.split("#");

        // Video URLs use the same '#' joining in the answer text.
        String[] VideoViews = taskCenterAnswer.getAnswerText().split("#");


        // Pairs the i-th image with the i-th answer-text segment, so both strings are expected to
        // hold the same number of segments.
        for (int i = 0; i < urls.length; i++) {
            UserViewInfo userViewInfo = new UserViewInfo(urls[i]);
            userViewInfo.setUser("审核");
            userViewInfo.setVideoUrl(VideoViews[i]);
            infos.add(userViewInfo);
        }
        // A new three-column grid and a new RecycleImageListManageAdapter are built on every bind,
        // so a recycled card never keeps another answer's images.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);

        viewHolder.rvImageView.setLayoutManager(gridLayoutManager);
        RecycleImageListManageAdapter mAdapter = new RecycleImageListManageAdapter(infos, mContext, viewHolder.rvImageView, mTaskType, "manage");

        viewHolder.rvImageView.setAdapter(mAdapter);
        // The adapter position stored on the row view can be read back by whoever handles the
        // click.
        viewHolder.itemView.setTag(position);


        viewHolder.ivHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())return;
            }
        });

        // Anonymous listeners can only capture effectively final locals, and answerId,
        // taskCenterAnswer and user are reassigned above, so final copies are taken here.
        String   finalAnswerid = answerId;
        TaskCenterAnswer finalTaskCenterAnswer = taskCenterAnswer;
        String finalUser = user;
        // Opens a drop-down menu anchored on the "more" button with report, same-history and
        // blacklist actions; a missing logged-in user shows a toast instead.
        viewHolder.tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())return;
                EnjoyshopApplication.getApplicationInstance();
                if (EnjoyshopApplication.user() == null) {
                    ToastUtils.showSafeToast(mContext,"请登录后操作");
                } else {
                    //获取自定义布局文件的视图
                    View customView = View.inflate(mContext, R.layout.layout_liveness_handle, null);
                    int [] pos = new int[2];
                    viewHolder.tvMore.getLocationOnScreen(pos);

                    // The popup is placed relative to the clicked view and needs the activity to
                    // attach to.
                    PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAsDropDownParentAuto(
                            customView, ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, v,
                            (AppCompatActivity) mContext);

                    customView.findViewById(R.id.tv_rough).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v0) {
                            if (ClickUtil.isFastClick())return;

                            // Report type code sent to ReportDialog: "1" for normal tasks, "3" for
                            // long tasks, empty otherwise.
                            String taskType = "";
                            if ("normal".equals(mTaskType)){
                                taskType = "1"; //普通
                            } else if ("long".equals(mTaskType)){
                                taskType = "3"; //长期
                            }

                            // Kept in a field so the success callback can dismiss the dialog that
                            // made the request; a later report replaces it.
                            reportDialog = new ReportDialog(taskType,
                                    finalAnswerid, mContext, null, new HzsResultCallback<String>() {
                                @Override
                                public void onError(String errMsg) {
                                    ToastUtils.showSafeToast(mContext,"网络异常");
                                }
                                @Override
                                public void onSuccess(String result) {
                                    // A reply containing "failback" is an error; the text before
                                    // the first "##" is shown to the user.
                                    if (result.trim().contains("failback")){
                                        String[] s = result.trim().split("##");
                                        ToastUtils.showSafeToast(mContext, s[0]);
                                    }else {
                                        ToastUtils.showSafeToast(mContext,"投诉已提交");
                                        if (reportDialog != null){
                                            reportDialog.dismiss();
                                        }
                                    }
                                }
                            });

                            // The report dialog is shown as a fragment dialog, and the menu is
                            // closed right after.
                            reportDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");

                            popupWindow.dismiss();
                        }
                    });

//                        获取同款助力
                    customView.findViewById(R.id.tv_sameans).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v0) {
                            if (ClickUtil.isFastClick())return;

                            // Same-history lookup is only offered for normal tasks; the menu
                            // closes either way.
                            if ("normal".equals(mTaskType)){
                                SameHistoryAnswerDialog omeHistoryAnswerDialog = new SameHistoryAnswerDialog (finalTaskCenterAnswer.getAnswerDestype(), mTaskType, finalTaskCenterAnswer.getMainType(), mContext);
                                omeHistoryAnswerDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
                            }
                            //关闭
                            popupWindow.dismiss();
                        }
                    });

                    customView.findViewById(R.id.tvBlackList).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A fast repeat tap only dismisses any current loading dialog.
                            if (ClickUtil.isFastClick()) {
                                loadDialogDismiss();
                                return;
                            }
                            // Asks for confirmation before blacklisting the submitter; the text
                            // says the block lasts 30 days and stops them taking the publisher's
                            // activities again.
                            new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("提示")//设置对话框标题

                                    .setMessage("移入黑名单后，该用户无法再次接取您发布的活动，黑名单有效期30天，是否移入？")//设置显示的内容

                                    .setPositiveButton("确定", // 设置确定按钮
                                            new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // Sends the current user's name and the answer's
                                                    // destype account to the blacklist request; failure
                                                    // replies use the same "failback"/"##" format as the
                                                    // report.
                                                    TaskRequestInterface.TaskCenterBlackListAdd(EnjoyshopApplication.getUsername2(), finalUser, new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onError(String errMsg) {
                                                            loadDialogDismiss();
                                                            ToastUtils.showSafeToast(mContext, "网络异常");
                                                        }

                                                        @Override
                                                        public void onSuccess(String result) {
                                                            loadDialogDismiss();
                                                            if (result.trim().contains("failback")) {
                                                                String[] s = result.trim().split("##");
                                                                ToastUtils.showSafeToast(mContext, s[0]);
                                                            } else {
                                                                ToastUtils.showSafeToast(mContext, "成功移入黑名单");
                                                            }
                                                        }
                                                    });
                                                }

                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadDialogDismiss();

                                        }
                                    }).create().show();

                            // The menu closes as soon as the confirmation dialog is shown, without
                            // waiting for the answer.
                            popupWindow.dismiss();
                        }
                    });
                }
            }
        });

        viewHolder.tvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick())return;
                // The chat target is the answer's destype account, which is also what the card's
                // masked name is built from.
                String sendtousername = "normal".equals(mTaskType) ? finalTaskCenterAnswer.getAnswerDestype() : "";
                // Login here is judged by an empty username rather than by the user object used in
                // the menu.
                if ("".equals(EnjoyshopApplication.getUsername2())){
                    ToastUtils.showSafeToast(mContext,"请登录后操作");
                }else {
                    // SessionActivity receives the target account as sessionId, a session type of
                    // 1, an entry way of "normal" and an empty target nickname.
                    Intent intent = new Intent(mContext, SessionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("sessionId", sendtousername);
                    bundle.putInt("sessionType", 1);
                    bundle.putString("enterway","normal");
                    bundle.putString("targetnickname","");
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }

            }
        });

        // Rejection flow: a dialog with an evidence-image grid, a reason field, cancel and confirm
        // buttons, and a link to the evidence rules.
        viewHolder.tvNoPassAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                isselect_0 = false;

                View setview = ((AppCompatActivity)mContext).getLayoutInflater()
                        .inflate(R.layout.layout_liveness_handle_imglistiner, null);
                final GridView   tips_content = setview.findViewById(R.id.gv_photo);

                // Clears images left over from an earlier dialog, since the grid adapter is shared
                // by every row and both review flows.
                if (gridViewAddImgesAdpter != null){
                    gridViewAddImgesAdpter.ClearImglist();
                }

                tips_content.setAdapter(gridViewAddImgesAdpter);
                tips_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        if (ClickUtil.isFastClick()) {
                            loadDialogDismiss();
                            return;
                        }
                        //上传图片
                        Intent intent = new Intent(mContext, ImageGridActivity.class);
                        // Any grid cell opens the picker; what the host does with the result
                        // decides which images the grid shows.
                        selectImageActivityResultLauncher.launch(intent);
                    }
                });

                TextView btnCancel = setview.findViewById(R.id.btnCancel);
                TextView btnConfirm = setview.findViewById(R.id.btnConfirm);
                TextView mTvNotIssued = setview.findViewById(R.id.tv_notissued);

                // Final copy of the inflated view so the confirm listener can read the reason
                // field from it.
                View finalView = setview;
                AlertDialog show = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setView(setview) //设置一个自定义的布局
                        .setTitle("请简要说明不通过原因") //设置标题
                        .create();
                show.show();
                mTvNotIssued.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shows the evidence rules for a rejection: proof screenshots and a reason
                        // are required, with a 1 to 20 yuan penalty for careless rejections.
                        Dialog  dialog =new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("审核不通过举证规范")//设置对话框标题
                                .setMessage("1、有后台活动需上传后台助力记录截图并说明不通过原因\n2、无后台活动需说明不通过原因\n随意审核不通过且不遵守举证规范，严重影响参与人体验，损害平台形象，造成用户流失，对发布人处1至20元处罚" )//设置显示的内容
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                    }
                                }).create();//在按键响应事件中显示此对话框
                        dialog.show();
                        // Not cancelable, so only the confirm button closes the rules dialog.
                        dialog.setCancelable(false);
                    }
                });


                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (show != null) {
                            show.dismiss();
                        }
                    }
                });

                btnConfirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final DataEditTextView content = finalView.findViewById(R.id.content);

                        // At least one evidence image is required before a rejection is sent.
                        if (gridViewAddImgesAdpter.getImglist() == null || gridViewAddImgesAdpter.getImglist().isEmpty()) {
                            ToastUtils.showSafeToast(mContext,"请提交举证图");
                            return;
                        }

                        // Builds the reason: the preset text if isselect_0 is true, then the typed
                        // text joined by a full-width comma. With the preset set and "x" typed
                        // this gives items[0] + "，x"; with nothing selected or typed it stays
                        // empty and is refused.
                        String contentstring = isselect_0 ? items[0] : "";
                        if (!"".equals(content.getText().toString().trim())){
                            contentstring = !contentstring.equals("") ? contentstring + "，" + content.getText().toString().trim() : content.getText().toString().trim();
                        }
                        if (contentstring.equals("")) {
                            Toast.makeText(mContext, "请选择或填写审核不通过原因", Toast.LENGTH_SHORT).show();
                            return;
                        }else{
                            // Emoji in the reason are refused before anything is sent.
                            if (EmojiFilter.containsEmoji(contentstring)) {
                                ToastUtils.showSafeToast(mContext, "不支持emoji字符");
                                return;
                            }
                            // Rejection is sent as verdict 2 with user state 0; the loading dialog
                            // is shown first and is closed by the upload callbacks.
                            answervalue = 2;
                            loadingDialog = LoadingDialog.getInstance(mContext);
                            try {
                                // A failure to show the loading dialog is only logged, and the
                                // upload still goes ahead.
                                loadingDialog.dialogShow();
                            } catch (Exception e) {
                                LogUtils.e("" + e);
                            }

                            PushReviewInfo(answervalue, finalAnswerid, contentstring, finalTaskCenterAnswer, 0 );
                            // The reason dialog closes as soon as the upload starts, before its
                            // result is known.
                            show.dismiss();
                        }
                    }
                });
            }
        });

        String finalIsAnyPay = isAnyPay;
        viewHolder.tvPassAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                // Answers marked "y" take a payment: the pass dialog also asks for an amount and
                // evidence images.
                if ("y".equals(finalIsAnyPay)){
                    View setview = ((AppCompatActivity)mContext).getLayoutInflater()
                            .inflate(R.layout.layout_liveness_handle_imglistpay, null);
                    final GridView   tips_content = setview.findViewById(R.id.tips_content);

                    if (gridViewAddImgesAdpter != null){
                        gridViewAddImgesAdpter.ClearImglist();
                    }

                    tips_content.setAdapter(gridViewAddImgesAdpter);
                    tips_content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view,
                                                int position, long id) {
                            if (ClickUtil.isFastClick()) {
                                loadDialogDismiss();
                                return;
                            }
                            //上传图片
                            Intent intent = new Intent(mContext, ImageGridActivity.class);
                            selectImageActivityResultLauncher.launch(intent);
                        }
                    });
                    AlertDialog show = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setView(setview) //设置一个自定义的布局
                            .setPositiveButton("通过", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                    // AlertDialog builder buttons close the dialog when pressed,
                                    // so on a missing or non-positive amount only the toast
                                    // remains and the dialog has to be reopened.
                                    ClearEditText content0 = setview.findViewById(R.id.et_stock);
                                    DataEditTextView content = setview.findViewById(R.id.content);
                                    if (content0.getText() == null || "".equals(content0.getText().toString())) {
                                        ToastUtils.showSafeToast(mContext,"请填写支付金额");
                                    } else {
                                        // The entered text is turned into a number by NumUtils;
                                        // anything that comes out as zero or less is refused.
                                        double money_deal = NumUtils.decimalPointExchangeString(content0.getText().toString());
                                        if (money_deal <= 0){
                                            ToastUtils.showSafeToast(mContext,"支付金额需大于0");
                                            return;
                                        }
                                        String contentstring = content.getText().toString();
                                        // Remark sent with the payment: the typed text plus "，已付："
                                        // and the amount, or "通过，已付" plus the amount when nothing
                                        // is typed. For example, an empty remark and an amount of
                                        // "5" give "通过，已付5".
                                        final String reviewText = !("".equals(contentstring) || contentstring == null) ?
                                                contentstring + "，已付：" + content0.getText().toString() : "通过，已付" + content0.getText().toString();

                                        loadingDialog = LoadingDialog.getInstance(mContext);
                                        try {
                                            loadingDialog.dialogShow();
                                        } catch (Exception e) {
                                            LogUtils.e("" + e);
                                        }

                                        // A paid pass is sent as verdict 1 with user state 1 and
                                        // the parsed amount.
                                        answervalue = 1;
                                        PushIsAnyPayInfo(answervalue, finalAnswerid, reviewText, finalTaskCenterAnswer, 1,
                                                           money_deal);
                                    }
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadDialogDismiss();

                                }
                            }).create();//在按键响应事件中显示此对话框
                    show.show();

                } else {
                    // Answers without payment use a plain remark dialog; its images are cleared so
                    // that PushReviewInfo does not upload evidence left from an earlier dialog.
                    View setview = ((AppCompatActivity)mContext).getLayoutInflater()
                            .inflate(R.layout.layout_wallet_withdraw, null);
                    if (gridViewAddImgesAdpter != null){
                        gridViewAddImgesAdpter.ClearImglist();
                    }
                    AlertDialog   show = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setView(setview) //设置一个自定义的布局
                            .setMessage("审核留言")
                            .setPositiveButton("通过", new DialogInterface.OnClickListener() {//添加确定按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    DataEditTextView content = setview.findViewById(R.id.content);
                                    String contentstring = content.getText().toString();
                                    // The remark becomes "通过" alone, or "通过，" followed by the
                                    // typed text.
                                    final String reviewText = !("".equals(contentstring) || contentstring == null) ?
                                            "通过，" + contentstring : "通过";

                                    loadingDialog = LoadingDialog.getInstance(mContext);
                                    try {
                                        loadingDialog.dialogShow();
                                    } catch (Exception e) {
                                        LogUtils.e("" + e);
                                    }

                                    answervalue = 1;
                                    // A plain pass is sent as verdict 1 with user state 1.
                                    PushReviewInfo(answervalue, finalAnswerid, reviewText, finalTaskCenterAnswer, 1);

                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    loadDialogDismiss();
                                }
                            }).create();//在按键响应事件中显示此对话框
                    show.show();
                }

            }
        });

        // A tap anywhere on the card, after the fast-click guard, goes to the registered item
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(v);
                }
            }
        });
    }

    /**
     * Uploads a paid pass: each picked image path is compressed, and the compressed files are sent
     * with the amount, verdict, answer id and remark. It does nothing for task types other than
     * "normal".
     */
    private void PushIsAnyPayInfo(int answervalue, String answerId, String answerRemarks, TaskCenterAnswer answer,
                                  int useranswerstate, double payAmount) {
        final List<String>  filepaths = new ArrayList<>();
        List<File> selected_files = new ArrayList<>();

        if ("normal".equals(mTaskType)){
            // The "path" entry of each map in the shared image list is the local file to compress.
            if (null != gridViewAddImgesAdpter.getImglist()) {
                for (Map<String, Object> map : gridViewAddImgesAdpter.getImglist()) {
                    String destpath = map.get("path").toString();

                    // Compressed copies are recorded in filepaths so they can be deleted once the
                    // request ends.
                    String compressimg_destpath = ImageUtil.CompressImage(destpath);
                    filepaths.add(compressimg_destpath);

                    File file = new File(compressimg_destpath);
                    selected_files.add(file);
                }
            }

            // The reply is handled on the callback; the loading dialog is closed on both error and
            // success.
            TaskRequestInterface.ReviewNormalTaskAnswerAnyPay(payAmount, useranswerstate, answervalue, answerId, answerRemarks,
                    selected_files, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String errMsg) {
                            dialogDismiss();
                            ImageUtil.remove_compressimg(filepaths);
                            // Uses the application context for this toast instead of the adapter's
                            // context.
                            ToastUtils.showSafeToast(BaseApp.getContext(), "网络异常");
                        }

                        @Override
                        public void onSuccess(String result) {
                            dialogDismiss();

                            // A "failback" reply keeps the row and shows the text before the first
                            // "##"; any other reply counts as success.
                            if (result.trim().contains("failback")){
                                String[] s = result.trim().split("##");
                                ToastUtils.showSafeToast(mContext, s[0]);
                            }else {
                                ImageUtil.remove_compressimg(filepaths);
                                ToastUtils.showSafeToast(mContext,"审核已提交");
                                isselect_0 =false;
                                // Tells listeners that a review was done, passing the answer's
                                // apply count as a string.
                                BroadcastManager.getInstance(mContext).sendBroadcast(
                                        "answer_review_update", String.valueOf(answer.getApplyNum()));

                                // The reviewed answer is removed through the handler, not
                                // directly, so the list change runs on the handler's looper.
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = answer;
                                handler.sendMessage(msg);
                            }
                        }
                    });


        }



    }

    /**
     * Uploads a pass or rejection with any picked images, compressed the same way as in
     * PushIsAnyPayInfo; ustate is 0 for a rejection and 1 for a pass.
     */
    private void PushReviewInfo (int answervalue, String answerId, String remark, TaskCenterAnswer answer,
                                 int ustate) {
        final List<String>  filepaths = new ArrayList<>();
        List<File> selected_files = new ArrayList<>();
        if ("normal".equals(mTaskType)){
            if (null != gridViewAddImgesAdpter.getImglist()) {
                for (Map<String, Object> map : gridViewAddImgesAdpter.getImglist()) {
                    String destpath = map.get("path").toString();

                    String compressimg_destpath = ImageUtil.CompressImage(destpath);
                    filepaths.add(compressimg_destpath);

                    File file = new File(compressimg_destpath);
                    selected_files.add(file);
                }
            }

            // Only the "normal" task type sends a request, through the image-capable review call.
            TaskRequestInterface.ReviewNormalTaskAnswerWithImage(ustate, answervalue, answerId, remark,
                    selected_files, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String errMsg) {
                            dialogDismiss();
                            ImageUtil.remove_compressimg(filepaths);
                            ToastUtils.showSafeToast(BaseApp.getContext(), "网络异常");
                        }

                        @Override
                        public void onSuccess(String result) {
                            dialogDismiss();
                            // Compressed copies are deleted on every reply here, whether it is a
                            // success or not.
                            ImageUtil.remove_compressimg(filepaths);
                            // "success" and "timeout" both count as done; "timeout" also tells the
                            // user the activity passed 24 hours and the system already approved
                            // it.
                            if ("success".equals(result.trim()) || "timeout".equals(result.trim())){
                                ToastUtils.showSafeToast(mContext,"审核已提交");
                                isselect_0 =false;
                                if ("timeout".equals(result.trim())){
                                    ToastUtils.showSafeToast(mContext,"该活动已超24小时，系统已自动审核通过");
                                }
                                BroadcastManager.getInstance(mContext).sendBroadcast(
                                        "answer_review_update", String.valueOf(answer.getApplyNum()));

                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = answer;
                                handler.sendMessage(msg);
                            } else {
                                // Any other reply is shown as its text before the first "##", and
                                // the row stays.
                                ToastUtils.showSafeToast(mContext, result.trim().split("##")[0]);
                            }
                        }
                    });


        }
    }


    /**
     * Throws if position is outside the list; the list size is what getItemCount reported.
     */
    private TaskCenterAnswer getNormalAnswerData(int position) {
        return mNormalAnswerDatas.get(position);
    }


    /**
     * Only view type 0 gets a holder; any other type returns null, which getItemViewType never
     * produces.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        mInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case NEW_SINGLESHORTTEXT_TYPE:
                holder = new ViewHolder(mInflater.inflate(R.layout.item_answer_submit, parent, false));
                break;
            default:
                break;
        }
        return holder;

    }


    /**
     * Appends the list at the end.
     */
    public void addNormalAnswerData(List<TaskCenterAnswer> normalAnswerDatas) {
        // The position argument is ignored by the overload, so 0 here has no effect.
        addNormalAnswerData(0, normalAnswerDatas);
    }

    /**
     * A non-empty list is always appended at the end, whatever the position. For example, adding 5
     * rows to 10 reports rows 10–14 as inserted.
     */
    public void addNormalAnswerData(int position, List<TaskCenterAnswer> taskCenterAnswers) {
        // A non-empty list gets a ranged insert notice at the old end of the list.
        if (taskCenterAnswers != null && taskCenterAnswers.size() > 0) {
            mNormalAnswerDatas.addAll(taskCenterAnswers);
            notifyItemRangeInserted(mNormalAnswerDatas.size() - taskCenterAnswers.size(), taskCenterAnswers.size());
        } else {
            // Null or empty input only triggers a full refresh.
            if (taskCenterAnswers != null) {
                mNormalAnswerDatas.addAll(taskCenterAnswers);
            }
            notifyDataSetChanged();
        }
    }
    /**
     * Empties the host's list as well, since the list is shared.
     */
    public void clearNormalAnswerData() {
        mNormalAnswerDatas.clear();
        notifyDataSetChanged();
    }
    /**
     * Starts the given activity from the adapter's context with an otherwise empty intent.
     */
    public void jumpToActivity(Class activityClass) {
        Intent intent = new Intent(mContext, activityClass);
        mContext.startActivity(intent);
    }

    /**
     * Forwards clicks from any view that uses this adapter as its listener, in the same way as a
     * card tap.
     */
    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
    }
    /**
     * Closes the shared loading dialog once an upload callback runs.
     */
    private void dialogDismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
    /**
     * Does the same as dialogDismiss, for the cancel and fast-click paths of the dialogs.
     */
    private void loadDialogDismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * A later call replaces the listener; passing null stops click forwarding.
     */
    public void setOnItemClickListener(OnEditTaskItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnEditTaskItemClickListener {
        void onItemClick(View v);
    }



    /**
     * Looks up every view of item_answer_submit once, so that binds do not search the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView ivHeadImage;
        TextView tvNickName;
        TextView tvShowTime;
        TextView tvCreditPoint;
        TextView tvAnswerTimes;
        TextView tvSubmitNum;
        TextView tvAnswerState;
        TextView tvLable;
        LinearLayout llTitle;
        TextView tvTitle;
        LinearLayout llThirdPartId;
        TextView tvThirdAssitId;
        TextView tvGetTime;
        TextView tvSubmitTime;
        LinearLayout llAnswerException;
        TextView tvAnswerException;
        RecyclerView rvImageView;
        TextView tvMore;
        TextView tvChat;
        TextView tvNoPassAnswer;
        TextView tvPassAnswer;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The head view is a TextView in this layout and only gets a fast-click guard on bind.
            ivHeadImage = itemView.findViewById(R.id.ivHeadImage);
            tvNickName = itemView.findViewById(R.id.tvNickName);
            tvShowTime = itemView.findViewById(R.id.tvShowTime);
            tvCreditPoint = itemView.findViewById(R.id.tvCreditPoint);

            tvAnswerTimes = itemView.findViewById(R.id.tvAnswerTimes);
            tvSubmitNum = itemView.findViewById(R.id.tvSubmitNum);
            tvAnswerState = itemView.findViewById(R.id.tvAnswerState);
            tvLable = itemView.findViewById(R.id.tvNewLabel);
            llTitle = itemView.findViewById(R.id.llTitle);
            tvTitle = itemView.findViewById(R.id.tvTitle);
            llThirdPartId = itemView.findViewById(R.id.llThirdPartId);
            tvThirdAssitId = itemView.findViewById(R.id.tvThirdAssistId);
            tvGetTime = itemView.findViewById(R.id.tvGetTime);
            tvSubmitTime = itemView.findViewById(R.id.tvSubmitTime);
            llAnswerException = itemView.findViewById(R.id.ll_answerException);
            tvAnswerException = itemView.findViewById(R.id.tvAnswerException);
            // The answer's image grid is a RecyclerView found under the gvImageView id.
            rvImageView = itemView.findViewById(R.id.gvImageView);
            tvMore = itemView.findViewById(R.id.tvMore);
            tvChat = itemView.findViewById(R.id.tvChat);
            tvNoPassAnswer = itemView.findViewById(R.id.tvNoPassAnswer);
            tvPassAnswer = itemView.findViewById(R.id.tvPassAnswer);

        }
    }



}
