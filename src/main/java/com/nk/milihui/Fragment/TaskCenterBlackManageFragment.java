/*
 * Shows the current user's task-center blacklist in a RecyclerView and fetches more pages when the
 * list asks for them. init builds the adapter and requests page 0. onMoreLoad is throttled and
 * advances currPage through loadMoreData. Each server answer passes through the callback into the
 * lists and then into showData, which picks the adapter update by state. state, currPage and both
 * lists are shared by these calls, and the page counter is rolled back on an empty or failed
 * further page.
 */
package com.nk.milihui.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.TaskCenterBlackListManageAdapter;
import com.nk.milihui.HBean.TaskCenterBlackList;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * Lists the user's task-center blacklist from the server, page by page with 20 items per request;
 * type (kept in the arguments) is passed straight to the adapter.
 */
public class TaskCenterBlackManageFragment
        extends BaseFragment
        implements RecyclerV.OnMoreLoadListener {
    private final String TAG = "GroundShopBlackManageFragment ";
    private String type;
    TagFlowLayout mSingleTagFlowLayout;
    RecyclerView mRecyclerviewWares;
    LinearLayout llNoMessage;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;  //刷新
    private static final int STATE_MORE = 2;    //加载
    private int state = STATE_NORMAL;
    /**
     * Page index starts at 0 and grows one step per loadMoreData call; it steps back when that page
     * fails or answers "failback", so the next load asks for it again.
     */
    private int currPage = 0;
    private final int pageSize = 20;
    private TaskCenterBlackListManageAdapter taskCenterBlackListManageAdapter;
    private List<TaskCenterBlackList> tcl_list = new ArrayList<>();
    /**
     * Holds only the rows of the latest further page. loadMoreData empties it before each request,
     * so an empty or failed page appends nothing.
     */
    private List<TaskCenterBlackList> tcl_list_more = new ArrayList<>();
    private boolean iscreatAdapter = false;
    /**
     * Time in milliseconds of the last accepted load-more call, used by onMoreLoad's 3000 ms
     * throttle. Its start value of 0 lets the first call through.
     */
    private long exitTime = 0;
    /**
     * Set once any response holds fewer than 10 rows, and nothing in this class resets it.
     */
    private boolean isServerNone = false;

    /**
     * Copies type into the arguments Bundle because init reads it back from there, not from the
     * field.
     */
    public TaskCenterBlackManageFragment(String type) {
        super();
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    /**
     * Leaves the arguments unset, so they must be supplied before init calls getArguments().
     */
    public TaskCenterBlackManageFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.general_recycersearch_layout;
    }

    @Override
    public void init() {
        super.init();
        type = getArguments().getString("type");
        ImmersionBar.with(this).titleBar(R.id.barView).statusBarColor(R.color.white_text).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white_text).init();
        //取消热门标签
        mSingleTagFlowLayout.setVisibility(View.GONE);
        // The adapter starts with the empty field list. Later responses assign a new list to
        // tcl_list rather than filling this one, and showData hands it over with addData.
        taskCenterBlackListManageAdapter = new TaskCenterBlackListManageAdapter(type, tcl_list, getActivity());
        mRecyclerviewWares.setAdapter(taskCenterBlackListManageAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
        iscreatAdapter = true;
        // The first request asks for page 0 in STATE_NORMAL, so its rows replace whatever the
        // adapter holds.
        requestTaskCenterBlackList();
    }

    // 加载更多数据
    private void loadMoreData() {
        // state is set only here, so after the first further page every later response is treated
        // as a further page.
        state = STATE_MORE;
        tcl_list_more.clear();
        // Example: after page 0 this asks for page 1. If page 1 fails or returns "failback", the
        // callback sets currPage back to 0, so the next call asks for page 1 again.
        currPage += 1;
        requestTaskCenterBlackList();
    }

    private void requestTaskCenterBlackList() {
        TaskRequestInterface.TaskCenterBlackListGetMe(EnjoyshopApplication.getUsername2(), currPage, pageSize, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                // A body containing "failback" means no rows came back. Only the empty view is
                // toggled (and a further page steps back), and the lists keep their previous
                // contents.
                if (data.trim().contains("failback")) {
                    if (state == STATE_MORE) {
                        currPage -= 1;
                    }
                    if (tcl_list.size() == 0) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        mRecyclerviewWares.setVisibility(View.GONE);
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                        mRecyclerviewWares.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A further page is parsed into tcl_list_more, while a first or refreshed page
                    // replaces tcl_list. In each branch, fewer than 10 rows sets isServerNone.
                    if (state == STATE_MORE) {
                        tcl_list_more = JsonUtils.parseList(data.trim(), TaskCenterBlackList.class);
                        if (tcl_list_more.size() < 10) {
                            isServerNone = true;
                        }
                    } else if (state == STATE_REFREH) {
                        tcl_list = JsonUtils.parseList(data.trim(), TaskCenterBlackList.class);
                        if (tcl_list.size() < 10) {
                            isServerNone = true;
                        }
                    } else if (state == STATE_NORMAL) {
                        tcl_list = JsonUtils.parseList(data.trim(), TaskCenterBlackList.class);
                        if (tcl_list.size() < 10) {
                            isServerNone = true;
                        }
                    }
                }
                // Also runs after "failback". In STATE_NORMAL the adapter is refilled with the
                // previous tcl_list, and in STATE_MORE the emptied tcl_list_more adds nothing.
                showData();
            }

            @Override
            public void onError(String msg) {
                // A failed request leaves the views and lists as they were. Only a further page's
                // index is stepped back so that page can be retried.
                if (state == STATE_MORE) {
                    currPage -= 1;
                }
            }
        });
    }

    // 处理显示数据
    private void showData() {

        // STATE_REFREH has no case here, so a refreshed response changes tcl_list without touching
        // the adapter.
        switch (state) {

            case STATE_NORMAL:
                taskCenterBlackListManageAdapter.clearData();
                taskCenterBlackListManageAdapter.addData(tcl_list);
                break;
            case STATE_MORE:
                if (tcl_list_more.size() != 0) {
                    // Appends at the current item count, after the last row: with 20 rows shown,
                    // the new page starts at position 20.
                    taskCenterBlackListManageAdapter.addData(taskCenterBlackListManageAdapter.getDatas().size(), tcl_list_more);
                }
                mRecyclerviewWares.scrollToPosition(taskCenterBlackListManageAdapter.getDatas().size());

                break;

        }
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void initView() {
        super.initView();
        mSingleTagFlowLayout = findViewById(R.id.id_flowlayout);
        mRecyclerviewWares = findViewById(R.id.recycler_view);
        llNoMessage = findViewById(R.id.llNoMessage1);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onMoreLoad() {
        // Drops calls within 3000 ms of the last accepted one. With a load at t = 10000 ms, a call
        // at 12000 is ignored and one at 13500 loads the next page.
        if (System.currentTimeMillis() - exitTime > 3000) {
            loadMoreData();
            exitTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


}
