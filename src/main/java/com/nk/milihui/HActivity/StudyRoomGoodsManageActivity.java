/*
 * Shows a shop's study-room seat goods, filtered by categories that the user picks as tags. init
 * reads the shop id and a JSON-encoded GroundShopBasicBean from the intent, then loads the shop's
 * categories. Once they arrive, it fills the tag layout and fetches the first page with no
 * category. Each tag change clears the list and, through requestSeq and a 500 ms delay, fetches
 * only the latest selection. Goods replies pass from getData into showData, which builds or fills
 * StudyRoomGoodsManageAdapter according to state, and showEmptyView then chooses between the list
 * and the empty-message layout.
 */
package com.nk.milihui.HActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HAdapter.StudyRoomGoodsManageAdapter;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.StudyRoomGoods;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.cjj.MaterialRefreshListener;

public class StudyRoomGoodsManageActivity extends BaseActivity {
    private final String TAG = "StudyRoomGoodsManageActivity ";
    /**
     * Load mode read by showData and getData: STATE_NORMAL fills the list from the current
     * selection, STATE_REFREH replaces it and scrolls to the top, and STATE_MORE appends a further
     * page.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    EnjoyshopToolBar mToolBar;
    MaterialRefreshLayout mRefreshLaout;
    RecyclerView mRecyclerView;
    LinearLayout llNoMessage;
    TagFlowLayout mSingleTagFlowLayoutSecond;
    private StudyRoomGoodsManageAdapter studyRoomGoodsManageAdapter;
    /**
     * Latest page parsed by getData in normal or refresh mode; the adapter is first created over
     * this list.
     */
    private List<StudyRoomGoods> bchg_list = new ArrayList<>();
    /**
     * Page parsed in STATE_MORE mode, which showData inserts after the adapter's existing items.
     */
    private List<StudyRoomGoods> bchg_list_more = new ArrayList<>();

    private int state = STATE_NORMAL;
    /**
     * Page index sent with each goods request; every tag change resets it to 0.
     */
    private int currPage = 0;
    /**
     * Incremented on each tag selection change; goods responses from an older selection are ignored.
     */
    private int requestSeq = 0;
    private final int pageSize = 10;
    /**
     * Passed unchanged as the first argument of every goods request.
     */
    private String goodsstate = "y";
    /**
     * Selected category names joined with '#' by getRightsStr; the first goods request after the
     * categories load sends it empty.
     */
    private String secondCategoryId = "";
    private List<GroundShopCategory> groundShopCategoryList = new ArrayList<>();

    private LoadingDialog loadingDialog = null;
    private StringTagAdapter mSecondCategoryStringTagAdapter;

    private String shopId = "";
    /**
     * Decoded from the 'gsbb' extra; getData and searchDate take the shop id from it, while the
     * category request uses the plain shopId extra.
     */
    private GroundShopBasicBean groundShopBasicBean = null;


