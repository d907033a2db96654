/*
 * Shows the orders the current user has sold, one page at a time. A tag row filters them by order
 * state, and a search box looks orders up by pickup code. init looks up the views, shows the
 * loading dialog and requests page 0 with an empty state code. Tag selection, pull-to-refresh and
 * load-more send getSaleOrder requests built from the shared orderstate and currPage fields, while
 * the search sends a separate lookup. A reply containing "failback" counts as no data, and any
 * other reply is parsed as a JSON list of orders and passed to the adapter. Every request
 * dismisses the shared loadingDialog on both success and error.
 */
package com.nk.milihui.HActivity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GoodsOrderManageAdapter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

/**
 * initView must run before init, because init and every callback use the views that initView looks
 * up.
 */
public class GoodsSaledManageActivity extends BaseActivity {

    /**
     * Prefix for every log line this class writes.
     */
    private final String TAG = "GoodsManageActivity ";
    EnjoyshopToolBar mToolBar;
    MaterialRefreshLayout mRefreshLaout;
    RecyclerView mRecyclerView;
    LinearLayout mygoods_null;
    TagFlowLayout mSingleTagFlowLayout;
    EditText etSearchLink;
    TextView ivScanLink, ivSearchLink, tvChatGroup;
    private GoodsOrderManageAdapter mAdatper;
    /**
     * Passed to GoodsOrderManageAdapter in init and never reassigned, so its contents follow the
     * adapter's clearData and addData calls.
     */
    private List<BaiChuangHuiGoodsOrderServer> bchg_list = new ArrayList<>();
    /**
     * Replaced by each page parsed in getMoreData, then appended to the adapter's data.
     */
    private List<BaiChuangHuiGoodsOrderServer> bchg_list_more = new ArrayList<>();
    /**
     * The state field records which action started the latest load. Search and tag selection set
     * STATE_NORMAL, refreshData sets STATE_REFREH and loadMoreData sets STATE_MORE. getRefreshData
     * reads it on a "failback" reply to decide which indicator to finish.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    /**
     * Zero-based page index sent with each getSaleOrder request. loadMoreData increments it before
     * sending, and getMoreData's onError decrements it. For example, after page 0 a load-more
     * sends 1, and if that fails currPage returns to 0, so the next attempt asks for page 1 again.
     */
    private int currPage = 0;
    private final int pageSize = 10;
    /**
     * State code sent to getSaleOrder. It is empty at start and for the first label, and
     * itemSelect sets "1" to "10" for the others.
     */
    private String orderstate = "";
    private StringTagAdapter mStringTagAdapter;
    /**
     * Labels shown in the tag row in this order; itemSelect maps each label to its state code.
     */
    private final List<String> first_catlist = Arrays.asList("进行中", "待接单",  "待配送", "配送中", "已取消", "已完成", "已评价", "已拒绝", "已送达", "已申请退款", "已退款");

