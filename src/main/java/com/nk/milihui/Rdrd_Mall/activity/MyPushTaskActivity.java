/*
 * Lists the activities the user has published under an in-progress tab and an all tab, with
 * pull-to-refresh, paged load-more and a tap that opens a detail screen. Tab changes and load-more
 * go through getData, which pages with currPage and pageSize. Pull-down goes through
 * getRefreshData, which fetches the first 20 rows and then realigns currPage. Both callbacks store
 * the parsed rows in tcm_list or tcm_listmore and call showData, which reads the shared state
 * field to decide whether to replace or append. taskstate holds the selected tab's filter and must
 * change before each getData so that stale replies can be recognised.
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
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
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

/**
 * 已发布活动
 */
public class MyPushTaskActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "MyPushTaskActivity ";
    private EnjoyshopToolBar mToolBar;
    private MaterialRefreshLayout mRefreshLaout;
    private TextView tvNotice;
    private LinearLayout llNoMessage;
    private RecyclerView mytask_list;

    /**
     * Set before each request to tell the callbacks and showData whether the reply is a new first
     * page (STATE_NORMAL), a refresh (STATE_REFREH) or an appended page (STATE_MORE).
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Zero-based page for getData. loadMoreData raises it, and a failed or "failback" load-more
     * lowers it back.
     */
    private int currPage = 0;
    private final int pageSize = 10;
    private PushTaskManageAdapter mTaskAdapter;
    /**
     * Status code of the selected tab. Its default "y" matches the first tab added in
     * initDateView, so the first request and the visible tab agree.
     */
    private String taskstate = "y";// "y":进行中；"n":审核中；"r":未通过；"c":已取消;"f":已完成；
    /**
     * tcm_list holds the latest first-page or refresh rows; tcm_listmore holds only the rows of
     * the last extra page.
     */
    private List<TaskCenterMain> tcm_list = new ArrayList<TaskCenterMain>();
    private List<TaskCenterMain> tcm_listmore = new ArrayList<TaskCenterMain>();
    private LoadingDialog loadingDialog = null;

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this)
                .statusBarView(R.id.header)
                .keyboardEnable(false)
                .statusBarColor(R.color.tab_bg)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.tab_bg)
                .init();
        // Views are looked up before initRefreshLayout and the adapter setup, which use them. The
        // adapter is attached before getData because showData works through mTaskAdapter.
        mToolBar = findViewById(R.id.id_toolbar);
        tvNotice = findViewById(R.id.taskre_notice);
        mRefreshLaout = findViewById(R.id.mytask_refresh);
        mytask_list = findViewById(R.id.mytask_list);
        llNoMessage = findViewById(R.id.ll_intent_loser);
        initRefreshLayout();
        initDateView();
        mTaskAdapter = new PushTaskManageAdapter("normal", tcm_list, this);
        mytask_list.setAdapter(mTaskAdapter);
        mytask_list.setLayoutManager(new LinearLayoutManager(this));
        mytask_list.setItemAnimator(new DefaultItemAnimator());
        initToolbar();
        getData(taskstate);

        // Removes the "clipboard_listen" entry from BroadcastManager when this screen opens.
        BroadcastManager.getInstance(this).unregister("clipboard_listen");

    }

    private void getData(String taskstate) {

        TaskRequestInterface.requestNormalTaskMe(taskstate, currPage, pageSize, new HzsResultCallback<String>() {
            @Override
            public void onError(String errmsg) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A failed load-more returns currPage to the page already shown, e.g. 3 back to 2,
                // and closes the spinner. Other failures only close the dialog.
                if (state == STATE_MORE) {
                        currPage--;
                        mRefreshLaout.finishRefreshLoadMore();
                }

            }

            @Override
            public void onSuccess(String result) {
                // The filter is captured per request, so a reply for a tab the user has since left
                // is dropped. For example, a "y" reply arriving after a switch to "" (全部) does
                // nothing, and the dialog is left for the newer request to close.
                if (!taskstate.equals(MyPushTaskActivity.this.taskstate)) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A "failback" body means no rows. On a new first page the list gives way to the
                // empty view; on load-more the page counter is rolled back.
                if (result.trim().contains("failback")) {
                    if (state == STATE_NORMAL) {
                        mRefreshLaout.setVisibility(View.GONE);
                        llNoMessage.setVisibility(View.VISIBLE);
                    }
                    if (state == STATE_MORE) {
                        currPage--;
                    }
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    if (state == STATE_MORE) {
                        tcm_listmore = JsonUtils.parseList(result.trim(), TaskCenterMain.class);
                    } else if (state == STATE_REFREH) {
                        tcm_list = JsonUtils.parseList(result.trim(), TaskCenterMain.class);
                    } else if (state == STATE_NORMAL) {
                        tcm_list = JsonUtils.parseList(result.trim(), TaskCenterMain.class);
                    }
                }
                // showData runs on both branches, which in append mode also closes the load-more
                // spinner.
                showData();
            }
        });
    }

    /**
     * Refresh asks for page 0 with 20 rows whatever currPage is, so it reloads the top of the list
     * however far the user has paged.
     */
    private void getRefreshData(String taskstate) {

        TaskRequestInterface.requestNormalTaskMe(taskstate, 0, 20, new HzsResultCallback<String>() {
            @Override
            public void onError(String errmsg) {
                ToastUtils.showSafeToast(MyPushTaskActivity.this, "网络异常");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (state == STATE_REFREH) {
                    mRefreshLaout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String result) {
                // The success toast appears for every server reply, including a "failback" one.
                ToastUtils.showSafeToast(MyPushTaskActivity.this, "刷新成功");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (result.trim().contains("failback")) {
                    mRefreshLaout.setVisibility(View.GONE);
                    llNoMessage.setVisibility(View.VISIBLE);
                    if (state == STATE_REFREH) {
                        mRefreshLaout.finishRefresh();
                    }
                    if (state == STATE_MORE) {
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                } else {
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    llNoMessage.setVisibility(View.GONE);
                    tcm_list = JsonUtils.parseList(result.trim(), TaskCenterMain.class);
                    // 20 rows cover pages 0 and 1 of getData's page size, so load-more continues at page 2.
                    currPage = 20 / pageSize - 1;
                    showData();
                }

            }
        });
    }

    private void initDateView() {
        // Only two tabs are added, and the first one, 进行中, is the one taskstate starts on. The
        // listener is attached after both are added, so adding them triggers no itemSelect.
        TabLayout tabLayout = findViewById(R.id.tab_layout);
        tabLayout.addTab(tabLayout.newTab().setText("进行中"));
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The loading dialog opened here is closed by the callback of the request that
                // itemSelect starts 500 ms later. A failure to show it is only logged.
                loadingDialog = LoadingDialog.getInstance(MyPushTaskActivity.this);
                try {
                    loadingDialog.dialogShow();
                } catch (Exception e) {
                    LogUtils.e("" + e);
                }
                UIUtils.postTaskDelay(() -> {
                    itemSelect(tab);

                }, 500);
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
     * Starts a new first page for the picked tab: it resets paging and state, empties the adapter
     * and hides the notice. It then maps the tab's description to a status code and stores it in
     * taskstate before getData, since the stale-reply check in onSuccess compares against that
     * field.
     */
    private void itemSelect(TabLayout.Tab tab) {
        currPage = 0;
        state = STATE_NORMAL;
        mTaskAdapter.clearData();
        tvNotice.setVisibility(View.GONE);
        if (tab.getContentDescription().equals("全部")) {//全部
            // The notice text is shown only for the 全部 tab.
            tvNotice.setVisibility(View.VISIBLE);
            taskstate = "";
            getData("");
        } else if (tab.getContentDescription().equals("进行中")) {
            taskstate = "y";
            getData("y");
        } else if (tab.getContentDescription().equals("待处理")) {
            taskstate = "needreview";
            getData("needreview");
        } else if (tab.getContentDescription().equals("审核中")) {
            taskstate = "n";
            getData("n");
        } else if (tab.getContentDescription().equals("未通过")) {
            taskstate = "r";
            getData("r");
        } else if (tab.getContentDescription().equals("已停止")) {
            taskstate = "s";
            getData("s");
        } else if (tab.getContentDescription().equals("已取消")) {
            taskstate = "c";
            getData("c");
        } else if (tab.getContentDescription().equals("已完成")) {
            taskstate = "f";
            getData("f");
        } else if (tab.getContentDescription().equals("已暂停")) {
            taskstate = "p";
            getData("p");
        }
    }

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull within the two-second click window is ignored and the spinner is closed
                // at once, so no duplicate request starts.
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefresh();
                } else {
                    // The rows are replaced in showData once the refresh response arrives, so the
                    // current list stays visible until then.
                    refreshData();
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefreshLoadMore();
                } else {
                    // Emptied first, so a "failback" reply, which leaves it unset, makes showData
                    // append nothing.
                    tcm_listmore.clear();
                    loadMoreData();
                }
            }
        });
    }

    private void loadMoreData() {
        state = STATE_MORE;
        currPage = currPage + 1;
        getData(taskstate);
    }

    /**
     * currPage is not changed here. getRefreshData sets it only once rows arrive, so a failed
     * refresh keeps the old paging.
     */
    private void refreshData() {
        state = STATE_REFREH;
        getRefreshData(taskstate);
    }

    private void initToolbar() {
        mToolBar.setTitle("已发布活动");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * 处理数据
     */
    private void showData() {
        // STATE_NORMAL only appends, because itemSelect has already emptied the adapter.
        // STATE_REFREH clears first and returns to the top. STATE_MORE adds the new rows at the
        // current end, e.g. 10 rows shown plus 10 new ones inserted at index 10.
        switch (state) {
            case STATE_NORMAL:
                mTaskAdapter.addData(tcm_list);
                mTaskAdapter.notifyDataSetChanged();
                break;
            case STATE_REFREH:
                mTaskAdapter.clearData();
                mTaskAdapter.addData(tcm_list);
                mTaskAdapter.notifyDataSetChanged();
                mytask_list.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                if (tcm_listmore.size() != 0) {
                    mTaskAdapter.addData(mTaskAdapter.getDatas().size(), tcm_listmore);
                    mytask_list.scrollToPosition(mTaskAdapter.getDatas().size());
                }
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
        // The listener is registered again on every showData call. A tap that passes the
        // fast-click check serialises the tapped row to JSON and passes it as "task", with "type"
        // set to "normal", to MyPushTaskDetailActivity.
        mTaskAdapter.setOnItemClickListener(new PushTaskManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                } else {
                    TaskCenterMain taskCenterMain = mTaskAdapter.getDatas().get(position);
                    Intent intent = new Intent(MyPushTaskActivity.this, MyPushTaskDetailActivity.class);
                    String json = JsonUtils.toJson(taskCenterMain);
                    Bundle bundle = new Bundle();
                    bundle.putString("task", json);
                    bundle.putString("type", "normal");
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the LoadingDialog singleton that the tab listener created with this activity.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publishedtasks;
    }
}
