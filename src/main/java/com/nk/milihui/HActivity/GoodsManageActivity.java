/*
 * Shows a shop's goods filtered by shelf state and by a second-level category, with paging,
 * load-more and keyword search. init reads the shop id and a JSON GroundShopBasicBean from the
 * intent and requests the shop's categories. When they arrive it builds the category tag row and
 * loads the first page through getData. The fields state, currPage and searching are set before
 * each request and read in its callback, so showData knows whether to create the adapter, replace
 * its rows or append to them. Any server reply containing "failback" is treated as a failure.
 */
package com.nk.milihui.HActivity;

import android.content.Intent;
import android.os.Bundle;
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
import com.nk.milihui.HAdapter.GoodsManageAdapter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HAdapter.StudyRoomGoodsManageAdapter;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.Rdrd_Mall.activity.GoodsDetailsActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.nk.milihui.Utils.BeanUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class GoodsManageActivity extends BaseActivity {

    final private String TAG = "GoodsManageActivity ";
    EnjoyshopToolBar mToolBar;
    TextView ivScanLink;
    EditText etSearchLink;
    TextView ivSearchLink;
    TextView tvChatGroup;
    com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout mSingleTagFlowLayout;
    com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout mSingleTagFlowLayoutSecond;
    MaterialRefreshLayout mRefreshLaout;
    RecyclerView mRecyclerView;
    LinearLayout llNoMessage;

    private GoodsManageAdapter mAdatper;
    private StringTagAdapter mSecondCategoryStringTagAdapter;
    private StudyRoomGoodsManageAdapter studyRoomGoodsManageAdapter;

    private StringTagAdapter mStringTagAdapter;
    /**
     * bchg_list holds the rows of a first-page, refresh or search reply; bchg_list_more holds only
     * the latest load-more page, which showData appends.
     */
    private List<BaiChuangHuiGoods> bchg_list = new ArrayList<>();
    private List<BaiChuangHuiGoods> bchg_list_more = new ArrayList<>();

    /**
     * These values are stored in state before a request; showData and the callbacks switch on it
     * to pick create/append, replace or append-at-end.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;

    private int state = STATE_NORMAL;
    /**
     * Zero-based page index sent with pageSize to requestGoodsMe; tag selection and search reset
     * it to 0, and load-more advances it.
     */
    private int currPage = 0;
    private final int pageSize = 10;
    /**
     * Set by a keyword search so loadMoreData stops adding category pages under search results;
     * either tag row clears it again.
     */
    private boolean searching = false;

    /**
     * Server shelf code: "y" for the 已上架 tag and "o" for the 已下架 tag, switched in
     * MySingleOnFlexboxSubscribeListener.
     */
    private String goodsstate = "y";//已上架
    /**
     * onSubscribe compares the selected text to these exact strings, so renaming a label needs the
     * same change there.
     */
    private final List<String> first_catlist = Arrays.asList("已上架", "已下架");
    /**
     * Stays "" until a category tag is chosen, and that "" is what the first goods request sends.
     */
    private String secondCategoryId = "";

    /**
     * Filled from the category reply; it supplies the tag names, maps a tapped name back to its id
     * and is handed to the adapter.
     */
    private List<GroundShopCategory> groundShopCategoryList = new ArrayList<>();

    /**
     * Replaced from LoadingDialog.getInstance before each request; closeLoadingDialog dismisses
     * whichever instance is held here.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Sent with the category request and passed on to GoodsPushActivity; goods and search requests
     * use the bean's shop id instead.
     */
    private String shopId = "";

    /**
     * Parsed from the "gsbb" extra; getData, getRefreshData and searchDate all call getShopId on
     * it, so the activity needs that extra.
     */
    private GroundShopBasicBean groundShopBasicBean = null;




    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_manage;
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        // Keeps the toolbar clear of the status bar, uses dark status-bar icons and sets the
        // navigation bar color.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar_shop_manage)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }


    @Override
    public void initView() {
        super.initView();
        // init and the listeners use these fields directly, so every id must exist in
        // activity_goods_manage.
        mToolBar = findViewById(R.id.toolbar_shop_manage);
        ivScanLink = findViewById(R.id.iv_scan_link);
        etSearchLink = findViewById(R.id.et_search_link);
        ivSearchLink = findViewById(R.id.iv_search_link);
        tvChatGroup = findViewById(R.id.tv_chat_group);
        mSingleTagFlowLayout = findViewById(R.id.id_flowlayout);
        mSingleTagFlowLayoutSecond = findViewById(R.id.id_flowlayout_second);
        mRefreshLaout = findViewById(R.id.comm_manage_refresh);
        mRecyclerView = findViewById(R.id.goods_manage_recycler_view);
        llNoMessage = findViewById(R.id.ll_no_message);
    }


    @Override
    public void init() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        groundShopBasicBean = JsonUtils.fromJson(intent.getStringExtra("gsbb"), GroundShopBasicBean.class);

        // The refresh listener and toolbar button are attached before any request is sent.
        initRefreshLayout();

        initToolbar();

        ivScanLink.setVisibility(View.GONE);
        tvChatGroup.setVisibility(View.GONE);

        etSearchLink.setHint("请输入商品名称");

        loadingDialog = LoadingDialog.getInstance(this);
        // A failure to show the dialog is only logged, so the category request below is still
        // sent.
        try {
            loadingDialog.dialogShow();
        } catch (Exception e) {
            LogUtils.e("" + e);
        }

       // The first goods page is requested only inside this success callback. That way
       // groundShopCategoryList is already filled when showData gives it to the adapter; on
       // failure only the dialog is closed and no goods load.
       TaskRequestInterface.getCategoryData(EnjoyshopApplication.user().getUsername(), "1", shopId, new HzsResultCallback<String>() {
           @Override
           public void onSuccess(String result) {
               closeLoadingDialog();
               if (!result.trim().contains("failback")) {
                   LogUtils.d("getCategoryData:" + result.trim());
                   groundShopCategoryList = JsonUtils.parseList(result.trim(), GroundShopCategory.class);

                   List<String> categoryNames = new ArrayList<>();
                   for (GroundShopCategory groundShopCategory : groundShopCategoryList) {
                       categoryNames.add(groundShopCategory.getCategoryName());
                   }

                   mSecondCategoryStringTagAdapter = new StringTagAdapter(GoodsManageActivity.this, categoryNames);
                   mSingleTagFlowLayoutSecond.setAdapter(mSecondCategoryStringTagAdapter);
                   mSecondCategoryStringTagAdapter.setOnSubscribeListener(new GoodsManageActivity.secondCategorySelectListener());

                   // First load: state is STATE_NORMAL, currPage 0 and secondCategoryId "", so
                   // this asks for page 0 of the current shelf state in every category.
                   getData(goodsstate, secondCategoryId);
               }
           }

           @Override
           public void onError(String error) {
               closeLoadingDialog();
           }
       });

        // The shelf-state row needs no server data, so it is built at once while the category
        // request is still pending.
        mStringTagAdapter = new StringTagAdapter(this, first_catlist);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());

        ivSearchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeat taps are ignored so only one search is sent.
                if (ClickUtil.isFastClick()) return;

                String review = etSearchLink.getText().toString().trim();
                if ("".equals(review)) {
                    ToastUtils.showSafeToast(GoodsManageActivity.this, "请输入要查询的商品名称");
                    return;
                }

                // Paging restarts and searching blocks load-more, because search replies are not
                // paged.
                currPage = 0;
                state = STATE_NORMAL;
                searching = true;

                // Emptying the adapter first lets searchDate's addData leave only the matches on
                // screen.
                notifyClearDataChanged();

                loadingDialog = LoadingDialog.getInstance(GoodsManageActivity.this);
                try {
                    loadingDialog.dialogShow();
                } catch (Exception e) {
                    LogUtils.e("" + e);
                }

                // The search runs 500 ms later, after the loading dialog has been shown.
                UIUtils.postTaskDelay(() -> {
                    searchDate(review);
                }, 500);
            }
        });

    }


    private void initToolbar(){
        mToolBar.setRightButtonText("商品发布");
        mToolBar.setTitle("社区商品管理");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent goods_push_intent = new Intent(GoodsManageActivity.this, GoodsPushActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("type", "community");
                bundle.putString("shopId",shopId);
                bundle.putString("gsbb", JsonUtils.toJson(groundShopBasicBean));
                goods_push_intent.putExtras(bundle);
                startActivity(goods_push_intent);
            }
        });
    }

    private void initRefreshLayout() {
        // Pull-up load-more is enabled; pull-down only ends its own animation and does not reload
        // the list.
        mRefreshLaout.setLoadMore(true);

        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mRefreshLaout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // A load-more that comes too soon after the last one just stops the spinner
                // without a request.
                if (ClickUtil.isFastRefresh()) {
                    mRefreshLaout.finishRefreshLoadMore();
                    return;
                }
                loadMoreData();
            }
        });

    }

    private void notifyClearDataChanged() {
        // The adapter is null until the first page has been shown.
        if (mAdatper != null) {
            mAdatper.clearData();
        }
    }

    //刷新
    private void refreshData() {
        // Page 0 and STATE_REFREH make showData clear the adapter and show the new rows from the
        // top.
        state = STATE_REFREH;
        currPage = 0;
        getRefreshData(goodsstate, secondCategoryId);
    }

    private void getRefreshData(String goodsstate, String secondCategoryId) {
        // Always asks for page 0 with 20 rows, not pageSize, and leaves currPage at 0.
        TaskRequestInterface.requestGoodsMe(goodsstate, secondCategoryId, 0, 20, groundShopBasicBean.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String message) {

            }

            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    showEmptyView();
                    if (state == STATE_REFREH) {
                        mRefreshLaout.finishRefresh();
                    }
                    if (state == STATE_MORE) {
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                    return;
                }
                bchg_list = JsonUtils.parseList(result.trim(), BaiChuangHuiGoods.class);

                showData();
                showEmptyView();
            }
        });
    }

    //加载更多
    private void loadMoreData() {
        // With no adapter there is no first page to extend, and during a search paging does not
        // apply; either way the spinner must still be stopped.
        if (mAdatper == null || searching) {
            mRefreshLaout.finishRefreshLoadMore();
            return;
        }
        state = STATE_MORE;
        // The page number is raised before the request. For example, after the first page currPage
        // goes 0 to 1, and onError sets it back to 0 so a retry asks for page 1 again.
        currPage += 1;
        getData(goodsstate, secondCategoryId);
    }

    private void getData(String goodsstate, String secondCategoryId) {

        TaskRequestInterface.requestGoodsMe(goodsstate, secondCategoryId, currPage, pageSize, groundShopBasicBean.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String message) {
                closeLoadingDialog();
                if (state == STATE_MORE) {
                    currPage -= 1;
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }

            @Override
            public void onSuccess(String result) {
                closeLoadingDialog();
                // On failure only the spinner for the current mode is stopped and the empty view
                // updated; the rows already shown stay.
                if (result.trim().contains("failback")) {
                    showEmptyView();
                    if (state == STATE_MORE) {
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                    if (state == STATE_REFREH) {
                        mRefreshLaout.finishRefresh();
                    }
                    return;
                }

                // A load-more page goes to bchg_list_more so that showData can append just those
                // rows.
                if (state == STATE_MORE) {
                    bchg_list_more = JsonUtils.parseList(result.trim(), BaiChuangHuiGoods.class);
                } else {
                    bchg_list = JsonUtils.parseList(result.trim(), BaiChuangHuiGoods.class);
                }
                showData();
                showEmptyView();
            }
        });
    }

    private void showData() {
        // NORMAL creates the adapter the first time. Later NORMAL loads follow
        // notifyClearDataChanged, so addData refills an empty adapter.
        switch (state) {
            case STATE_NORMAL:
                if (mAdatper == null) {
                    mAdatper = new GoodsManageAdapter(bchg_list, groundShopCategoryList, groundShopBasicBean, this);
                    mRecyclerView.setAdapter(mAdatper);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                } else {
                    LogUtils.d("STATE_NORMAL bchg_list size:" + bchg_list.size());
                    mAdatper.addData(bchg_list);
                    mAdatper.notifyDataSetChanged();
                }
                break;
            case STATE_REFREH:
                LogUtils.d("STATE_REFREH bchg_list size:" + bchg_list.size());
                // REFREH uses mAdatper without a null check, so it needs a first page already
                // shown.
                mAdatper.clearData();
                mAdatper.addData(bchg_list);
                mRecyclerView.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                LogUtils.d("STATE_MORE bchg_list size:" + bchg_list.size());
                LogUtils.d("STATE_MORE mAdatper.getDatas().size() size:" + mAdatper.getDatas().size());
                // The new page is inserted at the current size, i.e. after the last row. For
                // example, with 10 rows shown the next 10 go in at index 10, and the list scrolls
                // toward the new end.
                mAdatper.addData(mAdatper.getDatas().size(), bchg_list_more);
                mRecyclerView.scrollToPosition(mAdatper.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }

        // The listener is attached again on every showData call; position indexes the adapter's
        // current data.
        mAdatper.setOnItemClickListener(new GoodsManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickUtil.isFastClick()) return;
                BaiChuangHuiGoods bchg = mAdatper.getDatas().get(position);
                // The row is copied into a BaiChuangHuiGoodsSQL bean and sent as JSON under
                // "food", with position 0 and an empty "shopbean".
                BaiChuangHuiGoodsSQL food = new BaiChuangHuiGoodsSQL();
                BeanUtils.copyProperties(bchg, food);
                Bundle bundle = new Bundle();
                Intent goods_details_intent = new Intent(GoodsManageActivity.this, GoodsDetailsActivity.class);
                bundle.putString("food", JsonUtils.toJson(food));
                bundle.putInt("position", 0);
                bundle.putString("shopbean", "");
                bundle.putString("basicbean", JsonUtils.toJson(groundShopBasicBean));
                goods_details_intent.putExtras(bundle);
                startActivity(goods_details_intent);
            }
        });

    }

    //展示数据为空页面
    private void showEmptyView() {
        // A null adapter counts as empty. When empty, the refresh layout is hidden too, so pull
        // gestures are not available until rows appear.
        if (mAdatper != null) {
            if (mAdatper.getDatas().size() == 0) {
                llNoMessage.setVisibility(View.VISIBLE);
                mRefreshLaout.setVisibility(View.GONE);
            } else {
                llNoMessage.setVisibility(View.GONE);
                mRefreshLaout.setVisibility(View.VISIBLE);
            }
        } else {
            llNoMessage.setVisibility(View.VISIBLE);
            mRefreshLaout.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭动画框
     */
    private void closeLoadingDialog() {
        // The null check covers a callback that arrives before any dialog was assigned.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    private void searchDate(String review) {
        // The search sends the user name, keyword and shop id only, so goodsstate and the category
        // filter do not apply, and the reply is one unpaged list.
        TaskRequestInterface.GoodsSelectByKeyMe(EnjoyshopApplication.user().getUsername(), review, groundShopBasicBean.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String message) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showSafeToast(GoodsManageActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                // Dialog, toast and list updates are wrapped in runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (result.trim().contains("failback")) {
                            showEmptyView();
                            // The toast shows the text before the first "##". For example
                            // "msg##code" shows "msg"; a reply with no "##" is shown whole.
                            String[] info = result.trim().split("##");
                            ToastUtils.showSafeToast(GoodsManageActivity.this, info[0]);
                            return;
                        }
                        bchg_list = JsonUtils.parseList(result.trim(), BaiChuangHuiGoods.class);

                        // With no adapter yet, showData builds one from bchg_list, since the click
                        // set state to STATE_NORMAL; otherwise the rows go into the adapter
                        // emptied at click time.
                        if (mAdatper == null) {
                            showData();
                        } else {
                            mAdatper.addData(bchg_list);
                        }
                        mRecyclerView.scrollToPosition(0);

                        showEmptyView();
                    }
                });
            }
        });
    }

    /**
     * Handles the shelf-state tag row. It maps the chosen label to goodsstate and reloads page 0,
     * keeping the current category; a selection matching neither label leaves goodsstate
     * unchanged.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> selectList) {
            String rightsStr = getRightsStr(selectList);

            currPage = 0;
            searching = false;
            state = STATE_NORMAL;

            notifyClearDataChanged();

            if ("已上架".equals(rightsStr)) {
                goodsstate = "y";
            } else if ("已下架".equals(rightsStr)) {
                goodsstate = "o";
            }
            loadingDialog = LoadingDialog.getInstance(GoodsManageActivity.this);
            try {
                // An exception from showing the dialog is ignored here and the reload is still
                // scheduled.
                loadingDialog.dialogShow();
            } catch (Exception e) {

            }

            UIUtils.postTaskDelay(() -> {
                getData(goodsstate, secondCategoryId);
            }, 500);
        }
    }

    /**
     * Handles the category tag row. It looks up the chosen name in groundShopCategoryList and
     * reloads page 0 for that id. If no name matches, the list stays cleared and nothing is
     * requested; if several categories share the name, each match schedules its own request.
     */
    public class secondCategorySelectListener implements OnFlexboxSubscribeListener<String> {

        private secondCategorySelectListener() {
        }

        @Override
        public void onSubscribe(List<String> selectList) {
            String secondCName = getRightsStr(selectList);
            currPage = 0;
            searching = false;
            state = STATE_NORMAL;

            notifyClearDataChanged();

            for (GroundShopCategory groundShopCategory : groundShopCategoryList) {
                if (secondCName.equals(groundShopCategory.getCategoryName())) {
                    secondCategoryId = groundShopCategory.getCategoryId();

                    loadingDialog = LoadingDialog.getInstance(GoodsManageActivity.this);
                    try {
                        loadingDialog.dialogShow();
                    } catch (Exception e) {
                        LogUtils.e("" + e);
                    }

                    UIUtils.postTaskDelay(() -> {
                        // The id is taken from the matched loop item, which is the same value just
                        // stored in secondCategoryId.
                        getData(goodsstate, groundShopCategory.getCategoryId());
                    }, 500);
                }
            }
        }
    }



    /**
     * Joins the selected tags with "#" and drops the trailing one. For example ["a","b"] gives
     * "a#b", ["a"] gives "a" and an empty list gives "". Only a single selection can match a label
     * or category name exactly.
     */
    private String getRightsStr(List<String> selectList) {
        if (selectList.size() == 0) return "";
        String rightsStr = "";
        for (String str : selectList) {
            rightsStr += str + "#";
        }
        if (!"".equals(rightsStr)) {
            rightsStr = rightsStr.substring(0, rightsStr.length() - 1);
        }
        return rightsStr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared LoadingDialog so that a later getInstance does not get a dialog tied
        // to this destroyed activity.
        LoadingDialog.setInstanceNull();
    }
}