    /**
     * Holds the latest selection, joined by getRightsStr.
     */
    private String goodsFirstcategory = "";
    /**
     * Fetched again from getInstance before each show and dismissed in the request callbacks.
     */
    private LoadingDialog loadingDialog = null;

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.mToolBar);
        mRefreshLaout = findViewById(R.id.mRefreshLaout);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mygoods_null = findViewById(R.id.mygoods_null);
        mSingleTagFlowLayout = findViewById(R.id.mSingleTagFlowLayout);
        ivScanLink = findViewById(R.id.ivScanLink);
        etSearchLink = findViewById(R.id.etSearchLink);
        ivSearchLink = findViewById(R.id.ivSearchLink);
        tvChatGroup = findViewById(R.id.tvChatGroup);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bchg_goods_saledmanage;
    }
    @Override
    public void init() {
        loadingDialog = LoadingDialog.getInstance(this);
        // A failure to show the dialog is only logged, so setup still goes on to wire the views
        // and send the first request.
        try {
            loadingDialog.dialogShow();
        }catch (Exception e)
        {
            LogUtils.e(TAG+" Exception "+e);
        }
        initToolbar();
        initRefreshLayout();
        // The scan and chat controls are hidden here, leaving only the search field and its
        // button.
        ivScanLink.setVisibility(View.GONE);
        tvChatGroup.setVisibility(View.GONE);
        etSearchLink.setHint("取货码查询订单");
        //流式布局相关
        mStringTagAdapter = new StringTagAdapter(this, first_catlist);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
        // The listener receives the selected labels and loads the matching orders.
        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());

        // The adapter is built over bchg_list, so later addData and clearData calls on the adapter
        // decide what the RecyclerView shows.
        mAdatper = new GoodsOrderManageAdapter(bchg_list, this);
        mRecyclerView.setAdapter(mAdatper);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());

        ivSearchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within ClickUtil's window are dropped, so they never send
                // duplicate lookups.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                String orderno_search = etSearchLink.getText().toString().trim();
                // A blank field after trimming shows a toast and sends nothing.
                if("".equals(orderno_search))
                {
                    ToastUtils.showSafeToast(GoodsSaledManageActivity.this,"请输入要查询的订单取货码");
                    return;
                }
                // Resetting paging here means a later load-more asks for page 1 of the current
                // orderstate list and appends it below the search results.
                currPage = 0;
                state = STATE_NORMAL;
                mAdatper.clearData();//每次更新之前先清除一次数据
                mAdatper.notifyDataSetChanged();

                loadingDialog = LoadingDialog.getInstance(GoodsSaledManageActivity.this);
                try {
                    loadingDialog.dialogShow();
                }catch (Exception e)
                {
                    LogUtils.e(TAG+" Exception "+e);
                }

                // Sends the untrimmed getUsername2 value plus the entered code; the getSaleOrder
                // calls below trim that value first.
                TaskRequestInterface.OrderSelectByKeyMe(EnjoyshopApplication.getUsername2(), orderno_search, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String error) {
                        if(loadingDialog!= null)
                        {
                            loadingDialog.dismiss();
                        }
                        ToastUtils.showSafeToast(GoodsSaledManageActivity.this, "网络异常，请稍后重试");
                    }

                    @Override
                    public void onSuccess(String response) {
                        // The dialog is dismissed before the UI work is posted, so it closes even
                        // on the "failback" path.
                        if(loadingDialog!= null)
                        {
                            loadingDialog.dismiss();
                        }
                        // View updates go through runOnUiThread, so they run on the main thread
                        // whichever thread calls onSuccess.
                        GoodsSaledManageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.trim().contains("failback")) {
                                    mRefreshLaout.setVisibility(View.GONE);
                                    mygoods_null.setVisibility(View.VISIBLE);
                                    // Only the text before the first "##" is shown. A reply of
                                    // "msg##failback" toasts "msg", and a reply without "##" is
                                    // shown whole.
                                    String[] ar_str = response.trim().split("##");
                                    ToastUtils.showSafeToast(GoodsSaledManageActivity.this, ar_str[0]);
                                }
                                else {
                                    mRefreshLaout.setVisibility(View.VISIBLE);
                                    mygoods_null.setVisibility(View.GONE);
                                    List<BaiChuangHuiGoodsOrderServer> list = JsonUtils.parseList(response.trim(), BaiChuangHuiGoodsOrderServer.class);
                                    // The adapter adds the results to bchg_list, which it holds.
                                    mAdatper.addData(list);
                                    // New results are added after the clear above, so scrolling to
                                    // 0 shows them from the top.
                                    mRecyclerView.scrollToPosition(0);
                                }
                            }
                        });
                    }
                });
            }
        });

        // The first load uses currPage 0 and the empty state code set on the fields.
        getData(orderstate);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The toolbar is registered as the title bar so it is laid out below the status bar
        // instead of under it.
        ImmersionBar.with(this)
                .titleBar(R.id.mToolBar)//防止和沉浸式发生冲突，解决状态栏与Toolbar重叠问题
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("已售订单管理");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initRefreshLayout() {
        // Turns on the pull-up gesture that triggers onRefreshLoadMore.
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A refresh inside ClickUtil's window still calls finishRefresh, so the spinner
                // does not stay on screen without a request.
                if (ClickUtil.isFastRefresh()) {
                    ToastUtils.showUiToast(GoodsSaledManageActivity.this, "请勿频繁刷新");
                    mRefreshLaout.finishRefresh();
                    return;
                }
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // The same guard applies to load-more: the indicator is finished and currPage is
                // left unchanged, because loadMoreData never ran.
                if (ClickUtil.isFastRefresh()) {
                    mRefreshLaout.finishRefreshLoadMore();
                    return;
                }
                loadMoreData();
            }
        });
    }

    private void refreshData() {
        // Rows are cleared before the request, so the list stays empty if the refresh fails or
        // returns "failback".
        mAdatper.clearData();//每次更新之前先清除一次数据
        state = STATE_REFREH;
        currPage = 0;
        getRefreshData(orderstate);
    }

    private void loadMoreData() {
        state = STATE_MORE;
        // The page is advanced before the request, and getMoreData's onError undoes it.
        currPage = currPage + 1;
        getMoreData(orderstate);
    }

    /**
     * Called from init and itemSelect, both of which leave currPage at 0, so it loads the first
     * page for order_state. A "failback" reply hides the list and shows the empty view; any other
     * reply is added to the rows already there.
     */
    private void getData(final String order_state) {

        LogUtils.d(TAG + " getData orderstate:" + order_state);
        String access_token = EnjoyshopApplication.getUsername2().trim();
        //下面进行网络请求后台获取已售订单列表
        TaskRequestInterface.getSaleOrder(order_state, currPage, pageSize, access_token, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                LogUtils.d(TAG + "response:" + response);
                if(loadingDialog!= null)
                {
                    loadingDialog.dismiss();
                }
                if (response.trim().contains("failback")) {
                    mRefreshLaout.setVisibility(View.GONE);
                    mygoods_null.setVisibility(View.VISIBLE);
                } else {
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    mygoods_null.setVisibility(View.GONE);
                    List<BaiChuangHuiGoodsOrderServer> list = JsonUtils.parseList(response.trim(), BaiChuangHuiGoodsOrderServer.class);
                    LogUtils.d(TAG + "list.size():" + list.size());
                    mAdatper.addData(list);
                    // notifyDataSetChanged is called after addData so the RecyclerView redraws
                    // with the new rows.
                    mAdatper.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String error) {
                if(loadingDialog!= null)
                {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    private void getMoreData(final String order_state) {

        LogUtils.d(TAG + " getMoreData orderstate:" + order_state);
        String access_token = EnjoyshopApplication.getUsername2().trim();
        //下面进行网络请求后台获取下一页已售订单
        TaskRequestInterface.getSaleOrder(order_state, currPage, pageSize, access_token, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if(loadingDialog!= null)
                {
                    loadingDialog.dismiss();
                }
                // A "failback" reply only stops the load-more indicator and leaves the rows
                // already shown; currPage keeps its incremented value.
                if (response.trim().contains("failback")) {
                    mRefreshLaout.finishRefreshLoadMore();
                } else {
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    mygoods_null.setVisibility(View.GONE);

                    bchg_list_more = JsonUtils.parseList(response.trim(), BaiChuangHuiGoodsOrderServer.class);
                    // The current size is used as the insert index, so the new page goes after the
                    // existing rows. For example, with 10 rows shown, the next page starts at
                    // index 10.
                    mAdatper.addData(mAdatper.getDatas().size(), bchg_list_more);
                    // Scrolls to the end of the enlarged list so the appended page comes into
                    // view.
                    mRecyclerView.scrollToPosition(mAdatper.getDatas().size());
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onError(String error) {
                if(loadingDialog!= null)
                {
                    loadingDialog.dismiss();
                }
                // Rolling back the page means the failed page is requested again on the next
                // load-more.
                currPage = currPage - 1;
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    //刷新
    private void getRefreshData(final String order_state) {

        LogUtils.d(TAG + " getRefreshData orderstate:" + order_state);
        loadingDialog = LoadingDialog.getInstance(this);
        try {
            loadingDialog.dialogShow();
        }catch (Exception e)
        {
            LogUtils.e(TAG+" Exception "+e);
        }

        String access_token = EnjoyshopApplication.getUsername2().trim();
        //下面进行网络请求后台重新获取第一页已售订单
        TaskRequestInterface.getSaleOrder(order_state, 0, pageSize, access_token, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if(loadingDialog!= null)
                {
                    loadingDialog.dismiss();
                }
                if (response.trim().contains("failback")) {
                    mRefreshLaout.setVisibility(View.GONE);
                    mygoods_null.setVisibility(View.VISIBLE);
                    // Only the indicator matching the recorded state is finished. refreshData
                    // always sets STATE_REFREH before calling here, so finishRefresh runs.
                    if (state == STATE_REFREH) {
                        mRefreshLaout.finishRefresh();
                    } else if (state == STATE_MORE) {
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                } else {
                    mRefreshLaout.setVisibility(View.VISIBLE);
                    mygoods_null.setVisibility(View.GONE);

                    List<BaiChuangHuiGoodsOrderServer> list = JsonUtils.parseList(response.trim(), BaiChuangHuiGoodsOrderServer.class);
                    mAdatper.addData(list);
                    // The list was cleared in refreshData, so position 0 is the first row of the
                    // new page.
                    mRecyclerView.scrollToPosition(0);
                    mRefreshLaout.finishRefresh();
                }
            }

            @Override
            public void onError(String error) {
                if(loadingDialog!= null)
                {
                    loadingDialog.dismiss();
                }
                mRefreshLaout.finishRefresh();
            }
        });
    }

    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                mAdatper.addData(bchg_list);
                mAdatper.notifyDataSetChanged();
                break;
            case STATE_REFREH:
                mAdatper.addData(bchg_list);
                mRecyclerView.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                mAdatper.addData(mAdatper.getDatas().size(), bchg_list_more);
                mRecyclerView.scrollToPosition(mAdatper.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }

        mAdatper.setOnItemClickListener(new GoodsOrderManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {//position
                if (ClickUtil.isFastClick()) {
                    return;
                }

            }
        });
    }

    /**
     * The constructor is private, so only this activity creates the listener, in init.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> list) {
            // The dialog is shown at once and the list is reloaded later, so the tag tap gets
            // immediate feedback.
            loadingDialog = LoadingDialog.getInstance(GoodsSaledManageActivity.this);
            try {
                loadingDialog.dialogShow();
            }catch (Exception e)
            {
                LogUtils.e(TAG+" Exception "+e);
            }

            // itemSelect runs through UIUtils.postTaskDelay with a delay argument of 500, not
            // directly inside onSubscribe.
            UIUtils.postTaskDelay(() -> itemSelect(list), 500);
        }

        private void itemSelect(List<String> list) {
            // A single selected label joins to that label itself and so matches one branch below.
            // An empty selection gives "", and two labels give a string such as "A#B"; neither
            // matches any branch, so no request is sent.
            goodsFirstcategory = getRightsStr(list);
            // Paging and rows are reset first, so the chosen state's orders start at page 0 in an
            // empty list.
            currPage = 0;
            state = STATE_NORMAL;
            mAdatper.clearData();//每次更新之前先清除一次数据
            mAdatper.notifyDataSetChanged();
            /*加载数据*/
            if ("待配送".equals(goodsFirstcategory)) {
                orderstate = "1";
                getData(orderstate);
            } else if ("配送中".equals(goodsFirstcategory)) {
                orderstate = "2";
                getData(orderstate);
            } else if ("已取消".equals(goodsFirstcategory)) {
                orderstate = "3";
                getData(orderstate);
            } else if ("已完成".equals(goodsFirstcategory)) {
                orderstate = "4";
                getData(orderstate);
            } else if ("已评价".equals(goodsFirstcategory)) {
                orderstate = "5";
                getData(orderstate);
            } else if ("待接单".equals(goodsFirstcategory)) {
                orderstate = "6";
                getData(orderstate);
            } else if ("已拒绝".equals(goodsFirstcategory)) {
                orderstate = "7";
                getData(orderstate);
            } else if ("已送达".equals(goodsFirstcategory)) {
                orderstate = "8";
                getData(orderstate);
            } else if ("已申请退款".equals(goodsFirstcategory)) {
                orderstate = "9";
                getData(orderstate);
            } else if ("已退款".equals(goodsFirstcategory)) {
                orderstate = "10";
                getData(orderstate);
            } else if ("进行中".equals(goodsFirstcategory)) {
                orderstate = "";
                getData(orderstate);
            }
        }
    }

    //将选中的标签用#拼接成一个字符串
    private String getRightsStr(List<String> list) {
        // An empty selection returns "" without entering the loop.
        if (0 == list.size()) {
            return "";
        }
        String first_cat = "";
        // Every label is followed by "#", so the string is never empty after the loop. For
        // example, ["A", "B"] builds "A#B#" and the trailing "#" is cut to give "A#B".
        for (String lists : list) {
            first_cat = first_cat + lists + "#";
        }
        if (!"".equals(first_cat)) {
            first_cat = first_cat.substring(0, first_cat.length() - 1);
        }
        return first_cat;
    }

    /**
     * The LoadingDialog instance is reset after the superclass teardown, so the instance obtained
     * for this activity is not kept after it is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
    }
}
