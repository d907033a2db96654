/*
 * Shows the user's task answer records as a paged list, filtered by answer type through tabs. init
 * reads tasktype from the intent, sets up the toolbar, refresh layout and tabs, starts the first
 * load, and listens for a broadcast that drops a submitted task from the list. Every load goes
 * through getInfo, whose callbacks pass the reply to HandleSuccess or HandleError. The shared
 * state field tells those handlers whether the reply answers an initial or tab load, a
 * pull-to-refresh or a load-more. Requests are sent only when tasktype is "normal", and only an
 * initial or tab load creates the adapter that refresh and load-more later update.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.tabs.TabLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.FinishTaskManageAdapter;
import com.nk.milihui.Immersionbar.AppManager;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.view.SimpleDividerItemDecoration;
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

public class FinishTaskManageActivity extends BaseActivity {

    private final String TAG = FinishTaskManageActivity.class.getSimpleName() + " ";

    private LoadingDialog loadingDialog;
    /**
     * Latest list parsed by an initial, tab or refresh load; showAnswerData is always handed this
     * list.
     */
    private List<TaskCenterAnswer> tca_list;
    /**
     * Holds only the page parsed by a load-more reply; it is cleared before each load-more, so an
     * empty or failed reply appends nothing.
     */
    private List<TaskCenterAnswer> tca_list_more;
    private FinishTaskManageAdapter mAnswerSubmitReviewAdapter;

    /**
     * Page index sent with each request. Tab changes and refresh reset it to 0, and load-more
     * raises it by one. It is lowered again when that load fails or returns "failback", so it goes
     * 0 → 1 → back to 0 and the next load-more asks for page 1 again.
     */
    private int currPage;
    /**
     * Kind of request in flight; it is set before getInfo is called and read when the reply
     * arrives, so a reply that arrives after another request changed it is handled as the newer
     * kind.
     */
    private int state;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;

    private String answertype;
    private String tasktype;

    EnjoyshopToolBar mToolBar;
    TextView tvNotice;
    TabLayout tabLayout;
    RecyclerView mytask_list;
    MaterialRefreshLayout mRefreshLaout;
    LinearLayout llNoMessage;

    /**
     * Starts with an empty answer-type filter, page 0 and the initial-load state, matching the
     * first tab, "全部".
     */
    public FinishTaskManageActivity() {
        tasktype = "";
        tca_list = new ArrayList<>();
        tca_list_more = new ArrayList<>();
        state = STATE_NORMAL;
        currPage = 0;
        answertype = "";
        loadingDialog = null;
    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity_finished_task_manager;
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.toolbar);
        tvNotice = findViewById(R.id.tv_notice);
        tabLayout = findViewById(R.id.tb_order);
        mytask_list = findViewById(R.id.order_list);
        mRefreshLaout = findViewById(R.id.refresh);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    @Override
    public void init() {
        // The starting intent must carry extras with a "tasktype" string; with any value other
        // than "normal", no request is sent and the list stays empty.
        tasktype = getIntent().getExtras().getString("tasktype");
        tvNotice.setVisibility(View.GONE);
        initToolbar();
        AppManager.getInstance().addActivity(this);
        initRefreshLayout();
        initDateView();
        // First load, with state still STATE_NORMAL, so its reply builds the adapter.
        getInfo(answertype);
        // The receiver registered under this action name is unregistered in onDestroy.
        BroadcastManager.getInstance(this).register("unfinished_answer_submit", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The "String" extra holds the task id to drop; only the first entry with that id
                // is removed, and then the list is redrawn.
                String s = intent.getStringExtra("String");
                if ("normal".equals(tasktype)) {
                    List<TaskCenterAnswer> tasts = mAnswerSubmitReviewAdapter.getNormalAnswerDatas();
                    for (int i = 0; i < tasts.size(); i++) {
                        if (s.equals(tasts.get(i).getTaskId())) {
                            tasts.remove(i);
                            break;
                        }
                    }
                }
                mAnswerSubmitReviewAdapter.notifyDataSetChanged();

            }
        });
    }

    // 获取任务信息
    private void getInfo(String answertype) {
        if ("normal".equals(tasktype)) {
            // Sends an empty first argument, the current answer type, the page and the user name.
            // Each callback first dismisses the loading dialog, which is set only once a tab has
            // been selected.
            TaskRequestInterface.getNormalAnseweInfo("", answertype, currPage, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    HandleSuccess(s);
                }

                @Override
                public void onError(String ex) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    HandleError(ex);
                }
            });
        }
    }

    private void HandleError(String ex) {
        // Only refresh and load-more end the layout's pull states here. An error on the initial
        // load leaves the views unchanged, but builds the adapter over the still empty list, as a
        // "failback" reply does, since refresh and load-more work on it.
        if (state == STATE_NORMAL && mAnswerSubmitReviewAdapter == null) {
            showAnswerData(tca_list);
        }
        if (state == STATE_MORE) {
            currPage--;
            mRefreshLaout.finishRefreshLoadMore();
        }
        if (state == STATE_REFREH) {
            mRefreshLaout.finishRefresh();
        }
    }

    private void HandleSuccess(String s) {
        // Any reply containing "failback" anywhere counts as empty. On an initial or tab load, the
        // list is swapped for the no-message view. On refresh, the lists were cleared beforehand,
        // so the refresh step shows an empty list. On load-more, the page steps back and nothing
        // is appended, because tca_list_more is empty.
        if (s.trim().contains("failback")) {
            // 未获取到消息
            if (state == STATE_NORMAL) {
                mRefreshLaout.setVisibility(View.GONE);
                llNoMessage.setVisibility(View.VISIBLE);
            }
            if (state == STATE_MORE) {
                currPage--;
            }
        } else {
            // 获取到了数据
            llNoMessage.setVisibility(View.GONE);
            mRefreshLaout.setVisibility(View.VISIBLE);
            // 刷新数据
            if (state == STATE_MORE) {
                // A load-more page is parsed into its own list, so the list already shown is not
                // replaced.
                if ("normal".equals(tasktype)) {
                    // 列表数据转化为任务答案列表
                    tca_list_more = JsonUtils.parseList(s.trim(), TaskCenterAnswer.class);
                }
            } else if (state == STATE_REFREH) {
                if ("normal".equals(tasktype)) {
                    // 列表数据转化为任务答案列表
                    tca_list = JsonUtils.parseList(s.trim(), TaskCenterAnswer.class);
                }
            } else if (state == STATE_NORMAL) {
                if ("normal".equals(tasktype)) {
                    // 列表数据转化为任务答案列表
                    tca_list = JsonUtils.parseList(s.trim(), TaskCenterAnswer.class);
                }
            }
        }
        // 解析数据并显示
        showAnswerData(tca_list);
    }

    // 解析数据并显示
    private void showAnswerData(List<TaskCenterAnswer> data) {
        // In STATE_NORMAL, each call builds a fresh adapter over the given list and sets up the
        // RecyclerView. Refresh replaces the adapter's rows and scrolls to the top. Load-more
        // appends tca_list_more after the current rows and scrolls to the end.
        switch (state) {
            case STATE_NORMAL:
                // Only this branch creates the adapter, and the other states call into it.
                // itemSelect skips clearing it while it is still null.
                mAnswerSubmitReviewAdapter = new FinishTaskManageAdapter(data, tasktype, this, null, "normal");
                mytask_list.setAdapter(mAnswerSubmitReviewAdapter);
                mytask_list.setLayoutManager(new LinearLayoutManager(this));
                mytask_list.setItemAnimator(new DefaultItemAnimator());
                Drawable horiDivider = ContextCompat.getDrawable(this, R.drawable.divider_line_bottom);
                mytask_list.addItemDecoration(new SimpleDividerItemDecoration(this, horiDivider, 2));

                break;
            case STATE_REFREH:
                if ("normal".equals(tasktype)) {
                    // 清除数据
                    mAnswerSubmitReviewAdapter.clearNormalAnswerData();
                    mAnswerSubmitReviewAdapter.addNormalAnswerData(data);
                    mytask_list.scrollToPosition(0);
                }
                // Ends the pull animation whether or not tasktype matched.
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                if ("normal".equals(tasktype)) {
                    if (tca_list_more.size() != 0) {
                        // 追加加载到的数据
                        mAnswerSubmitReviewAdapter.addNormalAnswerData(mAnswerSubmitReviewAdapter.getNormalAnswerDatas().size(), tca_list_more);
                    }
                    // Scrolls to the index equal to the row count, the end of the list after the
                    // append.
                    mytask_list.scrollToPosition(mAnswerSubmitReviewAdapter.getNormalAnswerDatas().size());
                }
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    /*
    切换选项卡后重新获取数据
     */
    private void tabSelect() {
        // 获取任务信息
        getInfo(answertype);
    }

    // 初始化选项卡布局
    private void initDateView() {
        tabLayout.addTab(tabLayout.newTab().setText("全部"));
        tabLayout.addTab(tabLayout.newTab().setText("未通过"));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Shows a loading dialog and runs the tab change 500 ms later. The request
                // callbacks dismiss the dialog, and a failure to show it is only logged.
                loadingDialog = LoadingDialog.getInstance(FinishTaskManageActivity.this);
                try {
                    loadingDialog.dialogShow();
                } catch (Exception e) {
                    LogUtils.e(e + "");
                }
                UIUtils.postTaskDelay(() -> itemSelect(tab), 500);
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
     * Starts a fresh first page for the chosen tab. State goes back to initial load so the reply
     * rebuilds the adapter, and the answer-type code to send is then picked from the tab's content
     * description.
     */
    private void itemSelect(TabLayout.Tab tab) {// 界面刷新
        state = STATE_NORMAL;
        // With no adapter yet (the first load failed or has not answered) there is nothing to
        // clear, and the tab's load builds it.
        if ("normal".equals(tasktype) && mAnswerSubmitReviewAdapter != null) {
            mAnswerSubmitReviewAdapter.clearNormalAnswerData();//清除数据重新加载
        }
        currPage = 0;
        // Each matched label sets its own code; for example, "未通过" sends "4" and shows the notice
        // line, while the other labels hide it. Of these labels, initDateView adds tabs only for
        // "全部" and "未通过", and a label with no match sends nothing.
        if (tab.getContentDescription().equals("全部")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "";
            tabSelect();
        } else if (tab.getContentDescription().equals("待提交")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "0";
            tabSelect();
        } else if (tab.getContentDescription().equals("审核中")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "1";
            tabSelect();
        } else if (tab.getContentDescription().equals("未通过")) {
            tvNotice.setVisibility(View.VISIBLE);
            answertype = "4";
            tabSelect();
        } else if (tab.getContentDescription().equals("通过")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "5";
            tabSelect();
        } else if (tab.getContentDescription().equals("待仲裁")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "6";
            tabSelect();
        } else if (tab.getContentDescription().equals("仲裁失败")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "7";
            tabSelect();
        } else if (tab.getContentDescription().equals("仲裁成功")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "8";
            tabSelect();
        } else if (tab.getContentDescription().equals("已完结")) {
            tvNotice.setVisibility(View.GONE);
            answertype = "9";
            tabSelect();
        }

    }


    /**
     * 封装 下拉刷新和加载监听
     */
    private void initRefreshLayout() {
        // Enables the load-more gesture alongside pull-to-refresh.
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // 重复点击处理
                if (ClickUtil.isFastClick_2s()) {
                    // A second pull within the 2 s window only ends the animation and sends
                    // nothing.
                    mRefreshLaout.finishRefresh();
                    return;
                }
                // 刷新数据
                tca_list.clear();
                tca_list_more.clear();
                // Because both lists are cleared first, a "failback" reply leaves an empty list on
                // screen.
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // 重复点击处理
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefreshLoadMore();
                    return;
                }
                // 加载更多数据
                tca_list_more.clear();
                loadMoreData();

            }
        });
    }

    /**
     * 下拉刷新，加载数据
     */
    private void refreshData() {
        // Refresh restarts at page 0 under the current tab's answer type.
        state = STATE_REFREH;
        currPage = 0;
        getInfo(answertype);
    }

    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        state = STATE_MORE;
        // Moves to the next page, which is kept only if the reply carries data.
        currPage++;
        getInfo(answertype);
    }

    /**
     * function:设置自定义ToolBar标题
     */
    private void initToolbar() {
        // The title is set only for the "normal" task type.
        if ("normal".equals(tasktype)) {
            mToolBar.setTitle("参与记录");
        }
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    /**
     * 沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar, colours the status and navigation bars, and uses
        // dark status bar text.
        ImmersionBar.with(this).titleBar(R.id.toolbar).statusBarColor(R.color.colorPrimary).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //移除对话框
        LoadingDialog.setInstanceNull();
        AppManager.getInstance().removeActivity(this);
        // Pairs with the registration in init, so the receiver stops touching this screen's
        // adapter once the screen is destroyed.
        BroadcastManager.getInstance(this).unregister("unfinished_answer_submit");
    }
}
