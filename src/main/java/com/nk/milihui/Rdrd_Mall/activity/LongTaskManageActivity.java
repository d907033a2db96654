/*
 * Shows long-term task records (TaskCenterLong) as a paged list with a status-filter tab bar,
 * pull-to-refresh and load-more. init wires the views, builds the adapter over tcm_list and
 * fetches the first page for status "y". Tab selection, refresh and load-more all call
 * TaskRequestInterface.requestLongTaskMe, and the callbacks store parsed results in tcm_list or
 * tcm_listmore before showData pushes them into the adapter. The shared state field records which
 * operation started the current request, while currPage and taskstate carry the page and filter
 * between calls. Tapping a row opens MyPushTaskDetailActivity with the task serialized as JSON.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.HAdapter.PushTaskManageAdapter;
import com.nk.milihui.Immersionbar.AppManager;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class LongTaskManageActivity extends BaseActivity {
    private final String TAG = "LongTaskManageActivity ";
    private EnjoyshopToolBar mToolBar;
    private MaterialRefreshLayout mRefreshLaout;
    private PushTaskManageAdapter mTaskAdapter;
    private RecyclerView mytask_list;
    private LinearLayout mytask_null;
    /**
     * These mark which operation issued the pending request: first load or tab switch (NORMAL),
     * pull-to-refresh (REFREH) or load-more (MORE). The value stays set until another operation
     * changes it, and the callbacks branch on it.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    /**
     * This is the zero-based page index sent with each getData request. It is incremented before
     * load-more, rolled back when that fails, and reset to 0 by a tab switch or a successful
     * refresh.
     */
    private int currPage = 0;
    private final int pageSize = 10;
    /**
     * Holds the status code of the selected tab, where an empty string means all statuses.
     * getData's onSuccess also compares against it to discard stale responses.
     */
    private String taskstate = "y";
    private List<TaskCenterLong> tcm_list = new ArrayList<>();
    /**
     * Holds only the most recent load-more page, which is appended to the adapter rather than
     * replacing its data.
     */
    private List<TaskCenterLong> tcm_listmore = new ArrayList<>();
    /**
     * The dialog is created only on the first tab selection, so it is still null during the
     * initial load, which is why the callbacks null-check it.
     */
    private LoadingDialog loadingDialog = null;
    private TextView tvNotice;

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this)
                .statusBarView(R.id.view)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.base_bg_color).statusBarColor(R.color.base_bg_color)
                .init();

        mToolBar = findViewById(R.id.toolbar);
        tvNotice = findViewById(R.id.tvNotice);
        mRefreshLaout = findViewById(R.id.refresh_view);
        mytask_list = findViewById(R.id.mypushtask_list);
        mytask_null = findViewById(R.id.llNoMessage);

        initRefreshLayout();
        initDataView();

        // The adapter is built once over the initial tcm_list. Later data reaches it only through
        // addLongData and clearLongData, not by reassigning tcm_list.
        mTaskAdapter = new PushTaskManageAdapter("long",null, tcm_list, this);
        mytask_list.setAdapter(mTaskAdapter);

        mytask_list.setLayoutManager(new LinearLayoutManager(this));
        mytask_list.setItemAnimator(new DefaultItemAnimator());

        initToolbar();
        // The initial fetch runs with state NORMAL, page 0 and status "y".
        getData(taskstate);
        // Removes any receiver registered under "clipboard_listen" on the shared BroadcastManager.
        BroadcastManager.getInstance(this).unregister("clipboard_listen");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_task_manage;
    }

    /**
     * The argument is ignored, and the current filter is reloaded at the current page.
     */
    private void initData(int i) {
        getData(taskstate);
    }

    private void initDataView() {
        final TabLayout tabLayout = findViewById(R.id.tabLayout);
        // itemSelect matches these labels as keys to pick a status code, so renaming a tab
        // requires changing itemSelect as well.
        tabLayout.addTab(tabLayout.newTab().setText("进行中"));
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                loadingDialog = LoadingDialog.getInstance(LongTaskManageActivity.this);
                try {
                    // A failure to show the dialog is only logged, and the tab switch still goes
                    // ahead.
                    loadingDialog.dialogShow();
                } catch (Exception e) {
                    LogUtils.e(e + "");
                }
                // itemSelect runs 500 ms later while the dialog is showing, and the getData
                // callbacks dismiss it.
                UIUtils.postTaskDelay(() -> itemSelect(tab),500);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * Resets to page 0, sets state NORMAL and empties the adapter, so showData's NORMAL branch
     * appends a fresh first page. The tab's content description selects the status code: for
     * example, "全部" maps to "" and also shows the notice, while "进行中" maps to "y". If no label
     * matches, the list stays empty and no request is sent.
     */
    private void itemSelect(TabLayout.Tab tab){
        currPage = 0;
        state = STATE_NORMAL;
        mTaskAdapter.clearLongData();
        tvNotice.setVisibility(View.GONE);
        if (tab.getContentDescription().equals("全部")){
            tvNotice.setVisibility(View.VISIBLE);
            taskstate = "";
            getData("");
        }else if (tab.getContentDescription().equals("进行中")){
            taskstate = "y";
            getData("y");
        }else if (tab.getContentDescription().equals("待处理")){
            taskstate = "needreview";
            getData("needreview");
        }else if (tab.getContentDescription().equals("审核中")){
            taskstate = "n";
            getData("n");
        }else if (tab.getContentDescription().equals("未通过")){
            taskstate = "r";
            getData("r");
        }else if (tab.getContentDescription().equals("已停止")){
            taskstate = "s";
            getData("s");
        }else if (tab.getContentDescription().equals("已取消")){
            taskstate = "c";
            getData("c");
        }else if (tab.getContentDescription().equals("已完成")){
            taskstate = "f";
            getData("f");
        }else if (tab.getContentDescription().equals("已暂停")){
            taskstate = "p";
            getData("p");
        }
    }

    private void initToolbar() {
        mToolBar.setTitle("长期活动-已发布");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A refresh within 2 s of the previous one is rejected, and finishRefresh stops
                // the spinner because no request will finish it.
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefresh();
                    return;
                }
                // The adapter is cleared in showData once the refresh result arrives, so the current
                // list stays visible until then.
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefreshLoadMore();
                    return;
                }
                // If the response turns out to be "failback", tcm_listmore is not reassigned, so
                // this clear makes showData append nothing.
                tcm_listmore.clear();
                loadMoreData();
            }
        });

    }

    /**
     * The page is advanced before the request. For example, currPage goes from 0 to 1 to fetch
     * records 11–20 with pageSize 10, and getData rolls it back on an error or a "failback"
     * response.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        currPage++;
        getData(taskstate);
    }

    /**
     * A refresh uses its own request, which always asks for page 0 regardless of currPage.
     */
    private void refreshData() {
        state = STATE_REFREH;
        getRefreshData(taskstate);
    }

    /**
     * The parameter shadows the field, so each callback knows which filter its request was for.
     */
    private void getData(String taskstate) {
        TaskRequestInterface.requestLongTaskMe(taskstate, currPage, pageSize, new HzsResultCallback<String>() {
            @Override
            public void onError(String msg) {
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // For example, if a load-more from page 1 to 2 fails, currPage returns to 1 and
                // the next load-more asks for page 2 again. Only a load-more stops its indicator
                // here.
                if (state == STATE_MORE) {
                    currPage--;
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onSuccess(String info) {
                // A response for a filter that is no longer selected, because the tab changed
                // during the request, is dropped. Views are not touched and the dialog is not
                // dismissed, leaving both to the newer request's callback.
                if (!taskstate.equals(LongTaskManageActivity.this.taskstate)) {
                    return;
                }
                if (loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // A body containing "failback" is treated as no data. On a first load the list is
                // replaced by the empty view. On a load-more the page is rolled back and showData
                // only stops the load-more indicator.
                if (info.trim().contains("failback")) {
                    if (state == STATE_NORMAL) {
                        mRefreshLaout.setVisibility(View.GONE);
                        mytask_null.setVisibility(View.VISIBLE);
                    }
                    if (state == STATE_MORE) {
                        currPage--;
                    }
                } else {
                    mytask_null.setVisibility(View.GONE);
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    // A load-more page goes into tcm_listmore for appending, while a first load or
                    // a refresh replaces tcm_list.
                    if(state == STATE_MORE){
                        tcm_listmore = JsonUtils.parseList(info.trim(),  TaskCenterLong.class);;
                    } else if(state == STATE_REFREH){
                        tcm_list = JsonUtils.parseList(info.trim(),  TaskCenterLong.class);;
                    } else if(state == STATE_NORMAL){
                        tcm_list = JsonUtils.parseList(info.trim(),  TaskCenterLong.class);;
                    }
                }
                showData();
            }
        });

    }

    /**
     * Earlier loaded pages stay visible while this request runs, and they are replaced only once
     * it succeeds.
     */
    private void getRefreshData(String taskstate) {
        TaskRequestInterface.requestLongTaskMe(taskstate, 0, pageSize, new HzsResultCallback<String>() {
            @Override
            public void onError(String msg) {
                if (state == STATE_REFREH) {
                    mRefreshLaout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String info) {
                // After any successful refresh, the next load-more requests page 1, whatever page
                // had been reached before.
                currPage = 0;
                // On "failback" the empty view replaces the list, only the indicator matching the
                // current state is stopped, and showData is not called.
                if (info.trim().contains("failback")) {
                    mRefreshLaout.setVisibility(View.GONE);
                    mytask_null.setVisibility(View.VISIBLE);
                    if(state == STATE_REFREH){
                        mRefreshLaout.finishRefresh();
                    }
                    if(state == STATE_MORE){
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                } else {
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    mytask_null.setVisibility(View.GONE);
                    tcm_list = JsonUtils.parseList(info.trim(), TaskCenterLong.class);
                    showData();
                }

            }
        });
    }

    /**
     * Moves the parsed data into the adapter according to state and stops the matching refresh
     * indicator.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                // This appends without clearing, relying on the adapter having been emptied by
                // itemSelect or never filled before the first load.
                mTaskAdapter.addLongData(tcm_list);
                mTaskAdapter.notifyDataSetChanged();
                break;
            case STATE_REFREH:
                mTaskAdapter.clearLongData();
                mTaskAdapter.addLongData(tcm_list);
                mTaskAdapter.notifyDataSetChanged();
                mytask_list.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                if (tcm_listmore.size() != 0) {
                    // The new page is inserted at the current adapter size, which is the end of
                    // the list, and the view scrolls to the new end. An empty page leaves the list
                    // unchanged.
                    mTaskAdapter.addLongData(mTaskAdapter.getLongDatas().size(), tcm_listmore);
                    mytask_list.scrollToPosition(mTaskAdapter.getLongDatas().size());
                }
                // The indicator is stopped even when nothing was appended, so it never stays
                // spinning after a response.
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }

        // The listener is set again on every showData call, each time replacing the previous one.
        mTaskAdapter.setOnItemClickListener(new PushTaskManageAdapter.OnItemClickListener() {
                                                @Override
                                                public void onItemClick(View view, int position) {
                                                    // Rapid repeated taps are ignored, so the detail
                                                    // screen is not opened twice.
                                                    if (ClickUtil.isFastClick()) {
                                                        return;
                                                    }

                                                    LogUtils.d("mytask_list position:" + position );

                                                    // The position indexes the adapter's accumulated
                                                    // list, which spans all pages loaded so far.
                                                    TaskCenterLong taskById = mTaskAdapter.getLongDatas().get(position);
                                                    LogUtils.d("TaskCenterLong getMainId:" + taskById.getTaskCreatuser() + "   getMainCreat" + taskById.getTaskTitle());
                                                    Intent intent = new Intent(LongTaskManageActivity.this, MyPushTaskDetailActivity.class);
                                                    // The detail screen receives the task as a JSON
                                                    // string under "task", with "type" set to "long".
                                                    String taskstr = JsonUtils.toJson(taskById);
                                                    Bundle bundle = new Bundle();
                                                    bundle.putString("task", taskstr);
                                                    bundle.putString("type", "long");
                                                    intent.putExtras(bundle);
                                                    startActivity(intent);
                                                }
                                            }
        );
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the shared LoadingDialog instance obtained in onTabSelected and removes this
        // screen from AppManager's activity tracking.
        LoadingDialog.setInstanceNull();
        AppManager.getInstance().removeActivity(this);
    }


}
