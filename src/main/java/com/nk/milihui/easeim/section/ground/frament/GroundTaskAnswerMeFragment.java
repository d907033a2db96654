/*
 * A fragment that shows a paged list of ground task answers for the GroundBean passed in, filtered
 * by a delivery status code. A tag list picks the status, pull-to-refresh reloads page 0 and
 * load-more fetches the next page. All of these go through requestGroundTaskAnswer. The shared
 * state field records why a request was sent, so the async callback and showData know whether to
 * replace the adapter's rows or append to them. currPage and answerstate are also shared between
 * the triggers and the callback.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nk.milihui.HAdapter.GroundTaskAnswerMeAdapter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundTaskAnswer;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;
import com.gyf.immersionbar.ImmersionBar;

public class GroundTaskAnswerMeFragment extends BaseFragment {
    private final String TAG="GroundTaskAnswerMeFragment ";

    /**
     * The three state values are set before each request and read in its callback to choose how
     * results are merged into the adapter.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    /**
     * Zero-based page index sent with every request. Load-more increments it; an error or a
     * "failback" reply during load-more decrements it again, so the same page is retried next
     * time.
     */
    private int currPage = 0;
    private final int pageSize = 20;

    MaterialRefreshLayout mRefreshLaout;
    RecyclerView mRecyclerviewWares;
    TagFlowLayout mSingleTagFlowLayout;
    FloatingActionButton mFloatingActionButton;
    EnjoyshopToolBar mToolBar;

    /**
     * tcl_list holds the rows of a first-page load (normal or refresh). tcl_list_more holds only
     * the most recent extra page, which showData appends.
     */
    private List<GroundTaskAnswer> tcl_list = new ArrayList<>();
    private List<GroundTaskAnswer> tcl_list_more = new ArrayList<>();

    private GroundTaskAnswerMeAdapter mGroundTaskAdapter;
    private StringTagAdapter mStringTagAdapter;

    private boolean iscreatAdapter = false;

    /**
     * 上一次加载更多的时间
     */
    private long exitTime = 0;
    private String type = "";
    private GroundBean mGroundBean=null;

    /**
     * mGroundBean must not be null, because every request reads getGroundId() from it.
     */
    public GroundTaskAnswerMeFragment(String type, GroundBean mGroundBean) {
        this.type=type;
        this.mGroundBean=mGroundBean;
    }

    /**
     * Display order of the status tags. Each label is matched by string in itemSelect to pick a
     * numeric status code.
     */
    private final List<String> first_catlist = Arrays.asList("待配送", "配送中", "已完成", "已取消");

    @Override
    public int getLayoutId() {
        return R.layout.ground_task_answer_me_fragment;
    }

    /**
     * init dereferences these views, so they must be looked up before init runs.
     */
    @Override
    public void initView() {
        super.initView();
        // toolbar
        mToolBar = findViewById(R.id.tool_bar_ground_task);

        // 标签
        mSingleTagFlowLayout = findViewById(R.id.single_flowlayout_ground_task);

        mRefreshLaout = findViewById(R.id.refresh_outer_ground_task);
        mRecyclerviewWares = findViewById(R.id.recyclerview_wares_ground_task);
        mFloatingActionButton = findViewById(R.id.fab_more_ground_task);
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void init() {
        super.init();

        ImmersionBar.with(this)
                .statusBarView(R.id.viewStatusBarFillGroundTask)  //解决状态栏和布局重叠问题
                .statusBarColor(R.color.status_ground_bar)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.status_ground_bar)
                .init();

        // 标签
        mStringTagAdapter = new StringTagAdapter(getActivity(), first_catlist);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);

        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());

        // The adapter starts over tcl_list; later loads go through clearData and addData rather
        // than this list reference.
        mGroundTaskAdapter = new GroundTaskAnswerMeAdapter(tcl_list , mGroundBean,getActivity());
        mRecyclerviewWares.setAdapter(mGroundTaskAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
        iscreatAdapter=true;

        initToolbar();
        initFloatingButton();
        initRefreshLayout();

        // The first load uses the default answerstate "1", which itemSelect pairs with the first
        // tag label.
        requestGroundTaskAnswer(answerstate);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // LoadingDialog is obtained through a static getInstance, so its shared instance is reset
        // when this fragment is destroyed.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Joins the selected labels with '#' and then drops the trailing separator. For example,
     * ["a","b"] builds "a#b#" and returns "a#b". A single selection returns the label itself,
     * which is what itemSelect compares; an empty list returns "".
     */
    private String getRightsStr(List<String> strs) {
        if (strs.size() == 0) {
            return "";
        }
        String str = "";
        for (String temp : strs) {
            str += temp + "#";
        }
        if (!"".equals(str)) {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {
        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(final List<String> checkedList) {
            // The dialog is shown before the delayed itemSelect call. Any exception from showing
            // it is only logged, so the selection still proceeds.
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                LogUtils.e("" + e);
            }
            // itemSelect runs 500 ms later. Either the request callback or its no-match branch
            // dismisses the dialog.
            UIUtils.postTaskDelay(() -> itemSelect(checkedList), 500);
        }
    }

    private String goodsFirstcategory = "";
    /**
     * Resets paging and the displayed rows, then maps the selected label to a status code. The
     * code is stored in answerstate so that later refresh and load-more calls reuse it.
     */
    private void itemSelect(List<String> checkedList) {
        goodsFirstcategory = getRightsStr(checkedList);

        // Page 0 in STATE_NORMAL makes showData replace the rows rather than append them.
        currPage = 0;
        state = STATE_NORMAL;
        tcl_list.clear();
        mGroundTaskAdapter.clearData();
        mGroundTaskAdapter.notifyDataSetChanged();

        if ("待配送".equals(goodsFirstcategory)) {
            answerstate="1";
            requestGroundTaskAnswer("1");
        }
        else if ("配送中".equals(goodsFirstcategory)) {
            answerstate="2";
            requestGroundTaskAnswer("2");
        }
        else if ("已取消".equals(goodsFirstcategory)) {
            answerstate="3";
            requestGroundTaskAnswer("3");
        }
        else if ("已完成".equals(goodsFirstcategory)) {
            answerstate="4";
            requestGroundTaskAnswer("4");
        }
        else if ("已评价".equals(goodsFirstcategory)) {
            answerstate="5";
            requestGroundTaskAnswer("5");
        }
        else if ("待接单".equals(goodsFirstcategory)) {
            answerstate="6";
            requestGroundTaskAnswer("6");
        }
        else if ("已拒绝".equals(goodsFirstcategory)) {
            answerstate="7";
            requestGroundTaskAnswer("7");
        }
        else if ("已送达".equals(goodsFirstcategory)) {
            answerstate="8";
            requestGroundTaskAnswer("8");
        }
        else if ("已申请退款".equals(goodsFirstcategory)) {
            answerstate="9";
            requestGroundTaskAnswer("9");
        }
        else if ("已退款".equals(goodsFirstcategory)) {
            answerstate="10";
            requestGroundTaskAnswer("10");
        }
        else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("社区跑腿");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    private void initFloatingButton() {
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                // ClickUtil.isFastClick filters rapid repeat taps; nothing else happens on a
                // click.
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });
    }

    /**
     * The current status code sent with every request. It defaults to "1" and is changed only by
     * itemSelect.
     */
    private String answerstate = "1";

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // A refresh reloads from page 0 with the current status. showData then replaces
                // the rows and scrolls to the top.
                state = STATE_REFREH;
                if (tcl_list.size() != 0) {
                    tcl_list.clear();
                }
                currPage = 0;
                requestGroundTaskAnswer(answerstate);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // 3秒内只加载一次更多
                if ((System.currentTimeMillis() - exitTime) > 3000) {
                    loadMoreData();
                    exitTime = System.currentTimeMillis();
                }
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * tcl_list_more is cleared first so that a failed or "failback" reply appends nothing in
     * showData.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        tcl_list_more.clear();
        currPage++;
        requestGroundTaskAnswer(answerstate);
    }

    private LoadingDialog loadingDialog = null;
    private boolean isServerNone=false;
    /**
     * Sends the status code, ground id, currPage and a page size of 20. The callback reads the
     * state field as it is when the reply arrives.
     */
    private void requestGroundTaskAnswer(String answerState) {
        TaskRequestInterface.GroundTaskAnswerGetMe(answerState, mGroundBean.getGroundId(), currPage, pageSize, new HzsResultCallback<String>()
        {
            @Override
            public void onError(String err) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Rolling back the increment from loadMoreData keeps currPage pointing at the last
                // page actually loaded.
                if (state == STATE_MORE) {
                    currPage--;
                } else if (state == STATE_REFREH) {
                    mRefreshLaout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(String data) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A reply body containing "failback" is treated as failure: the lists are left as
                // they are. During load-more the page increment is also undone. showData runs in
                // both cases, so the refresh and load-more spinners still finish.
                if (!data.trim().contains("failback")) {
                    if (state == STATE_MORE) {
                        tcl_list_more = JsonUtils.parseList(data.trim(), GroundTaskAnswer.class);
                        // A reply with fewer than 10 items sets isServerNone.
                        if (tcl_list_more.size() < 10) {
                            isServerNone = true;
                        }
                    } else if (state == STATE_REFREH) {
                        tcl_list = JsonUtils.parseList(data.trim(), GroundTaskAnswer.class);
                        if (tcl_list.size() < 10) {
                            isServerNone = true;
                        }
                    } else if (state == STATE_NORMAL) {
                        tcl_list = JsonUtils.parseList(data.trim(), GroundTaskAnswer.class);
                        if (tcl_list.size() < 10) {
                            isServerNone = true;
                        }
                    }
                } else if (state == STATE_MORE) {
                    currPage--;
                }
                showData();
            }
        });
    }

    /**
     * NORMAL and REFRESH replace all rows with tcl_list; REFRESH also scrolls to the top and ends
     * the pull spinner. MORE appends tcl_list_more after the existing rows, scrolls to the end and
     * ends the load-more spinner.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                mGroundTaskAdapter.clearData();
                mGroundTaskAdapter.addData(tcl_list);
                break;
            case STATE_REFREH:
                mGroundTaskAdapter.clearData();
                mGroundTaskAdapter.addData(tcl_list);
                mRecyclerviewWares.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                if (tcl_list_more.size() != 0) {
                    // Inserting at the current size appends the page. For example, with 20 rows
                    // the new items start at index 20.
                    mGroundTaskAdapter.addData(mGroundTaskAdapter.getDatas().size(), tcl_list_more);
                }
                mRecyclerviewWares.scrollToPosition(mGroundTaskAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }
}
