/*
 * Bottom sheet listing earlier answers that match a creator, a main type and a task type, fetched
 * from the server when the view is built. initHistoryRecyclerViewData first binds the adapter to
 * tca_list; getAnswerWithType then requests the answers and appends the ones it parses to that
 * same list, so a refresh notification is all it takes to show them. A response containing
 * "failback" switches to the empty-state layout instead.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HAdapter.ReviewAnswerListAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 查看同类型的历史回复
 */
public class SameHistoryAnswerDialog extends BaseBottomSheetDialog {

    private final String TAG = "SameHistoryAnswerDialog ";
    private View view;
    private RecyclerView recyclerView;
    private TextView tvDiologClose;//关闭
    private LinearLayout llNoMessage;//无任务
    private ReviewAnswerListAdapter mAdatper;
    private String answerCreatUser = "";
    private String tasktype = "";
    private String maintype = "";
    /**
     * Final and shared with the adapter: items are only added to this object, and it is never
     * replaced by a new list.
     */
    private final List<TaskCenterAnswer> tca_list = new ArrayList<>();//包含的答案
    /**
     * Must be an AppCompatActivity, since getHeight casts it.
     */
    private final Context mContext;

    public SameHistoryAnswerDialog(String answerCreatUser, String tasktype, String maintype,Context mContext) {
        this.answerCreatUser = answerCreatUser;
        this.tasktype = tasktype;
        this.maintype = maintype;
        this.mContext=mContext;
    }

    @Override
    public int getHeight() {//获取dialog的高度
        // Screen height minus the status bar height, so the sheet stops below the status bar;
        // example: 2400 with a 100-pixel bar gives 2300.
        int mHeight = getResources().getDisplayMetrics().heightPixels-  ImmersionBar.getStatusBarHeight(((AppCompatActivity) mContext));
        return mHeight;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_samehistoryanwser, container);
        tvDiologClose = view.findViewById(R.id.tv_diologclose);
        recyclerView = view.findViewById(R.id.rv_archive_answer);
        llNoMessage = view.findViewById(R.id.ll_miduserplan_nomessage);
        // Must come before the request, because the success callback notifies mAdatper.
        initHistoryRecyclerViewData();
        getAnswerWithType();//获取某类型的答案；

        tvDiologClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                SameHistoryAnswerDialog.this.dismiss();//点击取消按钮关闭对话框
            }
        });
        return view;
    }

    /**
     * 获取某类型的答案
     */
    private void getAnswerWithType() {
        TaskRequestInterface.sameHistoryAnswerGet(answerCreatUser, maintype, tasktype, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Checked on the trimmed body; "failback" anywhere in it counts.
                if (result.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // Only the "normal" task type is parsed; for other types the list is shown but
                    // nothing is added to it.
                    if ("normal".equals(tasktype)) {
                        List<TaskCenterAnswer> a_list = JsonUtils.parseList(result.trim(), TaskCenterAnswer.class);
                        tca_list.addAll(a_list);
                    }
                    showAnswerList();
                }
            }

            // Errors change nothing, so the views keep the visibility they already have.
            @Override
            public void onError(String error) {
            }
        });
    }

    private void initHistoryRecyclerViewData() {
        mAdatper = new ReviewAnswerListAdapter(tca_list, tasktype,mContext);
        recyclerView.setAdapter(mAdatper);
        recyclerView.addItemDecoration(new DividerItemDecortion());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    private void showAnswerList() {
        mAdatper.notifyDataSetChanged();
    }
}