    @Override
    public void init() {
        Intent intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        groundShopBasicBean = JsonUtils.fromJson(intent.getStringExtra("gsbb"), GroundShopBasicBean.class);
        //请求网络预备数据
        initRefreshLayout();
        initToolbar();
        loadingDialog = LoadingDialog.getInstance(this);
        // dialogShow can throw; the failure is only logged, so loading goes on without the dialog.
        try {
            loadingDialog.dialogShow();
        } catch (Exception e) {
            LogUtils.e("" + e);
        }

        // Categories must arrive before any goods request: the tag adapter and its listener are
        // created only in onSuccess, and the first getData call is made from there.
        TaskRequestInterface.getCategoryData(EnjoyshopApplication.user().getUsername(), "1", shopId, new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                closeLoadingDialog();
                return;
            }

            @Override
            public void onSuccess(String result) {
                closeLoadingDialog();
                // A reply containing 'failback' ends the flow here, so no tags are shown and no
                // goods are requested.
                if (result.trim().contains("failback")) {
                    return;
                }
                LogUtils.d("getCategoryData:" + result.trim());
                groundShopCategoryList = JsonUtils.parseList(result.trim(), GroundShopCategory.class);
                List<String> vals = new ArrayList<>();
                // Tags appear in the same order as the parsed categories, one name per category.
                for (GroundShopCategory groundShopCategory : groundShopCategoryList) {
                    vals.add(groundShopCategory.getCategoryName());
                }
                mSecondCategoryStringTagAdapter = new StringTagAdapter(StudyRoomGoodsManageActivity.this, vals);
                mSingleTagFlowLayoutSecond.setAdapter(mSecondCategoryStringTagAdapter);
                mSecondCategoryStringTagAdapter.setOnSubscribeListener(new StudyRoomGoodsManageActivity.secondCategorySelectListener());
                // Initial fetch with goodsstate 'y' and an empty category string.
                getData(goodsstate, secondCategoryId);
            }
        });
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("座位发布");
        mToolBar.setTitle("座位管理");
        // Opens the publishing screen with type 'community', the shop id and the basic bean
        // re-encoded as JSON under the same 'gsbb' key this screen reads.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(StudyRoomGoodsManageActivity.this,GoodsStudyRoomPushActivity.class);
                Bundle extras = new Bundle();
                extras.putString("type","community");
                extras.putString("shopId",shopId);
                extras.putString("gsbb", JsonUtils.toJson(groundShopBasicBean));
                intent.putExtras(extras);
                startActivity(intent);
            }
        });
    }


    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        // Both pull gestures only close their indicator and neither sends a request, so the list
        // changes only through tag selection.
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {

            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                mRefreshLaout.finishRefresh();//刷新完成（关闭刷新视图）
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                if (ClickUtil.isFastRefresh()) {
                    mRefreshLaout.finishRefreshLoadMore();//加载更多（关闭加载更多视图）
                    return;
                }
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    private void closeLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Reacts to tag selections by resetting paging, clearing the shown goods and scheduling a
     * delayed fetch for the new selection.
     */
    public class secondCategorySelectListener implements OnFlexboxSubscribeListener<String> {
        private secondCategorySelectListener() {
        }

        @Override
        public void onSubscribe(final List<String> arr) {
            final String secondCategory = getRightsStr(arr);

            // Resetting to page 0 and STATE_NORMAL makes showData add the fresh result to the
            // emptied adapter instead of appending a further page.
            currPage = 0;
            state = STATE_NORMAL;
            notifyClearDataChanged();
            secondCategoryId = secondCategory;
            // A dialog instance is fetched on each selection; closeLoadingDialog later dismisses
            // whichever instance this field holds.
            loadingDialog = LoadingDialog.getInstance(StudyRoomGoodsManageActivity.this);
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                LogUtils.e("" + e);
            }
            // Runs 500 ms later with the selection captured at this moment, unless a newer
            // selection has been made meanwhile.
            final int seq = ++requestSeq;
            // Example: tags picked at 0 ms and 200 ms give seq 1 and 2; when the first task runs,
            // requestSeq is 2, so it does nothing and only the second fetch runs.
            UIUtils.postTaskDelay(() -> {
                if (seq == requestSeq) {
                    getData(goodsstate, secondCategory);
                }
            }, 500);
        }
    }

    /**
     * 获取到#号拼接的 选择属性字符串
     */
    private String getRightsStr(List<String> selectNames) {
        // Example: ['A','B'] builds 'A#B#', and the trailing '#' is cut to give 'A#B'; an empty
        // selection returns '' at once.
        if (selectNames.size() == 0) {
            return "";
        }
        String names = "";
        for (String name : selectNames) {
            names += name + "#";
        }
        if (!"".equals(names)) {
            names = names.substring(0, names.length() - 1);
        }
        return names;
    }

    private void notifyClearDataChanged() {
        // Before the first successful load the adapter does not exist, so there is nothing to
        // clear.
        if (studyRoomGoodsManageAdapter != null) {
            studyRoomGoodsManageAdapter.clearData();
        }
    }

    /**
     * 获取座位商品列表
     */
    private void getData(String goodsstate, String category) {
        // The sequence number is captured when the request starts; a success that arrives after a
        // newer tag selection is dropped without touching the dialog or the list.
        final int seq = requestSeq;
        TaskRequestInterface.studyRoomGetGoodsMe(goodsstate, category, currPage, pageSize, groundShopBasicBean.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                // Errors close the dialog whatever their sequence number and leave the list
                // unchanged.
                closeLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                if (seq != requestSeq) {
                    return;
                }
                closeLoadingDialog();
                // A 'failback' reply leaves the list as it is, updates the empty view and closes
                // any running refresh or load-more indicator.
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
                // The parsed page goes to bchg_list_more when appending and otherwise replaces
                // bchg_list; showData reads whichever list matches state.
                if (state == STATE_MORE) {
                    bchg_list_more = JsonUtils.parseList(result.trim(), StudyRoomGoods.class);
                } else {
                    bchg_list = JsonUtils.parseList(result.trim(), StudyRoomGoods.class);
                }
                showData();
                showEmptyView();

            }
        });
    }

    /**
     * 按关键字搜索座位商品
     */
    private void searchDate(String key) {
        // Looks up goods by keyword for the current user and shop, expecting a single
        // StudyRoomGoods in a successful reply.
        TaskRequestInterface.studyRoomGoodsSelectByKeyMe(EnjoyshopApplication.user().getUsername(), key, groundShopBasicBean.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtils.showSafeToast(StudyRoomGoodsManageActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(final String result) {
                // The success handler moves to the UI thread before touching the dialog, the list
                // and the views.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        if (result.trim().contains("failback")) {
                            showEmptyView();
                            // On 'failback', the text before the first '##' becomes the toast
                            // message.
                            String[] parts = result.trim().split("##");
                            ToastUtils.showSafeToast(StudyRoomGoodsManageActivity.this, parts[0]);
                            return;
                        }
                        // bchg_list is emptied and refilled with the one parsed item, then the
                        // list scrolls to the top.
                        bchg_list.clear();
                        StudyRoomGoods goods = JsonUtils.fromJson(result.trim(), StudyRoomGoods.class);
                        bchg_list.add(goods);
                        mRecyclerView.scrollToPosition(0);
                        showEmptyView();
                    }
                });
            }
        });
    }


    /**
     * 显示数据
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                // The first normal load creates the adapter over bchg_list together with the
                // categories and the basic bean, and attaches it with a vertical layout manager;
                // later normal loads add the new page to the adapter, which onSubscribe has
                // already cleared.
                if (studyRoomGoodsManageAdapter == null) {
                    studyRoomGoodsManageAdapter = new StudyRoomGoodsManageAdapter(bchg_list, groundShopCategoryList, groundShopBasicBean,StudyRoomGoodsManageActivity.this);
                    mRecyclerView.setAdapter(studyRoomGoodsManageAdapter);
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
                    // 设置ItemAnimator
                    mRecyclerView.setItemAnimator(new DefaultItemAnimator());
                } else {
                    LogUtils.d("STATE_NORMAL bchg_list size:" + bchg_list.size());
                    studyRoomGoodsManageAdapter.addData(bchg_list);
                    studyRoomGoodsManageAdapter.notifyDataSetChanged();
                }
                break;
            case STATE_REFREH:
                LogUtils.d("STATE_REFREH bchg_list size:" + bchg_list.size());
                // Refresh mode clears the adapter, refills it from bchg_list, scrolls to the top
                // and closes the refresh indicator.
                studyRoomGoodsManageAdapter.clearData();
                studyRoomGoodsManageAdapter.addData(bchg_list);
                mRecyclerView.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;
            case STATE_MORE:
                LogUtils.d("STATE_MORE bchg_list size:" + bchg_list.size());
                LogUtils.d("STATE_MORE mAdatper.getDatas().size() size:" + studyRoomGoodsManageAdapter.getDatas().size());
                // Load-more inserts the new page at an index equal to the current item count,
                // which is the end of the list, then scrolls there.
                studyRoomGoodsManageAdapter.addData(studyRoomGoodsManageAdapter.getDatas().size(), bchg_list_more);
                mRecyclerView.scrollToPosition(studyRoomGoodsManageAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
            default:
                break;
        }

        // The listener is set again on every showData call; taps inside the fast-click window are
        // ignored.
        studyRoomGoodsManageAdapter.setOnItemClickListener(new StudyRoomGoodsManageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });
    }

    private void showEmptyView() {
        // The no-message layout and the refresh layout are never both shown: a missing or empty
        // adapter shows the message, and any items show the list.
        if (studyRoomGoodsManageAdapter != null) {
            if (studyRoomGoodsManageAdapter.getDatas().size() != 0) {
                //有记录则隐藏
                llNoMessage.setVisibility(View.GONE);
                mRefreshLaout.setVisibility(View.VISIBLE);
            } else {
                //没有记录则显示
                llNoMessage.setVisibility(View.VISIBLE);
                mRefreshLaout.setVisibility(View.GONE);
            }
        } else {
            llNoMessage.setVisibility(View.VISIBLE);
            mRefreshLaout.setVisibility(View.GONE);
        }

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Keeps the toolbar clear of the status bar, uses dark status-bar text and sets a white
        // navigation bar.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.other_white).init();
    }

    @Override
    public void initView() {
        super.initView();
        // init dereferences these fields, so they must be assigned before init runs.
        mToolBar = findViewById(R.id.toolbar);
        mSingleTagFlowLayoutSecond = findViewById(R.id.sflSecond);
        mRefreshLaout = findViewById(R.id.refresh_layout);
        mRecyclerView = findViewById(R.id.recyclerview);
        llNoMessage = findViewById(R.id.no_mssage_layout);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the instance LoadingDialog hands out through getInstance, which init and each tag
        // selection use.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_studyroomgoodsmanage;
    }
}
