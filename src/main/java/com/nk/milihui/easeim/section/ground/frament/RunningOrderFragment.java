/*
 * Lists a ground's open tasks page by page for the fragment's type, with pull to refresh and load
 * more. currPage is the shared state: refresh resets it to 0, and load more raises it before the
 * request. A failed or refused page puts it back, so the next load more asks for the same page
 * again.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GroundTaskAdapter;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundTask;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The ground's tasks waiting for a taker (state "6"): errands ("g") for 跑腿接单, the station's
 * deliveries ("e") for 驿站所有接单. A row is taken through GroundTaskAdapter's "ground" mode.
 */
public class RunningOrderFragment extends BaseFragment {
    /**
     * Serves both as the toolbar title and as the value that picks the task type in
     * requestGroundTask.
     */
    private final String type;
    private final GroundBean mGroundBean;
    private EnjoyshopToolBar mToolBar;
    private MaterialRefreshLayout mRefreshLaout;
    private RecyclerView mRecyclerviewWares;
    private LinearLayout llNoMessage;
    private GroundTaskAdapter mGroundTaskAdapter;
    /**
     * Zero-based page index sent with each request.
     */
    private int currPage = 0;
    private final int pageSize = 20;

    public RunningOrderFragment(String type, GroundBean mGroundBean) {
        this.type = type;
        this.mGroundBean = mGroundBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_running_order;
    }

    @Override
    public void initView() {
        mToolBar = findViewById(R.id.mToolBar);
        mRefreshLaout = findViewById(R.id.mRefreshLaout);
        mRecyclerviewWares = findViewById(R.id.mRecyclerviewWares);
        llNoMessage = findViewById(R.id.ll_NoMessage);
        // The layout's tag row is not used on this screen.
        findViewById(R.id.mSingleTagFlowLayout).setVisibility(View.GONE);
    }

    @Override
    public void init() {
        mToolBar.setTitle(type);
        // Starts empty; rows arrive from the first requestGroundTask at the end of init.
        mGroundTaskAdapter = new GroundTaskAdapter("ground", new ArrayList<>(), mGroundBean, getActivity());
        mRecyclerviewWares.setAdapter(mGroundTaskAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currPage = 0;
                requestGroundTask();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                currPage++;
                requestGroundTask();
            }
        });
        requestGroundTask();
    }

    private void requestGroundTask() {
        // Only the exact title "驿站所有接单" asks for "e"; any other title, including 跑腿接单, asks for
        // "g".
        String taskType = "驿站所有接单".equals(type) ? "e" : "g";
        TaskRequestInterface.GroundTaskGet("6", EnjoyshopApplication.getUsername2(), taskType, mGroundBean.getGroundId(), currPage, pageSize, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                mRefreshLaout.finishRefresh();
                mRefreshLaout.finishRefreshLoadMore();
                // A first page clears the old rows before anything is added, even when the answer
                // contains "failback", so such a refresh leaves an empty list.
                if (currPage == 0) mGroundTaskAdapter.clearData();
                if (!result.trim().contains("failback")) {
                    List<GroundTask> list = JsonUtils.parseList(result.trim(), GroundTask.class);
                    // New rows go after the ones already shown, so load more extends the list.
                    mGroundTaskAdapter.addData(mGroundTaskAdapter.getDatas().size(), list);
                } else if (currPage > 0) {
                    // For example, on page 1 load more asks for page 2, and a "failback" answer
                    // sets currPage back to 1.
                    currPage--;
                }
                // The empty view is switched from the adapter's count, not from this answer, so an
                // empty later page keeps the earlier rows on screen.
                boolean empty = mGroundTaskAdapter.getItemCount() == 0;
                llNoMessage.setVisibility(empty ? View.VISIBLE : View.GONE);
                mRecyclerviewWares.setVisibility(empty ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onError(String errorMsg) {
                mRefreshLaout.finishRefresh();
                mRefreshLaout.finishRefreshLoadMore();
                // On failure the list and empty view are left as they were; only the spinners stop
                // and the page is rolled back.
                if (currPage > 0) currPage--;
            }
        });
    }

    @Override
    public void lazyInit() {
    }
}
