/*
 * A bottom-sheet dialog that builds and publishes a questionnaire. The user picks a question type
 * and an answer type from two tag layouts, adds answer options through a child answer dialog, sets
 * a validity period in days and enters the question text, then submits. Both selection listeners
 * show a loading dialog and apply the choice after a 500 ms delay. Choosing an answer type
 * rebuilds the option adapter over the shared answerList. The question record gets defaults in
 * onCreateView, is updated by the selections and the submit checks, and is serialized with
 * answerList in submitQuestionData, which compresses option images on a worker thread, uploads,
 * and reports to the constructor's callback.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GroundQuestionInvestManageAdapter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HBean.GroundActivity;
import com.nk.milihui.HBean.QuestionnaireGroundAnswer;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundQuestionCreatDialog extends BaseBottomSheetDialog {

    /**
     * Prefix for the upload log lines written in submitQuestionData.
     */
    private final String TAG = "GroundQuestionCreatDialog ";

    private final Context mContext;

    private final HzsResultCallback mCallback;

    TextView tvTitle,ivPopupWindowClose,tvSubmit,tvQuestionMe,tvQuestionJoin,tvAddSelect;
    TagFlowLayout mSingleTagFlowLayout,mSingleAnswerTagFlowLayout;
    EditText etDays;
    RecyclerView rvAnswer;
    DataEditTextView etNote;

    private StringTagAdapter mStringTagAdapter,mStringAnswerTagAdapter;
    private View view;

    /**
     * Tag labels for the question type; the submit checks and the visibility check compare
     * selecType against these exact strings, so the labels and those comparisons must stay in
     * step.
     */
    private final List<String> questionTypeList = Arrays.asList("单项选择", "多项选择","问答");
    private final List<String> questionAnswerTypeList = Arrays.asList("仅文字", "仅图片");
    /**
     * Selected labels joined by '#' through getRightsStr; both stay empty until the user taps a
     * tag, and submit refuses while either is empty.
     */
    private String selecType = "";
    private String selecAnswerType = "";

    private GroundQuestionAnswerCreatDialog answerCreatDialog = null;

    /**
     * Shared with the option adapter: addData appends to it, the adapter's callback removes from
     * it, and it is cleared when the answer type changes or the question type is "问答".
     */
    private final List<QuestionnaireGroundAnswer> answerList  = new ArrayList<>();
    private GroundQuestionInvestManageAdapter mAdapter = null;

    /**
     * The record sent on submit, filled with defaults in onCreateView and completed by the
     * selections and the submit handler.
     */
    private final GroundActivity question = new GroundActivity();

    /**
     * loadingDialog holds the shared instance from getInstance for the selection delays, while ld
     * is this dialog's own instance for upload progress.
     */
    private LoadingDialog loadingDialog = null;
    private LoadingDialog ld = null;

    public GroundQuestionCreatDialog(Context context, HzsResultCallback pCallback) {
        this.mContext = context;
        this.mCallback = pCallback;
    }
    /**
     * Receives the question-type tag selection and applies it through itemSelect after a short
     * delay, with the loading dialog shown meanwhile.
     */
    public class StringSelectListener implements OnFlexboxSubscribeListener<String> {
        private StringSelectListener() {}

        @Override
        public void onSubscribe(final List<String> selectPositionSet) {
            loadingDialog = LoadingDialog.getInstance(getActivity());

            try{
                loadingDialog.dialogShow();
            }catch (Exception e){
                LogUtils.e(e + "");
            }

            // itemSelect dismisses the loading dialog when it runs 500 ms later.
            UIUtils.postTaskDelay(() -> itemSelect(selectPositionSet), 500);
        }
    }
    /**
     * Joins the tags with '#' and drops the trailing separator, e.g. ["a","b"] builds "a#b#" and
     * returns "a#b"; an empty list returns "".
     */
    private String getRightsStr(List<String> selectPositionSet) {
        if(selectPositionSet.size() == 0)
            return "";
        String rightsSet = "";
        for(String tag: selectPositionSet)
        {
            rightsSet += tag + "#";
        }
        if(!"".equals(rightsSet))
            rightsSet = rightsSet.substring(0,rightsSet.length() - 1);
        return rightsSet;
    }


    private void itemSelect(List<String> selectPositionSet) {
        selecType = getRightsStr(selectPositionSet);
        // The chosen question type is stored in the record's resourceImage field.
        question.setResourceImage(selecType);

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Same delayed pattern as StringSelectListener, but for the answer-type tags, applied through
     * itemSelectAnswer.
     */
    public class StringAnswerSelectListener implements OnFlexboxSubscribeListener<String> {
        private StringAnswerSelectListener() {}

        @Override
        public void onSubscribe(final List<String> selectPositionSet) {


            loadingDialog = LoadingDialog.getInstance(getActivity());
            try{
                loadingDialog.dialogShow();
            }catch (Exception e){
                LogUtils.e(e + "");
            }
            UIUtils.postTaskDelay(() -> itemSelectAnswer(selectPositionSet), 500);
        }
    }
    private void itemSelectAnswer(List<String> selectPositionSet) {
        selecAnswerType = getRightsStr(selectPositionSet);
        // Options made for the previous answer type are discarded, and the old adapter is notified
        // before it is replaced.
        answerList.clear();
        if(mAdapter != null){
            mAdapter.notifyDataSetChanged();
        }
        // The adapter gets the answer type so options render to match it; its callback handles
        // option removal.
        mAdapter = new GroundQuestionInvestManageAdapter(selecAnswerType,mContext, answerList, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A result containing "failback" is ignored; otherwise the option whose
                // answerCreat timestamp equals the parsed one is removed, so creation time serves
                // as the option's identity.
                if (result.trim().contains("failback")){
                    return;
                }else{
                    QuestionnaireGroundAnswer answer = JsonUtils.fromJson(result.trim(), QuestionnaireGroundAnswer.class);
                    for (Iterator<QuestionnaireGroundAnswer> it = answerList.iterator(); it.hasNext();){
                        QuestionnaireGroundAnswer answerNow = it.next();
                        if (answer.getAnswerCreat().getTime() == answerNow.getAnswerCreat().getTime()){
                            it.remove();
                            break;
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String result) {

            }
        });
        // The adapter, layout manager and animator are set again on each answer-type change.
        rvAnswer.setAdapter(mAdapter);
        rvAnswer.setLayoutManager(new LinearLayoutManager(mContext));
        rvAnswer.setItemAnimator(new DefaultItemAnimator());

        if(loadingDialog != null){
            loadingDialog.dismiss();
        }
    }

    /**
     * Disables submit before any work so a second tap cannot start a parallel upload; every
     * failure path re-enables it.
     */
    private void submitQuestionData(){
        tvSubmit.setEnabled(false);
        ld.setMessage("问卷调查发布中");
        ld.dialogShow();

        // FilePaths keeps the compressed copies so they can be deleted on every exit path.
        final List<File> FileList = new ArrayList<>();
        final List<String> FilePaths = new ArrayList<>();
        // 创建线程
        new Thread() {
            @Override
            public void run() {
                // Compression runs on this worker thread, one image per option, in list order.
                if (answerList.size()!=0) {
                    for (QuestionnaireGroundAnswer answer : answerList) {
                        String path = ImageUtil.CompressImage(answer.getAnswerImage());
                        // An empty path means compression failed: the upload is aborted, the
                        // copies made so far are deleted and the button is re-enabled through
                        // post.
                        if("".equals(path)){
                            ToastUtils.showSafeToast(getActivity(), "图片过大，上传失败");
                            ImageUtil.remove_compressimg( FilePaths);
                            ld.dismiss();
                            tvSubmit.post(() -> tvSubmit.setEnabled(true));
                            return;
                        }
                        FilePaths.add(path);
                        FileList.add(new File(path));
                    }
                }
                // Sends the question JSON, the options JSON, the user name and the compressed
                // files in one request.
                TaskRequestInterface.submitQuestionData(JsonUtils.toJson(question), JsonUtils.toJson(answerList), EnjoyshopApplication.getUsername2(), FileList,
                        new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                ld.dismiss();
                                ImageUtil.remove_compressimg( FilePaths);
                                String str = String.valueOf(result);
                                LogUtils.d(TAG + "requestTaskData onResponse string:" + str.trim());
                                // Only an exact "success" counts as success and leaves the button
                                // disabled; any other reply reports "fail" and re-enables it.
                                if ("success".equals(str.trim())) {
                                    mCallback.onSuccess("success");
                                } else {
                                    mCallback.onSuccess("fail");
                                    tvSubmit.post(() -> tvSubmit.setEnabled(true));
                                }
                            }

                            @Override
                            public void inProgress(float progress, long total, int id) {
                                super.inProgress(progress, total, id);
                                // 上传进度百分比
                                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                                // Turns the progress fraction into a percent with two decimals,
                                // e.g. 0.123456 → round(1234.56)=1235 → 12.35.
                                float rate = Math.round(progress * 10000) * 1.0f / 100;
                                ld.setMessage(rate + "%");
                            }

                            @Override
                            public void onError(String result) {
                                ld.dismiss();
                                ImageUtil.remove_compressimg( FilePaths);
                                mCallback.onError("fail");
                                tvSubmit.post(() -> tvSubmit.setEnabled(true));
                                ToastUtils.showSafeToast(getActivity(), "网络异常，发布失败");

                            }
                });
            }
        }.start();
    }
    @Override
    public int getHeight() {
        // The sheet uses the full screen height.
        return getResources().getDisplayMetrics().heightPixels ;
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.dialog_ground_question_creat, container);
        tvAddSelect = view.findViewById(R.id.tvAddSelect);
        tvTitle = view.findViewById(R.id.tvTitle);
        ivPopupWindowClose = view.findViewById(R.id.tvClose);
        mSingleTagFlowLayout = view.findViewById(R.id.singleTagFlowLayout);
        mSingleAnswerTagFlowLayout = view.findViewById(R.id.singleAnswerTagFlowLayout);
        etDays = view.findViewById(R.id.etDays);
        etNote = view.findViewById(R.id.etNote);

        rvAnswer = view.findViewById(R.id.rvAnswer);

        tvQuestionMe = view.findViewById(R.id.tvQuestionMe);
        tvQuestionJoin = view.findViewById(R.id.tvQuestionJoin);

        tvSubmit = view.findViewById(R.id.tvSubmit);

        // ld is created here, so submitQuestionData can only run after onCreateView.
        ld = new LoadingDialog(mContext);

        tvTitle.setText("发起问卷调查");

        // Defaults for a new questionnaire; endTime and validDays stay unset until submit computes
        // them.
        question.setActivityId("");
        question.setActivityName("调查问卷");
        question.setStartTime(new Date());
        question.setEndTime(null);
        question.setType(5);
        question.setCreatUser(EnjoyshopApplication.getUsername2());
        question.setPrice(0d);
        question.setNum(0);
        question.setDiscount(0d);
        question.setFullPrice(0d);
        question.setSubPrice(0d);
        question.setValidDays(0);
        question.setResourceImage("");
        question.setResourceName("");
        question.setResourceId("");


        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                dismiss();
            }
        });
        mStringTagAdapter = new StringTagAdapter(mContext, questionTypeList);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
        mStringTagAdapter.setOnSubscribeListener(new StringSelectListener());
        mStringAnswerTagAdapter = new StringTagAdapter(mContext, questionAnswerTypeList);
        mSingleAnswerTagFlowLayout.setAdapter(mStringAnswerTagAdapter);
        mStringAnswerTagAdapter.setOnSubscribeListener(new StringAnswerSelectListener());
        // Prefills a validity period of 3 days.
        etDays.setText("3");

        // This runs once during creation, while selecType is still empty, so the list and add
        // button start visible; itemSelect does not change their visibility later.
        if (!"问答".equals(selecType)) {
            rvAnswer.setVisibility(View.VISIBLE);
            tvAddSelect.setVisibility(View.VISIBLE);
        }else{
            rvAnswer.setVisibility(View.GONE);
            tvAddSelect.setVisibility(View.GONE);
        }

        tvAddSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // An answer type must be chosen first, because the child dialog and the option
                // adapter both depend on it.
                if ("".equals(selecAnswerType)){
                    ToastUtils.showSafeToast(mContext, "请选择问卷选项类型");
                    return;
                }
                answerCreatDialog = new GroundQuestionAnswerCreatDialog(selecAnswerType,mContext, new HzsResultCallback<String>() {

                    @Override
                    public void onSuccess(String result) {
                        // A failure result has its message before "##"; e.g. "msg##failback" shows
                        // "msg".
                        if (result.trim().contains("failback")){
                            String[] temp = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext, temp[0]);
                        }else{
                            QuestionnaireGroundAnswer answer = JsonUtils.fromJson(result.trim(), QuestionnaireGroundAnswer.class);
                            //update adapter
                            mAdapter.addData(answer);
                            if (answerCreatDialog != null){
                                answerCreatDialog.dismiss();
                            }
                        }
                    }
                    @Override
                    public void onError(String result) {

                    }
                });
                // The cast requires the constructor's context to be an AppCompatActivity.
                answerCreatDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
            }
        });

        tvQuestionMe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                Bundle bundle = new Bundle();
                // This type string tells HuoDongInfoActivity which list to show; "date" is passed
                // empty.
                bundle.putString("type", "问卷调查已发起");
                bundle.putString("date", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        tvQuestionJoin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }

                Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "问卷调查已参与");
                bundle.putString("date", "");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // Both a question type and an answer type must be selected before any field is
                // checked.
                if (!"".equals(selecType) && !"".equals(selecAnswerType)){
                    String day = etDays.getText().toString();
                    if ("".equals(day)){
                        ToastUtils.showSafeToast(mContext, "请设置问卷有效期");
                        return;
                    }

                    // Only 1 to 10 days are accepted.
                    if (Integer.parseInt(day) > 10 || Integer.parseInt(day) <= 0){
                        ToastUtils.showSafeToast(mContext, "问卷有效期异常");
                        return;
                    }
                    int i = Integer.parseInt(day);
                    question.setValidDays(i);
                    // End time is now plus i days, e.g. 3 days adds 259,200,000 ms; the 1000L
                    // makes the product long.
                    Date tomorrow = new Date((new Date()).getTime() + i * 24 * 60 * 60 * 1000L);
                    question.setEndTime(tomorrow);

                    String note = etNote.getText().toString();
                    if ("".equals(note)){
                        ToastUtils.showSafeToast(mContext, "请填写问卷问题");
                        return;
                    }else if (note.length() > 150){
                        ToastUtils.showSafeToast(mContext, "问卷问题过长，请精简题目内容");
                        return;
                    }
                    question.setResourceName(note);

                    // Choice questions need at least two options.
                    if (("单项选择".equals(selecType) || "多项选择".equals(selecType))  && answerList.size() <= 1){
                        ToastUtils.showSafeToast(mContext, "选项不足");
                        return;
                    }

                    // Free-answer questions send no options, so any options already added are
                    // dropped.
                    if ("问答".equals(selecType)){
                        answerList.clear();
                    }
                    submitQuestionData();
                }else{
                    ToastUtils.showSafeToast(mContext, "问卷类型不正确");
                    return;
                }
            }
        });
        return view;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared LoadingDialog instance used by the selection listeners when this
        // dialog is destroyed.
        LoadingDialog.setInstanceNull();
    }
}
