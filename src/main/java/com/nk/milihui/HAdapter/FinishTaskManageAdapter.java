/*
 * Binds a user's task answers into cards in a RecyclerView, one card layout per row, and does so
 * only when the task type passed in is "normal". onBindViewHolder reads each TaskCenterAnswer and
 * turns its answerType code and its timestamps into a status label and a set of visible sections.
 * It fills image grids from "#"-separated image strings. Depending on showType, the card also gets
 * buttons that call TaskRequestInterface, open chat, submit, report, public-review or timeline
 * screens, or write a local blacklist row through the application's database service. The answer
 * list is the caller's own object, so the clear and add methods here change it in place and then
 * notify the RecyclerView.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.PushurlActivity;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.activity.TimeLineActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskMainInfo;
import com.nk.milihui.Rdrd_Mall.model.Orientation;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.localBlackManage;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Uses a single row kind: getItemViewType returns 0 for every position, so onCreateViewHolder
 * always takes the NEW_SINGLESHORTTEXT_TYPE branch and every card has the same set of views.
 */
public class FinishTaskManageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Prefix put before each LogUtils message from this adapter, so its log lines can be filtered
     * by it.
     */
    private final String TAG="FinishTaskManageAdapter ";

    /**
     * View type that getItemViewType returns for every row; in onCreateViewHolder it selects the
     * rcv_task_manage_finish_normal_simple layout.
     */
    private static  final int NEW_SINGLESHORTTEXT_TYPE=0;
    private static  final int NEW_OTHER_TYPE=5;

    /**
     * The list handed to the constructor, kept by reference. getItemCount, binding and the add and
     * clear methods all read or change this same object, so edits the caller makes to it show up
     * after the next notify.
     */
    private final List<TaskCenterAnswer> mNormalAnswerDatas;

    /**
     * Set afresh from the parent's context on each onCreateViewHolder call rather than once in the
     * constructor.
     */
    private LayoutInflater mInflater;
    /**
     * Task kind. Only "normal" yields rows and bindings. It also picks the report category and is
     * passed on to the submitted-image grid adapter.
     */
    private String mTaskType;

    /**
     * Used for intents, toasts, dialogs and grid layout managers. Click handlers cast it to
     * FragmentActivity or AppCompatActivity, so on those paths it must be an activity of the
     * matching type.
     */
    private final Context mContext;
    private HzsResultCallback mCallback;
    /**
     * Card-tap listener. It is null until setOnItemClickListener is called, and card taps do
     * nothing while it is null.
     */
    private OnEditTaskItemClickListener mOnItemClickListener=null;
    /**
     * Display mode: "select" hides the button row, "wx" hides the contact link and the button row,
     * and "normal" shows both and attaches their handlers. It also decides which activity type the
     * image-load callback casts the context to.
     */
    private String showType;

    /**
     * Holds the most recently created report dialog so that the dialog's own success callback can
     * dismiss it; each report tap replaces it.
     */
    private ReportDialog reportDialog=null;

    /**
     * Callback for a tap on a whole card; it receives the card view and the answer bound to that
     * card at bind time.
     */
    public interface OnEditTaskItemClickListener {
        void onNormalTaskAnswerItemClick(View view, TaskCenterAnswer normalAnswerData);
    }

    /**
     * Starts targetClass from mContext with a bare intent that carries no extras.
     */
    public void jumpToActivity(Class<?> targetClass) {
        Intent intent = new Intent(mContext, targetClass);
        mContext.startActivity(intent);
    }


    /**
     * Keeps every argument as given, without copying or checks. getItemCount treats a null list as
     * empty, but the clear, add and bind paths use the list directly.
     */
    public FinishTaskManageAdapter(List<TaskCenterAnswer> mNormalAnswerDatas, String TaskType, Context mContext, HzsResultCallback hzsResultCallback,String showType){
        this.mNormalAnswerDatas=mNormalAnswerDatas;
        this.mTaskType=TaskType;
        this.mContext=mContext;
        this.mCallback=hzsResultCallback;
        this.showType=showType;
    }

    /**
     * Opens targetClass with three string extras: mainType from the argument, entryWay set to the
     * fixed "localmine", and an empty tcm. The submit handler builds this same set inline for
     * PushurlActivity.
     */
    private void StartActivity_Task(String mainType, String entryWay, Class<?> targetClass){
        Intent intent = new Intent(mContext, targetClass);
        Bundle bundle = new Bundle();
        bundle.putString("mainType", mainType);
        bundle.putString("entryWay","localmine");
        bundle.putString("tcm","");
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * Plain indexed read: position must lie in 0..size-1, or List.get throws.
     */
    private TaskCenterAnswer getNormalAnswerData(int position){
        return mNormalAnswerDatas.get(position);
    }

    /**
     * Returns the live list, not a copy, so edits made through it bypass the adapter's notify
     * calls.
     */
    public List<TaskCenterAnswer> getNormalAnswerDatas(){
        return mNormalAnswerDatas;
    }

    /**
     * Delegates with start position 0, so the change notification covers the list from its first
     * item.
     */
    public void addNormalAnswerData(List<TaskCenterAnswer> mlist){
        addNormalAnswerData(0,mlist);
    }
    /**
     * 清除所有常规数据
     */
    public void clearNormalAnswerData(){
        // Empties the shared list, then redraws everything because no earlier position is valid
        // any more.
        mNormalAnswerDatas.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Equals the answer list's size for "normal" tasks. Any other task type, or a null list,
        // gives 0 rows, so RecyclerView never binds a row for those types.
        int itemcount=0;
        if("normal".equals(this.mTaskType)){
            if(mNormalAnswerDatas!=null){
                itemcount=mNormalAnswerDatas.size();
            }
        }else{
            itemcount=0;
        }
        return itemcount;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position reports 0, which matches NEW_SINGLESHORTTEXT_TYPE.
        int viewType=0;
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.mInflater= LayoutInflater.from(parent.getContext());
        // Only viewType 0 inflates a card. Other values return null, and getItemViewType never
        // produces them.
        switch (viewType){
            case NEW_SINGLESHORTTEXT_TYPE:
                // attachToRoot is false so RecyclerView can add the view itself, while the
                // parent's layout params still apply to it.
                View cardsingleshorttextview= mInflater.inflate(R.layout.rcv_task_manage_finish_normal_simple,parent,false);
                return new ViewHolder(cardsingleshorttextview);
            default:
                return null;
        }
    }

    /**
     * Fills one card in a fixed order: status text and section visibility from answerType, then
     * names, prices and counts, then the submit, public-review and report button visibility, then
     * the image grids and time rows, and finally the click handlers. Later steps override earlier
     * ones; for example, a non-empty nopassImg shows the feedback grid even for a status that hid
     * it. For an answerType outside "0".."9" no status branch runs, and the status text and
     * section visibility stay as the recycled holder last had them.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskCenterAnswer mtca=null;
        String answerId="";
        String taskId="";
        String answerType="";
        int answerValue;
        String nickname;
        double price;

        String nopassImg="";
        String OnImgRef="";
        String mainType="";
        String answerNopassreason="";

        String isAnyPay="";



        // getItemCount returns 0 for other task types, so every bind that happens reaches this
        // block.
        if("normal".equals(this.mTaskType)){
            ViewHolder vh = (ViewHolder) holder;
            // Alias of the cast holder; the click handlers below capture it to reach this card's
            // views.
            ViewHolder lvh = vh;
            mtca= getNormalAnswerData(position);
            // Creator account passed through StringUtils.getHideAccount; it is used only as the
            // fallback name on the card.
            String username=StringUtils.getHideAccount(mtca.getTaskCreatUser());

            answerValue = mtca.getAnswerValue();
            int applyNum = mtca.getApplyNum();
            int passnum = mtca.getPassNum();

            // OnImgRef supplies the tile images of the submitted-image grid further down. Without
            // a thumbnail, the full answer text is used for the tiles as well as for their video
            // URLs.
            if(mtca.getThumbnail()!=null&&!"".equals(mtca.getThumbnail())){
                OnImgRef=mtca.getThumbnail();
            }else{
                OnImgRef=mtca.getAnswerText();
            }
            mainType=mtca.getMainType();
            answerId=mtca.getAnswerId();
            answerNopassreason=mtca.getAnswerNopassreason();

            price=mtca.getAnswerPrice();
            mtca.getAnswerPricepercent();
            taskId=mtca.getTaskId();
            answerType=mtca.getAnswerType();
            nopassImg=mtca.getNopassImg();
            nickname=mtca.getNickname();
            isAnyPay=mtca.getIsAnyPay();

            // answerType is a string code from "0" to "9". Each branch sets which of the
            // review-result, task-image, submitted-image and feedback sections show, and writes
            // the status text. The review-result line repeats the status and appends the no-pass
            // reason after a full-width comma when the reason is neither empty nor null.
            // "".equals(null) is false, so the null test after it is reached without a call on
            // null.
            if("0".equals(answerType)){
                lvh.llReviewResult.setVisibility(View.GONE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.GONE);
                lvh.llFeedBackImageView.setVisibility(View.GONE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);
                // Code "0" splits on the time elapsed since the answer was taken. With a 30-minute
                // limit the threshold is 30*60*1000 = 1,800,000 ms, so an answer taken 31 minutes
                // ago counts as expired. The L on 1000 makes the final multiplication long.
                if(System.currentTimeMillis()-mtca.getAnswerGettime().getTime()>EnjoyshopApplication.getTaskSignUpLimitMins()*60*1000L){//已过期
                    lvh.tvState.setText("已过期");
                    if("".equals(answerNopassreason)||answerNopassreason==null){
                        lvh.tvReviewResult.setText("已过期");
                    }else{
                        lvh.tvReviewResult.setText("已过期，"+answerNopassreason);
                    }
                }else{//待提交
                    lvh.tvState.setText("待提交");
                    if("".equals(answerNopassreason)||answerNopassreason==null){
                        lvh.tvReviewResult.setText("待提交");
                    }else{
                        lvh.tvReviewResult.setText("待提交，"+answerNopassreason);
                    }
                }
            }else if("1".equals(answerType)){
                // Code "1" shows the review-result line and both image sections but keeps the
                // feedback grid hidden.
                lvh.llReviewResult.setVisibility(View.VISIBLE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.VISIBLE);
                lvh.llFeedBackImageView.setVisibility(View.GONE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("待审核");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("待审核");
                }else{
                    lvh.tvReviewResult.setText("待审核，"+answerNopassreason);
                }
            }else if("2".equals(answerType)){
                // Code "2" hides all three image sections and the review-result line, leaving only
                // the status and counts; code "3" below does the same.
                lvh.llReviewResult.setVisibility(View.GONE);
                lvh.rlrvImageView.setVisibility(View.GONE);
                lvh.llrvSubmitImageView.setVisibility(View.GONE);
                lvh.llFeedBackImageView.setVisibility(View.GONE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("已取消");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("已取消");
                }else{
                    lvh.tvReviewResult.setText("已取消，"+answerNopassreason);
                }
            }else if("3".equals(answerType)){
                lvh.llReviewResult.setVisibility(View.GONE);
                lvh.rlrvImageView.setVisibility(View.GONE);
                lvh.llrvSubmitImageView.setVisibility(View.GONE);
                lvh.llFeedBackImageView.setVisibility(View.GONE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("已举报");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("已举报");
                }else{
                    lvh.tvReviewResult.setText("已举报，"+answerNopassreason);
                }
            }else if("4".equals(answerType)){
                // Code "4" shows every section. It is also the only answerType code that later
                // shows the public-review and report buttons; any-pay answers get them too.
                lvh.llReviewResult.setVisibility(View.VISIBLE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.VISIBLE);
                lvh.llFeedBackImageView.setVisibility(View.VISIBLE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("未通过");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("未通过");
                }else{
                    lvh.tvReviewResult.setText("未通过，"+answerNopassreason);
                }
            }else if("5".equals(answerType)){
                lvh.llReviewResult.setVisibility(View.VISIBLE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.VISIBLE);
                lvh.llFeedBackImageView.setVisibility(View.GONE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("已通过");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("已通过");
                }else{
                    // Unlike the other codes, for code "5" a non-empty reason replaces the status
                    // text instead of being appended to it; a reason R shows as just R.
                    lvh.tvReviewResult.setText(answerNopassreason);
                }
            }else if("6".equals(answerType)){
                // Codes "6", "7" and "8" show every section including feedback, and differ only in
                // their status text.
                lvh.llReviewResult.setVisibility(View.VISIBLE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.VISIBLE);
                lvh.llFeedBackImageView.setVisibility(View.VISIBLE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("待仲裁");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("待仲裁");
                }else{
                    lvh.tvReviewResult.setText("待仲裁，"+answerNopassreason);
                }
            }else if("7".equals(answerType)){
                lvh.llReviewResult.setVisibility(View.VISIBLE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.VISIBLE);
                lvh.llFeedBackImageView.setVisibility(View.VISIBLE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("仲裁失败");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("仲裁失败");
                }else{
                    lvh.tvReviewResult.setText("仲裁失败，"+answerNopassreason);
                }
            }else if("8".equals(answerType)){
                lvh.llReviewResult.setVisibility(View.VISIBLE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.VISIBLE);
                lvh.llFeedBackImageView.setVisibility(View.VISIBLE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("仲裁成功");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("仲裁成功");
                }else{
                    lvh.tvReviewResult.setText("仲裁成功，"+answerNopassreason);
                }
            }else if("9".equals(answerType)){
                // Code "9" shows the review-result line and both image sections with the feedback
                // grid hidden, like code "5".
                lvh.llReviewResult.setVisibility(View.VISIBLE);
                lvh.rlrvImageView.setVisibility(View.VISIBLE);
                lvh.llrvSubmitImageView.setVisibility(View.VISIBLE);
                lvh.llFeedBackImageView.setVisibility(View.GONE);
                lvh.tvFinishNum.setVisibility(View.VISIBLE);

                lvh.tvState.setText("已完结");
                if("".equals(answerNopassreason)||answerNopassreason==null){
                    lvh.tvReviewResult.setText("已完结");
                }else{
                    lvh.tvReviewResult.setText("已完结，"+answerNopassreason);
                }
            }

            // The nickname view shows the nickname, or the creator account hidden by StringUtils
            // when the nickname is empty.
            lvh.tvNickName.setText("".equals(nickname)? username:nickname);

            // mainType is written twice, as the card title and as its label.
            lvh.tvTitleName.setText(mainType);

            // For any-pay answers ("y") the price gets a "最高" prefix. Both forms format the number
            // with NumUtils.decimalPointExchange and add the 元 unit.
            if("y".equals(isAnyPay)){
                lvh.tvUnitPrice.setText("最高"+ NumUtils.decimalPointExchange(price)+"元");
            }else{
                lvh.tvUnitPrice.setText(NumUtils.decimalPointExchange(price)+"元");
            }
            lvh.tvCreditPoint.setText(String.valueOf(answerValue));
            lvh.tvLable.setText(mainType);
            // Counts carry the 单 unit: applyNum here, and passNum in the pass row below.
            lvh.tvFinishNum.setText(applyNum+"单");
            // mTaskType is "normal" inside this block, so the pass-count row is shown on every
            // card.
            if("normal".equals(this.mTaskType)){
                lvh.llPassNum.setVisibility(View.VISIBLE);
                lvh.tvPassNum.setText(passnum+"单");
            }else if("long".equals(this.mTaskType)){
                lvh.llPassNum.setVisibility(View.GONE);
            }

            // The submit button appears only for code "0" inside the time limit, using the same
            // threshold as the status branch above.
            if("0".equals(answerType)){
                if(System.currentTimeMillis()-mtca.getAnswerGettime().getTime()>EnjoyshopApplication.getTaskSignUpLimitMins()*60*1000L){//已过期
                    lvh.tvAnswerSubmit.setVisibility(View.GONE);
                }else{//待提交
                    lvh.tvAnswerSubmit.setVisibility(View.VISIBLE);
                }
            }else{
                lvh.tvAnswerSubmit.setVisibility(View.GONE);
            }

            // The public-review and report buttons show for code "4" or any any-pay answer; the
            // public-review handler checks this same condition again on tap.
            if("4".equals(answerType)||"y".equals(isAnyPay)){
                lvh.tvPublicReview.setVisibility(View.VISIBLE);
                lvh.tvReportAnswer.setVisibility(View.VISIBLE);
            }else{
                lvh.tvPublicReview.setVisibility(View.GONE);
                lvh.tvReportAnswer.setVisibility(View.GONE);
            }

            // Runs after the status branches, so a non-empty nopassImg shows the feedback section
            // whatever the status chose, and an empty one hides it. Each "#"-separated piece
            // becomes one tile in a 3-column grid: "a#b#c#d" gives two rows, and String.split
            // drops trailing empty pieces.
            if(!"".equals(nopassImg)){
                lvh.llFeedBackImageView.setVisibility(View.VISIBLE);

                List<UserViewInfo> mUserInfo = new ArrayList<>();
                String normalImg[]=nopassImg.split("#");
                for(int i=0;i<normalImg.length;i++){
                    UserViewInfo u=new UserViewInfo(normalImg[i]);
                    mUserInfo.add(u);
                }
                // A new layout manager and adapter are created on each bind, which replaces
                // whatever grid the recycled holder showed before.
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);

                lvh.rvFeedBackImageView.setLayoutManager(layoutManager);
                RecycleImageListAdapter adapter = new RecycleImageListAdapter(mUserInfo,mContext,lvh.rvFeedBackImageView);
                lvh.rvFeedBackImageView.setAdapter(adapter);
            }else{
                lvh.llFeedBackImageView.setVisibility(View.GONE);
            }

            // The third-party id row shows only when the answer's user id is neither null nor
            // empty.
            if(!"".equals(mtca.getAnswerUserid())&&mtca.getAnswerUserid()!=null){
                lvh.llThirdPartId.setVisibility(View.VISIBLE);
                lvh.tvThirdPartId.setText(mtca.getAnswerUserid());
            }else{
                lvh.llThirdPartId.setVisibility(View.GONE);
            }

            // A String never equals a Date, so the "" test always passes and only a null time
            // hides the row. The submit-time and review-time rows below work the same way, each
            // formatted with ConstantUtils.dateTimeFormat.
            if(mtca.getAnswerGettime()!=null&&!"".equals(mtca.getAnswerGettime())){
                lvh.llGetTime.setVisibility(View.VISIBLE);
                lvh.tvGetTime.setText(ConstantUtils.dateTimeFormat.format(mtca.getAnswerGettime()));
            }else{
                lvh.llGetTime.setVisibility(View.GONE);
            }


            if(mtca.getAnswerCreat()!=null&&!"".equals(mtca.getAnswerCreat())){
                lvh.llSubmitTime.setVisibility(View.VISIBLE);
                lvh.tvSubmitTime.setText(ConstantUtils.dateTimeFormat.format(mtca.getAnswerCreat()));
            }else{
                lvh.llSubmitTime.setVisibility(View.GONE);
            }

            if(mtca.getAnswerReviewtime()!=null&&!"".equals(mtca.getAnswerReviewtime())){
                lvh.llReviewTime.setVisibility(View.VISIBLE);
                lvh.tvReviewTime.setText(ConstantUtils.dateTimeFormat.format(mtca.getAnswerReviewtime()));
            }else{
                lvh.llReviewTime.setVisibility(View.GONE);
            }



            // Each tile of the submitted-image grid pairs the i-th thumbnail piece with the i-th
            // piece of the answer text as its video URL, tagged with the user label "审核". For
            // thumbnail "t1#t2" and answer text "f1#f2" the tiles are (t1, f1) and (t2, f2). The
            // index runs over the thumbnail pieces, so the answer text must have at least as many
            // pieces.
            List<UserViewInfo> nUserInfo = new ArrayList<>();
            String normalImgThumbnail[]=OnImgRef.split("#");
            String normalImg[]=mtca.getAnswerText().split("#");
            for(int i=0;i<normalImgThumbnail.length;i++){
                UserViewInfo u=new UserViewInfo(normalImgThumbnail[i]);
                u.setUser("审核");
                u.setVideoUrl(normalImg[i]);
                nUserInfo.add(u);
            }
            GridLayoutManager nLayoutManager = new GridLayoutManager(mContext, 3);

            lvh.rvSubmitImageView.setLayoutManager(nLayoutManager);

            // Passes the task type and the "manage" mode on to RecycleImageListManageAdapter.
            RecycleImageListManageAdapter nadapter = new RecycleImageListManageAdapter(nUserInfo,mContext,lvh.rvSubmitImageView,this.mTaskType,"manage");
            lvh.rvSubmitImageView.setAdapter(nadapter);


            // Stores the bind-time position on the card. vh.itemView and holder.itemView are the
            // same view, and the tag is set again at the end of the bind.
            vh.itemView.setTag(position);
            // Final copy so that the anonymous handlers can capture this row's task id.
            final String finalTaskid = taskId;
            // Tapping the task-image area loads the task by id and fills rvImageView with its main
            // images; that grid stays empty until such a tap succeeds.
            lvh.rlrvImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtil.isFastClick drops rapid repeat taps, and each handler in this
                    // adapter begins with this guard.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The container is disabled while the request runs, and any reply or error
                    // enables it again.
                    lvh.rlrvImageView.setEnabled(false);
                    if("normal".equals(mTaskType)){
                        TaskRequestInterface.GetNormalTaskById(finalTaskid, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String errorInfo) {
                                lvh.rlrvImageView.setEnabled(true);
                                ToastUtils.showSafeToast(mContext,"网络异常");
                            }

                            @Override
                            public void onSuccess(String data) {
                                lvh.rlrvImageView.setEnabled(true);
                                // A reply containing "failback" is treated as an error, and only
                                // the text before the first "##" is toasted: a reply
                                // "busy##failback" shows "busy". Any other reply is parsed as
                                // TaskCenterMain JSON.
                                if(data.trim().contains("failback")){
                                    String temp[]=data.trim().split("##");
                                    ToastUtils.showSafeToast(mContext,temp[0]);
                                }else{
                                    lvh.rvImageView.setVisibility(View.VISIBLE);
                                    TaskCenterMain tcm = JsonUtils.fromJson(data,TaskCenterMain.class);
                                    // The grid is built inside runOnUiThread on the activity type
                                    // that showType implies. For any showType other than "select",
                                    // "wx" or "normal", no grid is built.
                                    if("select".equals(showType)||"wx".equals(showType)){
                                        ((FragmentActivity)mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<UserViewInfo> mUserInfo = new ArrayList<>();
                                                // mainImgurl holds "#"-separated image entries; each
                                                // becomes one tile in a 3-column grid.
                                                String normalImg[]= tcm.getMainImgurl().split("#");
                                                for(int i=0;i<normalImg.length;i++){
                                                    UserViewInfo u=new UserViewInfo(normalImg[i]);
                                                    mUserInfo.add(u);
                                                }
                                                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);

                                                lvh.rvImageView.setLayoutManager(layoutManager);
                                                RecycleImageListAdapter adapter = new RecycleImageListAdapter(mUserInfo,mContext,lvh.rvImageView);
                                                lvh.rvImageView.setAdapter(adapter);
                                            }
                                        });
                                    }else if("normal".equals(showType)){
                                        ((AppCompatActivity)mContext).runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                List<UserViewInfo> mUserInfo = new ArrayList<>();
                                                String normalImg[]= tcm.getMainImgurl().split("#");
                                                for(int i=0;i<normalImg.length;i++){
                                                    UserViewInfo u=new UserViewInfo(normalImg[i]);
                                                    mUserInfo.add(u);
                                                }
                                                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);

                                                lvh.rvImageView.setLayoutManager(layoutManager);
                                                RecycleImageListAdapter adapter = new RecycleImageListAdapter(mUserInfo,mContext,lvh.rvImageView);
                                                lvh.rvImageView.setAdapter(adapter);
                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                }
            });
            // Decides the button row per showType. Only "normal" attaches the contact, submit,
            // report, blacklist and public-review handlers below.
            if("select".equals(showType)){
                lvh.llButton.setVisibility(View.GONE);
            }else if("wx".equals(showType)){
                lvh.tvContact.setVisibility(View.GONE);
                lvh.llButton.setVisibility(View.GONE);
            }else if("normal".equals(showType)){
                lvh.tvContact.setVisibility(View.VISIBLE);
                lvh.llButton.setVisibility(View.VISIBLE);
                // Final copy of this row's answer, captured by every button handler below.
                final TaskCenterAnswer finalTca= mtca;
                //联系方式
                lvh.tvContact.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // An empty application username counts as not logged in; a toast is shown
                        // instead of opening chat.
                        if("".equals(EnjoyshopApplication.getUsername2())){
                            ToastUtils.showSafeToast(mContext,"请登录后操作");
                        }else{
                            Intent intent = new Intent(mContext, SessionActivity.class);
                            Bundle bundle = new Bundle();

                            if("normal".equals(mTaskType)){
                                // The chat target is the task creator's account, while sessionType
                                // 1, enterway "normal" and an empty target nickname are fixed.
                                bundle.putString("sessionId", finalTca.getTaskCreatUser());
                            }

                            bundle.putInt("sessionType", 1);
                            bundle.putString("enterway","normal");
                            bundle.putString("targetnickname", "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    }
                });
                //提交审核
                lvh.tvAnswerSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        // Opens the submit screen only while the answer is inside its time limit,
                        // building the "nowtask" cache from the server when it does not match this
                        // task.
                        if("normal".equals(mTaskType)){
                            // "nowtask" holds one TaskMainInfo as JSON in preferences. When the
                            // cached entry is this row's task it is used; otherwise this row's
                            // task is fetched from the server.
                            String nowtaskString=PreferencesUtils.getString(mContext,"nowtask");
                            // The empty check short-circuits, so an empty preference string skips
                            // parsing and goes straight to the server path; otherwise the cached
                            // JSON is parsed once for the id test and again for use.
                            if(!"".equals(nowtaskString)&&finalTaskid.equals(JsonUtils.fromJson(nowtaskString,TaskMainInfo.class).getMainId())){
                                LogUtils.d(TAG+"test 04 nowtask:"+nowtaskString);
                                TaskMainInfo tmif= JsonUtils.fromJson(nowtaskString,TaskMainInfo.class);
                                long nowtime=System.currentTimeMillis();
                                // The deadline counts from the cached NowTime: a task taken at
                                // time T with a 30-minute limit can be submitted until T +
                                // 1,800,000 ms. After that, only a toast is shown.
                                if((tmif.getNowTime()+ EnjoyshopApplication.getTaskSignUpLimitMins()*60*1000-nowtime)>0){
                                    LogUtils.d(TAG+"have normaltasklocal");
                                    // Only mainType, entryWay "localmine" and an empty tcm go in
                                    // the extras, the same set that StartActivity_Task builds.
                                    Intent intent = new Intent(mContext, PushurlActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("mainType", tmif.getMainType());
                                    bundle.putString("entryWay","localmine");
                                    bundle.putString("tcm","");
                                    intent.putExtras(bundle);
                                    mContext.startActivity(intent);
                                }else{
                                    ToastUtils.showSafeToast(mContext,"活动已超时，无法提交");
                                }
                            }else{
                                TaskRequestInterface.GetNormalTaskById(finalTaskid, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String errorInfo) {
                                        ToastUtils.showSafeToast(mContext,"网络异常");
                                    }

                                    @Override
                                    public void onSuccess(String data) {
                                        if(data.trim().contains("failback")){
                                            String temp[]=data.trim().split("##");
                                            ToastUtils.showSafeToast(mContext,temp[0]);
                                        }else{
                                            TaskCenterMain tcm = JsonUtils.fromJson(data,TaskCenterMain.class);

                                            // The cache record copies the fetched task, except
                                            // that price, NowTime and apply count come from this
                                            // answer row, and isAnyPay is filled from the task's
                                            // mainResult field.
                                            TaskMainInfo tmif=new TaskMainInfo();
                                            tmif.setMainId(tcm.getMainId());
                                            tmif.setMainTitle(tcm.getMainTitle());
                                            tmif.setMainIsuse(tcm.getMainIsuse());
                                            tmif.setMainCreat(tcm.getMainCreat());
                                            tmif.setMainEndtime(tcm.getMainEndtime());
                                            tmif.setMainCreatuser(tcm.getMainCreatuser());
                                            tmif.setMainCreatdep(tcm.getMainCreatdep());
                                            tmif.setMainType(tcm.getMainType());
                                            tmif.setMainReviewer(tcm.getMainReviewer());
                                            tmif.setMainTasklink(tcm.getMainTasklink());
                                            tmif.setMainTaskunitprice(NumUtils.decimalPointExchange(finalTca.getAnswerPrice()));
                                            tmif.setMainTasknum(tcm.getMainTasknum());
                                            tmif.setMainTaskfrequency(tcm.getMainTaskfrequency());
                                            tmif.setMainImgurl(tcm.getMainImgurl());
                                            tmif.setMainIntroduction(tcm.getMainIntroduction());
                                            // NowTime is the moment this answer was taken; it
                                            // drives the deadline check below and the check on
                                            // later cached taps.
                                            tmif.setNowTime(finalTca.getAnswerGettime().getTime());
                                            tmif.setMainQrImgurl(tcm.getMainQRimgurl());
                                            tmif.setMainTaskcomlpletednum(tcm.getMainTaskcomlpletednum());
                                            tmif.setMainTasknopassednum(tcm.getMainTasknopassednum());
                                            tmif.setMainIsneeduserid(tcm.getMainIsneeduserid());
                                            tmif.setMainApplyNum(finalTca.getApplyNum());
                                            tmif.setMainReceiveNum(tcm.getMainReceivednum());
                                            tmif.setMainPercent(tcm.getMainPercent());
                                            tmif.setBigType(tcm.getBigType());
                                            tmif.setIsAnyPay(tcm.getMainResult());

                                            String mainInfo= JsonUtils.toJson(tmif);
                                            // The preference is written before the deadline check,
                                            // so even an expired task replaces the previously
                                            // cached entry.
                                            PreferencesUtils.putString(mContext,"nowtask",mainInfo);
                                            LogUtils.d(TAG+"test 04 nowtask:"+mainInfo);

                                            long nowtime=System.currentTimeMillis();
                                            // Same deadline rule as the cached path, measured from
                                            // the answer's take time.
                                            if((tmif.getNowTime()+ EnjoyshopApplication.getTaskSignUpLimitMins()*60*1000-nowtime)>0){
                                                LogUtils.d(TAG+"have normaltasklocal");
                                                Intent intent = new Intent(mContext, PushurlActivity.class);
                                                Bundle mbundle = new Bundle();
                                                mbundle.putString("mainType", tmif.getMainType());
                                                mbundle.putString("entryWay","localmine");
                                                mbundle.putString("tcm","");
                                                intent.putExtras(mbundle);
                                                mContext.startActivity(intent);
                                            }else{
                                                ToastUtils.showSafeToast(mContext,"活动已超时");
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }
                });
                //投诉
                final String finalAnswerid=answerId;
                lvh.tvReportAnswer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Report category is "8" for normal tasks and "9" for long ones; any other
                        // type sends an empty category.
                        String BigType="";
                        if("normal".equals(mTaskType)){
                            BigType="8";
                        }else if("long".equals(mTaskType)){
                            BigType="9";
                        }
                        // A new dialog is created on each tap and stored in reportDialog so that
                        // its success callback can close it. After a failure reply or a network
                        // error, the dialog stays open.
                        reportDialog = new ReportDialog(BigType, finalAnswerid, mContext, null, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String errorInfo) {
                                ToastUtils.showSafeToast(mContext,"网络异常");
                            }

                            @Override
                            public void onSuccess(String data) {
                                if(data.trim().contains("failback")){
                                    String temp[]=data.trim().split("##");
                                    ToastUtils.showSafeToast(mContext,temp[0]);
                                }else{
                                    ToastUtils.showSafeToast(mContext,"投诉已提交");
                                    if(reportDialog!=null){
                                        reportDialog.dismiss();
                                    }
                                }
                            }
                        });
                        // Needs mContext to be an AppCompatActivity for its support fragment
                        // manager.
                        reportDialog.show(((AppCompatActivity)mContext).getSupportFragmentManager(),"");
                    }
                });
                //本地拉黑
                lvh.tvToLocalBlack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        if(finalTca==null){
                            return;
                        }

                        Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                                setTitle("提示").
                                setMessage("移入黑名单后将无法报名对方活动").
                                setPositiveButton("确认移入", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Blacklist entries are looked up by the creator's
                                        // account. An existing match only shows a toast, so this
                                        // handler never inserts the same account twice.
                                        List<localBlackManage> lBackManageList= EnjoyshopApplication.getDatabaseService().localBlackManageGetWithAccount(finalTca.getTaskCreatUser());
                                        if(!lBackManageList.isEmpty()){
                                            ToastUtils.showSafeToast(mContext,"对方已移入您的本地黑名单");
                                        }else{
                                            localBlackManage t=new localBlackManage();
                                            // The stored name is "**" followed by the account's
                                            // last four characters from
                                            // StringUtils.getLastFourChars; an account ending in
                                            // 5678 becomes "**5678".
                                            t.setBlackNickName("**"+ StringUtils.getLastFourChars(finalTca.getTaskCreatUser()));
                                            t.setBlackAccount(finalTca.getTaskCreatUser());
                                            // Stores the current epoch time in milliseconds as the
                                            // entry's date.
                                            t.setDate(System.currentTimeMillis());
                                            EnjoyshopApplication.getDatabaseService().localBlackManageInsertData(t);
                                            ToastUtils.showSafeToast(mContext,"已移入本地黑名单");
                                        }
                                    }
                                }).
                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create();
                        alertDialog.show();
                        // Made non-cancelable after show, so only its two buttons close it. The
                        // cancel button has an empty handler and relies on the dialog's default
                        // dismissal when a button is pressed.
                        alertDialog.setCancelable(false);//点击空白不消失
                    }
                });
                //发起评审
                lvh.tvPublicReview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // A public review needs a review time and must start within 24 hours of it
                        // (24*60*60*1000 = 86,400,000 ms, so a result at 09:00 can be taken to
                        // public review until 09:00 the next day). It also needs code "4" or an
                        // any-pay answer.
                        if(finalTca==null){
                            ToastUtils.showSafeToast(mContext,"无法发起评审");
                        }else{
                            if(finalTca.getAnswerReviewtime()==null){
                                ToastUtils.showSafeToast(mContext,"无法发起评审");
                            }else{
                                if((System.currentTimeMillis()-finalTca.getAnswerReviewtime().getTime())>24*60*60*1000){
                                    ToastUtils.showSafeToast(mContext,"已超时，无法发起评审");
                                }else{
                                    if("4".equals(finalTca.getAnswerType())||"y".equals(finalTca.getIsAnyPay())){
                                        Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                                                setTitle("提示").
                                                setMessage("平台用户均可参与评审投票，投票时长10小时，支持参与人票数最多可获得该活动收益，是否发起评审？").
                                                setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        // Id, title, end time, vote counts and state are
                                                        // sent empty or zero in the JSON to
                                                        // publicReviewCreat. Type 1 marks any-pay answers
                                                        // and 0 marks the rest.
                                                        PublicReview pr = new PublicReview();
                                                        pr.setId("");
                                                        pr.setTitle("");
                                                        pr.setStartTime(new Date());
                                                        pr.setEndTime(null);
                                                        if("y".equals(finalTca.getIsAnyPay())){
                                                            pr.setType(1);
                                                        }else{
                                                            pr.setType(0);
                                                        }
                                                        // creatUser is taken from answerDestype, reviewId is
                                                        // the answer id, and partUser is the task creator's
                                                        // account.
                                                        pr.setCreatUser(finalTca.getAnswerDestype());
                                                        pr.setReviewId(finalTca.getAnswerId());
                                                        pr.setPositiveNum(0);
                                                        pr.setNeutralNum(0);
                                                        pr.setNegtiveNum(0);
                                                        pr.setPartUser(finalTca.getTaskCreatUser());
                                                        pr.setState("");
                                                        // The current application username is sent with the
                                                        // review JSON.
                                                        TaskRequestInterface.publicReviewCreat(JsonUtils.toJson(pr), EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                                                            @Override
                                                            public void onError(String errorInfo) {
                                                                ToastUtils.showSafeToast(mContext,"网络异常");
                                                            }

                                                            @Override
                                                            public void onSuccess(String data) {
                                                                if(data.trim().contains("failback")){
                                                                    String temp[]=data.trim().split("##");
                                                                    ToastUtils.showSafeToast(mContext,temp[0]);
                                                                }else{
                                                                    // The created review comes back as JSON. It is
                                                                    // re-serialized and passed to TimeLineActivity under
                                                                    // PUBLIC_REVIEW, with vertical orientation and no
                                                                    // line padding.
                                                                    PublicReview bean = JsonUtils.fromJson(data.trim(),PublicReview.class);
                                                                    Dialog alertDialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).
                                                                            setTitle("提示").
                                                                            setMessage("评审已创建，是否查看").
                                                                            setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                    Intent it = new Intent(mContext, TimeLineActivity.class);
                                                                                    it.putExtra("EXTRA_ORIENTATION", Orientation.VERTICAL);
                                                                                    it.putExtra("EXTRA_WITH_LINE_PADDING", false);
                                                                                    it.putExtra("PUBLIC_REVIEW", JsonUtils.toJson(bean));
                                                                                    mContext.startActivity(it);
                                                                                }
                                                                            }).
                                                                            setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(DialogInterface dialog, int which) {
                                                                                }
                                                                            }).create();
                                                                    alertDialog.show();
                                                                }
                                                            }
                                                        });

                                                    }
                                                }).
                                                setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                    }
                                                }).create();
                                        alertDialog.show();
                                    }else{
                                        ToastUtils.showSafeToast(mContext,"不符合评审条件");
                                    }
                                }
                            }
                        }
                    }
                });
            }

            holder.itemView.setTag(position);
            // Captures this bind's answer, so the callback receives that object rather than
            // looking it up by position on tap.
            final TaskCenterAnswer finalTca2 = mtca;
            // A tap on the whole card forwards the bound answer to mOnItemClickListener. With no
            // listener set, or for a task type other than "normal", the tap does nothing after the
            // fast-click guard.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (mOnItemClickListener!=null) {
                        if("normal".equals(mTaskType)){
                            mOnItemClickListener.onNormalTaskAnswerItemClick(holder.itemView, finalTca2);
                        }
                    }
                }
            });
        }
    }


    /**
     * 设置Item的点击事件，采用接口回调的方式
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnEditTaskItemClickListener mOnItemClickListener) {
        // Replaces any earlier listener; passing null turns card taps off again.
        this.mOnItemClickListener = mOnItemClickListener;
    }


    /**
     * Holds one card's child views, looked up by id once when the row is inflated so that binding
     * does no lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        CardView cvCard;
        TextView tvTitleName;
        TextView tvNickName;
        TextView tvUnitPrice;
        TextView tvCreditPoint;
        TextView tvLable;
        TextView tvContact;
        LinearLayout llThirdPartId;
        TextView tvThirdPartId;
        TextView tvFinishNum;
        LinearLayout llPassNum;
        TextView tvPassNum;
        TextView tvState;
        LinearLayout llGetTime;
        TextView tvGetTime;
        LinearLayout llSubmitTime;
        TextView tvSubmitTime;
        LinearLayout llReviewTime;
        TextView tvReviewTime;
        LinearLayout llReviewResult;
        TextView tvReviewResult;
        /**
         * rlrvImageView is the tappable container, and rvImageView inside it stays empty until the
         * tap handler loads the task images.
         */
        RelativeLayout rlrvImageView;
        RecyclerView rvImageView;
        LinearLayout llrvSubmitImageView;
        RecyclerView rvSubmitImageView;
        LinearLayout llFeedBackImageView;
        RecyclerView rvFeedBackImageView;
        LinearLayout llButton;
        TextView tvAnswerSubmit;
        TextView tvReportAnswer;
        TextView tvPublicReview;
        TextView tvToLocalBlack;

        public ViewHolder(View itemView) {
            super(itemView);
            cvCard=itemView.findViewById(R.id.cv_card);
            tvTitleName=itemView.findViewById(R.id.tv_titleName);
            tvNickName=itemView.findViewById(R.id.tv_nickName);
            tvUnitPrice=itemView.findViewById(R.id.tv_unitPrice);
            tvCreditPoint=itemView.findViewById(R.id.tv_creditPoint);
            tvLable=itemView.findViewById(R.id.tv_lable);
            tvContact=itemView.findViewById(R.id.tv_contact);
            llThirdPartId=itemView.findViewById(R.id.ll_thirdPartId);
            tvThirdPartId=itemView.findViewById(R.id.tv_thirdPartId);
            tvFinishNum=itemView.findViewById(R.id.tv_finishNum);
            llPassNum=itemView.findViewById(R.id.ll_passNum);
            tvPassNum=itemView.findViewById(R.id.tv_passNum);
            tvState=itemView.findViewById(R.id.tv_state);
            llGetTime=itemView.findViewById(R.id.ll_getTime);
            tvGetTime=itemView.findViewById(R.id.tv_getTime);
            llSubmitTime=itemView.findViewById(R.id.ll_submitTime);
            tvSubmitTime=itemView.findViewById(R.id.tv_submitTime);
            llReviewTime=itemView.findViewById(R.id.ll_reviewTime);
            tvReviewTime=itemView.findViewById(R.id.tv_reviewTime);
            llReviewResult=itemView.findViewById(R.id.ll_reviewResult);
            tvReviewResult=itemView.findViewById(R.id.tv_reviewResult);
            rlrvImageView=itemView.findViewById(R.id.rlrv_imageView);
            rvImageView=itemView.findViewById(R.id.rv_imageView);
            llrvSubmitImageView=itemView.findViewById(R.id.llrv_submitImageView);
            rvSubmitImageView=itemView.findViewById(R.id.rv_submitImageView);
            llFeedBackImageView=itemView.findViewById(R.id.ll_feedBackImageView);
            rvFeedBackImageView=itemView.findViewById(R.id.rv_feedBackImageView);
            llButton=itemView.findViewById(R.id.ll_button);
            tvAnswerSubmit=itemView.findViewById(R.id.tv_answerSubmit);
            tvReportAnswer=itemView.findViewById(R.id.tv_reportAnswer);
            tvPublicReview=itemView.findViewById(R.id.tv_publicReview);
            tvToLocalBlack=itemView.findViewById(R.id.tv_toLocalBlack);
        }
    }

    /**
     * Appends mlist at the end of the list whatever position says; position only sets where the
     * change notification starts. With 3 rows and 2 new answers, the list grows to 5 and rows are
     * reported changed from position 0 with a count of 5, the full new size. An empty mlist adds
     * nothing and triggers a full refresh.
     */
    public void addNormalAnswerData(int position,List<TaskCenterAnswer> mlist){
        if((mlist!=null)&&(mlist.size()>0)){
            mNormalAnswerDatas.addAll(mlist);
            notifyItemRangeChanged(position,mNormalAnswerDatas.size());
        }else{
            mNormalAnswerDatas.addAll(mlist);
            notifyDataSetChanged();
        }
    }
}
