/*
 * Shows one ground's delivery tasks in a paged RecyclerView, filtered by a row of status tags,
 * with pull-to-refresh and pull-up load-more. The type string passed to the constructor picks the
 * adapter mode and the request: "历史配送" or "驿站订单管理". Any other value creates no adapter and sends
 * no request. Picking a tag shows a loading dialog and then calls itemSelect, which turns the
 * label into a status code in taskstate. Refresh, load-more, tag selection and init all call
 * requestGroundTaskMe with that code. Its callbacks parse the reply into tcl_list or tcl_list_more
 * according to state, and showData copies that list into the adapter. initView must run before
 * init, because init uses the views it looks up.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GroundTaskAdapter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundTask;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class GroundTaskMeFragment extends BaseFragment {
    private final String TAG = "RunningOrderFragment ";
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    /**
     * Each entry point sets this just before calling requestGroundTaskMe. The callbacks and
     * showData read it to decide whether a reply replaces the list (STATE_NORMAL, STATE_REFREH) or
     * is appended to it (STATE_MORE).
     */
    private int state = STATE_NORMAL;

    EnjoyshopToolBar mToolBar;
    TagFlowLayout mSingleTagFlowLayout;
    MaterialRefreshLayout mRefreshLaout;
    RecyclerView mRecyclerviewWares;
    LinearLayout llNoMessage;
    /**
     * Zero-based. Refresh and tag selection reset it to 0, load-more raises it by one, and a
     * failed load-more lowers it again.
     */
    private int currPage = 0;                   //当前页，也就是要请求的页数的数据
    private final int pageSize = 20;            //每页请求的数据数
    /**
     * Holds the page parsed by a normal or refresh load; tcl_list_more holds only the latest
     * load-more page.
     */
    private List<GroundTask> tcl_list = new ArrayList<>(); //新列表
    private List<GroundTask> tcl_list_more = new ArrayList<>(); //新列表
    private GroundTaskAdapter mGroundTaskAdapter;
    private StringTagAdapter mStringTagAdapter;
    private boolean iscreatAdapter = false;
    /**
     * Time in milliseconds of the last accepted load-more; pulls within 3000 ms of it are ignored.
     */
    private long exitTime = 0;
    /**
     * Used as the toolbar title and compared in init and requestGroundTaskMe to choose the adapter
     * mode and the request.
     */
    private String type = "";
    /**
     * getGroundId is called on this for every request, so it must be non-null by the time init
     * runs.
     */
    private GroundBean mGroundBean=null;

    /**
     * 返回数据typelist
     */
    private final List<String> first_catlist = Arrays.asList("全部", "待接单", "待配送","配送中","已完成");
    /**
     * The last selection joined by getRightsStr; a single tag gives just its label.
     */
    private String goodsFirstcategory = "";
    /**
     * Status code sent with every request. It starts as "6", and init then sets it to "" or "6"
     * depending on type.
     */
    private String taskstate="6";

    /**
     * Comes from the LoadingDialog singleton. Both callbacks of both requests dismiss it, and so
     * does itemSelect when no label matches.
     */
    private LoadingDialog loadingDialog = null;
    private boolean isServerNone = false;

    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {
        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> subList) {
            // A failure to show the dialog is swallowed so the selection still goes through.
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                // 等待框显示失败时忽略
            }
            // itemSelect runs 500 ms after the dialog is shown, not at once.
            UIUtils.postTaskDelay(() -> {
                itemSelect(subList);
            }, 500);
        }
    }

    public GroundTaskMeFragment(String type,GroundBean mGroundBean){
        this.type= type;
        this.mGroundBean= mGroundBean;
    }

    /**
     * 获取结果字符串。
     * 格式：#分别连接。
     */
    private String getRightsStr(List<String> nameList) {
        // Joins the labels with '#'; an empty list returns "" before the loop.
        String name = "";
        if (nameList.size() == 0) {
            return "";
        }
        for (String n : nameList) {
            name += n + "#";
        }
        // Drops the trailing '#': ["待接单","已完成"] builds "待接单#已完成#" and returns "待接单#已完成".
        if (!"".equals(name)) {
            name = name.substring(0, name.length() - 1);
        }
        return name;
    }

    private void initRefreshLayout() {
        // Turns on the pull-up footer that leads to onRefreshLoadMore.
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh reloads page 0 of the current taskstate. showData then replaces the
                // adapter's contents and scrolls to the top.
                state = STATE_REFREH;
                //下拉刷新，清空list数据；
                if (tcl_list.size() != 0) {
                    tcl_list.clear();
                }
                currPage = 0;
                requestGroundTaskMe(taskstate);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Throttles load-more: a pull 2000 ms after the last accepted one is ignored, and
                // one 3500 ms after it loads the next page.
                if (System.currentTimeMillis() - exitTime > 3000) {
                    //上拉刷新，保存上次的数据；
                    loadMoreData();
                    exitTime = System.currentTimeMillis();
                }
                // Runs on every pull, including ignored ones, so the footer never stays open while
                // waiting.
                mRefreshLaout.finishRefreshLoadMore();//关闭底部刷新
            }
        });
    }

    /**
     * 设置toolbar右边文字为不可用（去掉“commit”点击事件）
     */
    private void initToolbar() {
        // Blanks the right button and gives it an empty click handler, so tapping it does nothing.
        mToolBar.setRightButtonText("");
        mToolBar.setTitle(type);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Resets paging and clears both the list and the adapter before any request. A fresh selection
     * therefore always starts from page 0 with an empty view.
     */
    private void itemSelect(List<String> subscribeList) {
        //加载Mode数据；
        goodsFirstcategory = getRightsStr(subscribeList);
        currPage = 0;
        state = STATE_NORMAL;
        tcl_list.clear();
        if (mGroundTaskAdapter != null) {
            mGroundTaskAdapter.clearData();
        }

        // Only a single label can match: a multi-tag string such as "待接单#已完成" equals none of these
        // labels and falls to the last branch. "全部" sends an empty status code.
        if ("全部".equals(goodsFirstcategory)) {
            taskstate="";
            requestGroundTaskMe(taskstate);
        } else if ("待配送".equals(goodsFirstcategory)) {
            taskstate="1";
            requestGroundTaskMe(taskstate);
        } else if ("配送中".equals(goodsFirstcategory)) {
            taskstate="2";
            requestGroundTaskMe(taskstate);
        } else if ("已取消".equals(goodsFirstcategory)) {
            taskstate="3";
            requestGroundTaskMe(taskstate);
        } else if ("已完成".equals(goodsFirstcategory)) {
            taskstate="4";
            requestGroundTaskMe(taskstate);
        } else if ("已评价".equals(goodsFirstcategory)) {
            taskstate="5";
            requestGroundTaskMe(taskstate);
        } else if ("待接单".equals(goodsFirstcategory)) {
            taskstate="6";
            requestGroundTaskMe(taskstate);
        } else if ("已拒绝".equals(goodsFirstcategory)) {
            taskstate="7";
            requestGroundTaskMe(taskstate);
        } else if ("已送达".equals(goodsFirstcategory)) {
            taskstate="8";
            requestGroundTaskMe(taskstate);
        } else if ("已申请退款".equals(goodsFirstcategory)) {
            taskstate="9";
            requestGroundTaskMe(taskstate);
        } else if ("已退款".equals(goodsFirstcategory)) {
            taskstate="10";
            requestGroundTaskMe(taskstate);
        } else if ("待取消".equals(goodsFirstcategory)) {
            taskstate="11";
            requestGroundTaskMe(taskstate);
        } else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 上拉刷新，保存上次数据
     */
    private void loadMoreData() {
        //上拉刷新
        state = STATE_MORE;
        // Clears the previous extra page so a "failback" reply leaves nothing for showData to
        // append.
        tcl_list_more.clear();
        // Example: with currPage at 2 this requests page 3; if the request fails, the callback
        // sets it back to 2 so the next pull asks for page 3 again.
        currPage++;
        requestGroundTaskMe(taskstate);
    }

    /**
     * 刷新数据
     */
    private void requestGroundTaskMe(String status) {
        // The two type values send different requests but handle replies in the same way.
        if("历史配送".equals(type)){
            // The history branch asks by status and ground id only, paging with currPage and
            // pageSize.
            TaskRequestInterface.GroundTaskGetMe(status, mGroundBean.getGroundId(), currPage, pageSize, new HzsResultCallback<String>() {
                @Override
                public void onError(String result) {
                    // An error closes the loading dialog and the refresh indicator, and steps the
                    // page back after a failed load-more so that page is requested again.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (state == STATE_MORE) {
                        currPage--;
                    } else if (state == STATE_REFREH) {
                        mRefreshLaout.finishRefresh();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    //1.首先将json数据解析成List
                    if (result.trim().contains("failback")) {
                        // A body containing "failback" counts as no data. The empty view appears
                        // only when tcl_list is empty, which after a refresh or tag selection it
                        // always is, since both clear it first.
                        if (tcl_list.size() == 0) {
                            llNoMessage.setVisibility(View.VISIBLE);
                            mRecyclerviewWares.setVisibility(View.GONE);
                        }
                        if (state == STATE_MORE) {
                            currPage--;
                        }
                    } else {
                        // Any other reply hides the empty view and is parsed as a GroundTask list
                        // into the list that state selects.
                        llNoMessage.setVisibility(View.GONE);
                        mRecyclerviewWares.setVisibility(View.VISIBLE);
                        if (state == STATE_MORE) {
                            tcl_list_more = JsonUtils.parseList(result.trim(), GroundTask.class);
                            if (tcl_list_more.size() < 10) {
                                isServerNone = true;
                            }
                        } else if (state == STATE_REFREH) {
                            tcl_list = JsonUtils.parseList(result.trim(), GroundTask.class);
                            if (tcl_list.size() < 10) {
                                isServerNone = true;
                            }
                        } else if (state == STATE_NORMAL) {
                            tcl_list = JsonUtils.parseList(result.trim(), GroundTask.class);
                            if (tcl_list.size() < 10) {
                                isServerNone = true;
                            }
                        }
                    }
                    showData();
                }
            });
        }else if( "驿站订单管理".equals(type)){
            // The station branch also sends getUsername2 and the literal "e" along with the
            // status, ground id and paging values.
            TaskRequestInterface.GroundTaskGet(status, EnjoyshopApplication.getUsername2(), "e", mGroundBean.getGroundId(), currPage, pageSize, new HzsResultCallback<String>() {
                @Override
                public void onError(String result) {
                    // Same error handling as the history branch: close the dialog, undo a
                    // load-more page step, or end the refresh animation.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (state == STATE_MORE) {
                        currPage--;
                    } else if (state == STATE_REFREH) {
                        mRefreshLaout.finishRefresh();
                    }
                }

                @Override
                public void onSuccess(String result) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    //1.首先将json数据解析成List
                    if (result.trim().contains("failback")) {
                        // Same "failback" handling as the history branch: show the empty view only
                        // if nothing is listed, and step back a failed load-more page.
                        if (tcl_list.size() == 0) {
                            llNoMessage.setVisibility(View.VISIBLE);
                            mRecyclerviewWares.setVisibility(View.GONE);
                        }
                        if (state == STATE_MORE) {
                            currPage--;
                        }
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                        mRecyclerviewWares.setVisibility(View.VISIBLE);
                        // Parsing follows state exactly as in the history branch.
                        if (state == STATE_MORE) {
                            tcl_list_more = JsonUtils.parseList(result.trim(), GroundTask.class);
                            if (tcl_list_more.size() < 10) {
                                isServerNone = true;
                            }
                        } else if (state == STATE_REFREH) {
                            tcl_list = JsonUtils.parseList(result.trim(), GroundTask.class);
                            if (tcl_list.size() < 10) {
                                isServerNone = true;
                            }
                        } else if (state == STATE_NORMAL) {
                            tcl_list = JsonUtils.parseList(result.trim(), GroundTask.class);
                            if (tcl_list.size() < 10) {
                                isServerNone = true;
                            }
                        }
                    }
                    showData();
                }
            });
        }

    }

    /**
     * Called from both branches' onSuccess, including "failback" replies, so the adapter always
     * reflects the latest lists.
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
                    // Appends at the current end index; an empty extra page adds nothing, but the
                    // footer is still closed.
                    mGroundTaskAdapter.addData(mGroundTaskAdapter.getDatas().size(), tcl_list_more);
                }
                mRecyclerviewWares.scrollToPosition(mGroundTaskAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    @Override
    public void init() {
        super.init();
        // Uses mToolBar as the title bar and sets a white status bar and navigation bar with dark
        // status-bar text.
        ImmersionBar.with(this).titleBar(R.id.mToolBar).statusBarColor(R.color.white).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();

        // The five labels in first_catlist are the only tags offered, so only their branches in
        // itemSelect are reachable from the UI.
        mStringTagAdapter = new StringTagAdapter(getActivity(), first_catlist);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
        // The history view starts with status "" and the station view with "6". The adapter gets
        // mode "me" or "yizhan" respectively.
        if("历史配送".equals(type)){
            mGroundTaskAdapter = new GroundTaskAdapter("me", tcl_list, mGroundBean,getActivity());
            taskstate="";
        }else if("驿站订单管理".equals(type)){
            mGroundTaskAdapter = new GroundTaskAdapter("yizhan", tcl_list, mGroundBean,getActivity());
            taskstate="6";

        }
        // The adapter is set before the first request so showData always has one to fill for the
        // two supported types.
        mRecyclerviewWares.setAdapter(mGroundTaskAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());

        iscreatAdapter = true;
        initToolbar();
        initRefreshLayout();
        //联网刷新数据
        requestGroundTaskMe(taskstate);
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.mToolBar);
        mSingleTagFlowLayout = findViewById(R.id.mSingleTagFlowLayout);
        mRefreshLaout = findViewById(R.id.mRefreshLaout);
        mRecyclerviewWares = findViewById(R.id.mRecyclerviewWares);
        llNoMessage = findViewById(R.id.ll_NoMessage);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();//释放等待框单例
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_me_running_order;
    }

    /**
     * Left empty; all loading starts from init.
     */
    @Override
    public void lazyInit() {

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
