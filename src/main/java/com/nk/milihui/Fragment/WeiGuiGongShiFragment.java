/*
 * Shows a paged blacklist, fetched with BlackListGet under a fixed first argument, twenty per
 * page, on a violation-notice screen with an immersive toolbar. init sets up the adapter, toolbar
 * and refresh listeners and then loads page 0 in STATE_NORMAL. Pull-to-refresh restarts at page 0
 * in STATE_REFREH, and load-more raises currPage in STATE_MORE. All three go through
 * requestBlackList, whose success callback stores the parsed page and hands off to showData, which
 * replaces or appends depending on state. A failed load-more steps currPage back.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.nk.milihui.HAdapter.WeiGuiGongShiShowAdapter;
import com.nk.milihui.HBean.BlackList;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class WeiGuiGongShiFragment extends BaseFragment {

    EnjoyshopToolBar mToolBar;
    TagFlowLayout mSingleTagFlowLayout;
    MaterialRefreshLayout mRefreshLaout;
    RecyclerView mRecyclerviewWares;
    LinearLayout llNoMessage;

    private WeiGuiGongShiShowAdapter weiGuiGongShiShowAdapter;
    private final String TAG = "GroundShopBlackManageFragment ";

    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * The action that issued the latest request; requestBlackList and showData branch on it.
     */
    private int state = STATE_NORMAL;
    /**
     * Zero-based page index; load-more raises it before requesting, and any load-more failure
     * lowers it again.
     */
    private int currPage = 0;
    private final int pageSize = 20;

    private List<BlackList> tcl_list = new ArrayList<>();
    /**
     * The page fetched by the latest load-more; it is cleared first, so a failed request appends
     * nothing.
     */
    private List<BlackList> tcl_list_more = new ArrayList<>();
    /**
     * Set once init has created the adapter.
     */
    private boolean iscreatAdapter = false;

    /**
     * Time of the last accepted load-more in milliseconds; because it starts at 0, the first
     * load-more always passes the 3-second check.
     */
    private long exitTime = 0;

    /**
     * Becomes true when a page returns fewer than 10 items; nothing here sets it back to false.
     */
    private boolean isServerNone = false;

    /**
     * Passed to WeiGuiGongShiShowAdapter in init.
     */
    private String type = "";

    public WeiGuiGongShiFragment(String type) {
        this.type = type;
    }

    @Override
    public void lazyInit() {

    }

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh clears the cached items and restarts from page 0; the spinner is
                // stopped in showData or in onError.
                state = STATE_REFREH;
                if (tcl_list.size() != 0)
                    tcl_list.clear();
                currPage = 0;
                requestBlackList();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Accepts a load-more at most once every 3000 ms, e.g. one accepted at t=10000
                // blocks any before t=13000; the footer indicator is finished at once either way.
                if ((System.currentTimeMillis() - exitTime) > 3000) {
                    loadMoreData();
                    exitTime = System.currentTimeMillis();
                }
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * Raises the page, e.g. from 0 to 1, and then requests it; requestBlackList undoes the
     * increment if the request fails.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        tcl_list_more.clear();
        currPage++;
        requestBlackList();
    }

    private void requestBlackList() {
        TaskRequestInterface.BlackListGet("huzhushe", currPage, pageSize, new HzsResultCallback<String>() {

            @Override
            public void onError(String message) {
                // Errors skip showData, so only the refresh spinner is stopped here, and a failed
                // load-more only rolls back the page.
                if (state == STATE_REFREH) {
                    mRefreshLaout.finishRefresh();
                }
                if (state == STATE_MORE) {
                    currPage--;
                }
            }

            @Override
            public void onSuccess(String response) {
                // A "failback" body on the first load or on a refresh swaps the list for the empty
                // view; on load-more it toasts the text before the first "##" and keeps the
                // current list. showData still runs in every case.
                if (response.trim().contains("failback")) {
                    if (state != STATE_MORE) {
                        llNoMessage.setVisibility(View.VISIBLE);
                        mRefreshLaout.setVisibility(View.GONE);
                    } else {
                        String[] error = response.trim().split("##");
                        ToastUtils.showSafeToast(getActivity(), error[0]);
                        currPage--;
                    }
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    if (state == STATE_MORE) {
                        tcl_list_more = JsonUtils.parseList(response.trim(), BlackList.class);
                        // Fewer than 10 items in the returned page marks the server as exhausted,
                        // e.g. a page of 7.
                        if (tcl_list_more.size() < 10) {
                            isServerNone = true;
                        }
                    } else if (state == STATE_REFREH) {
                        tcl_list = JsonUtils.parseList(response.trim(), BlackList.class);
                        if (tcl_list.size() < 10) {
                            isServerNone = true;
                        }
                    } else if (state == STATE_NORMAL) {
                        tcl_list = JsonUtils.parseList(response.trim(), BlackList.class);
                        if (tcl_list.size() < 10) {
                            isServerNone = true;
                        }
                    }
                }
                showData();
            }
        });
    }

    /**
     * Normal and refresh replace the adapter's contents with tcl_list, and refresh also scrolls to
     * the top. Load-more appends tcl_list_more after the current items when it has any, then
     * scrolls to the end. Each path stops its own indicator.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                weiGuiGongShiShowAdapter.clearData();
                weiGuiGongShiShowAdapter.addData(tcl_list);
                break;
            case STATE_REFREH:
                weiGuiGongShiShowAdapter.clearData();
                weiGuiGongShiShowAdapter.addData(tcl_list);
                mRecyclerviewWares.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                if (tcl_list_more.size() != 0) {
                    weiGuiGongShiShowAdapter.addData(weiGuiGongShiShowAdapter.getDatas().size(), tcl_list_more);
                }
                mRecyclerviewWares.scrollToPosition(weiGuiGongShiShowAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        //沉浸式状态栏
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarColor(R.color.color_f3f5f6)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.color_f3f5f6)
                .init();
        // This screen has no tag filter, so the tag row is hidden.
        mSingleTagFlowLayout.setVisibility(View.GONE);

        weiGuiGongShiShowAdapter = new WeiGuiGongShiShowAdapter(type, tcl_list, getActivity());
        mRecyclerviewWares.setAdapter(weiGuiGongShiShowAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
        iscreatAdapter = true;
        initToolbar();

        initRefreshLayout();

        // The first request runs in STATE_NORMAL with page 0.
        requestBlackList();
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("违规公示");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();

        mToolBar = findViewById(R.id.app_bar);
        mSingleTagFlowLayout = findViewById(R.id.singleTagFlowLayout);
        mRefreshLaout = findViewById(R.id.mrefreshlaout);
        mRecyclerviewWares = findViewById(R.id.recycleview_wares);
        llNoMessage = findViewById(R.id.ll_no_message);

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_single_shop_black;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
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
