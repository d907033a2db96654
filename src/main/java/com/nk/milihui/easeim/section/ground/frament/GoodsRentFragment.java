/*
 * Lists goods-rental orders either for the current user ("借阅记录") or for the user's shop ("借阅管理"),
 * filtered by a status tag and paged by pull-up. init builds the tag row, the search box and the
 * adapter for the chosen mode, then loads with the current taskstate. Choosing a tag shows a
 * loading dialog, and after 500 ms itemSelect maps the label to a status code and reloads from
 * page 0. GoodsRentGet calls the endpoint for the mode, and showData renders the result according
 * to state. currPage, state, taskstate and the two lists are shared by these paths.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GoodsRentAdapter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HBean.BaiChuangHuiGoodsRentBean;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class GoodsRentFragment extends BaseFragment{

    EnjoyshopToolBar mToolBar;
    private final String TAG = "GoodsRentFragment ";

    /**
     * Decides the endpoint, the adapter mode, the visibility of the search row and the toolbar
     * title.
     */
    private String type ="";
    private GroundBean mGroundBean = null;


    MaterialRefreshLayout mRefreshLaout;
    RecyclerView mRecyclerviewWares;

    private GoodsRentAdapter goodsRentAdapter;
    private List<BaiChuangHuiGoodsRentBean> rentBeanList = new ArrayList<>();
    private List<BaiChuangHuiGoodsRentBean> rentBeanListMore = new ArrayList<>();
    private boolean iscreatAdapter = false;

    /*********************单选*******************/
    TagFlowLayout mSingleTagFlowLayout;
    private StringTagAdapter mStringTagAdapter;
    LinearLayout llSearch;
    EditText etSearchLink;
    TextView ivSearchLink;
    LinearLayout llNoMessage;


    /**
     * Time of the last accepted load-more, used to allow at most one load-more every 3 seconds.
     */
    private long exitTime = 0;

    /**
     * Obtained through LoadingDialog.getInstance when a tag is chosen, and dismissed in every
     * GoodsRentGet callback.
     */
    private LoadingDialog loadingDialog = null;

    public GoodsRentFragment(String type,GroundBean mGB) {
        this.type = type;
        this.mGroundBean= mGB;
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar
                .with(this)
                .titleBar(R.id.toolbar)
                .statusBarColor(R.color.ImmersionBarColor)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.ImmersionBarColor)
                .init();


        etSearchLink.setHint("借阅码查询");
        ivSearchLink.setOnClickListener(v -> {
            if (ClickUtil.isFastClick()) {
                return;
            }
            // An empty or all-space code stops here with a toast and sends no request.
            String strSearch = etSearchLink.getText().toString().trim();
            if ("".equals(strSearch)){
                ToastUtils.showSafeToast(getActivity(), "请输入要查询的借阅码");
                return;
            }
            // Resets paging and empties the adapter before the query, so the results replace the
            // list instead of being added to it.
            currPage = 0;
            state = STATE_NORMAL;
            goodsRentAdapter.clearData();
            TaskRequestInterface.GoodsRentSelectByKeyShop(EnjoyshopApplication.getUsername2(),strSearch, new HzsResultCallback<String>() {

                @Override
                public void onSuccess(String result) {

                    // The response may arrive after the fragment has left its activity, and in
                    // that case it is dropped.
                    if (getActivity() == null) {
                        return;
                    }
                    // The view updates are posted to the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A "failback" body hides the list, shows the empty-state view and
                            // tells the user that nothing was found.
                            if (result.trim().contains("failback")){
                                mRefreshLaout.setVisibility(View.GONE);
                                llNoMessage.setVisibility(View.VISIBLE);
                                ToastUtils.showSafeToast(getActivity(), "未查询到相关商品");
                                return;
                            }else {
                                mRefreshLaout.setVisibility(View.VISIBLE);
                                llNoMessage.setVisibility(View.GONE);
                                rentBeanList = JsonUtils.parseList(result.trim(),BaiChuangHuiGoodsRentBean.class);
                                goodsRentAdapter.addData(rentBeanList);
                                mRecyclerviewWares.scrollToPosition(0);
                            }
                        }
                    });

                }

                @Override
                public void onError(String errorMsg) {
                    // Only a toast is shown, and the adapter stays empty because it was cleared
                    // before the request.
                    ToastUtils.showSafeToast(getActivity(), "网络异常，请稍后重试");
                }
            });
        });

        // userCatlist is a field initializer, so it is already filled when init runs, even though
        // it is declared lower down.
        mStringTagAdapter = new StringTagAdapter(getActivity(), userCatlist);
        mSingleTagFlowLayout.setAdapter(mStringTagAdapter);
        mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());


        // The mode decides whether the adapter gets "me" or "shop". The code search row appears
        // only in merchant mode.
        if ("借阅记录".equals(type)){
            goodsRentAdapter = new GoodsRentAdapter("me",rentBeanList,mGroundBean,getActivity());
            llSearch.setVisibility(View.GONE);
        }else if ("借阅管理".equals(type)){
            goodsRentAdapter = new GoodsRentAdapter("shop",rentBeanList,mGroundBean,getActivity());
            llSearch.setVisibility(View.VISIBLE);
        }
        mRecyclerviewWares.setAdapter(goodsRentAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
        iscreatAdapter = true;

        initToolbar();
        initRefreshLayout();
        // The first load uses the starting taskstate, before any tag has been chosen.
        GoodsRentGet(taskstate);

    }

    /**
     * Joins the selected labels with '#' and drops the trailing separator. For example, ["使用中"]
     * becomes "使用中", ["a","b"] becomes "a#b", and an empty list returns "" at once.
     */
    private String getRightsStr(List<String> selectJsonArray) {
        String strAuth = "";
        if (selectJsonArray.size() == 0) {
            return "";
        }
        Iterator<String> iterator = selectJsonArray.iterator();
        strAuth = "";
        while (iterator.hasNext()) {
            String rightType = iterator.next();
            strAuth += rightType + "#";
        }
        if (!"".equals(strAuth)) {
            strAuth = strAuth.substring(0, strAuth.length() - 1);
        }

        return strAuth;
    }

    /**
     * The status tags, in display order; itemSelect maps each label to a status code.
     */
    private final List<String> userCatlist = Arrays.asList("已下单","使用中","归还中","已归还","已拒绝");
    // 标签选中后显示加载框，延迟加载对应状态的数据
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> subscribeList) {
            // The dialog is shown before the delay. A failure to show it is only logged, so the
            // reload below still runs.
            loadingDialog = LoadingDialog.getInstance(getActivity());
            try {
                loadingDialog.dialogShow();
            } catch (Exception e){
                LogUtils.e("" + e);
            }

            // After 500 ms, itemSelect reloads the list for the chosen tags.
            UIUtils.postTaskDelay(() -> {
                itemSelect(subscribeList);
            }, 500);
        }
    }

    private String goodsFirstcategory = "";
    private void itemSelect(List<String> selectList) {
       goodsFirstcategory = getRightsStr(selectList);

        // Restarts paging and empties both the list and the adapter, so the new status shows from
        // its first page.
        currPage = 0;
        state = STATE_NORMAL;//设置状态为下拉第一主状态
        rentBeanList.clear();//刷新数据
        goodsRentAdapter.clearData();//刷新数据

        // The labels map to these codes: 已下单→0, 使用中→1, 已拒绝→2, 归还中→3, 已归还→4, 未退回→5. The code is
        // stored in taskstate so that later pages keep the same filter.
        if ("已下单".equals(goodsFirstcategory)){
            taskstate = "0";
            GoodsRentGet("0");
        }else if ("使用中".equals(goodsFirstcategory)){
            taskstate = "1";
            GoodsRentGet("1");
        }else if("归还中".equals(goodsFirstcategory)){
            taskstate = "3";
            GoodsRentGet("3");
        } else if("已归还".equals(goodsFirstcategory)){
            taskstate = "4";
            GoodsRentGet("4");
        }else if("已拒绝".equals(goodsFirstcategory)){
            taskstate = "2";
            GoodsRentGet("2");
        }else if("未退回".equals(goodsFirstcategory)){
            taskstate = "5";
            GoodsRentGet("5");
        }else if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * currPage is a zero-based page index. The requests below ask for 20 rows per page.
     */
    private int currPage = 0;
    private final int pageSize = 20;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;//下拉 请求 最新数据
    private static final int STATE_MORE = 2;//上滑 请求 更多数据
    private int state = STATE_NORMAL;
    /**
     * The last chosen status code, which loadMoreData reuses.
     */
    private String taskstate = "";


    /**
     * Set to true when a parsed page has fewer than 10 rows.
     */
    private boolean isServerNone = false;
    /**
     * The user mode calls the personal endpoint without a user name. The merchant mode calls the
     * shop endpoint with the current user name. Both handle the response in the same way.
     */
    private void GoodsRentGet(String taskstate) {

        if ("借阅记录".equals(type)){
            TaskRequestInterface.GoodsRentGetMe(taskstate,currPage,20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    // The dialog is closed first, whatever the result.
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    // On "failback", showData still runs with the lists unchanged. In normal state
                    // this shows the list that itemSelect cleared, so the screen is empty. In
                    // load-more state nothing is appended, because loadMoreData cleared the More
                    // list.
                    if (!result.trim().contains("failback")){
                        if (state == STATE_MORE) {
                            rentBeanListMore = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsRentBean.class);
                            if (rentBeanListMore.size() <10){
                                isServerNone = true;
                            }
                        }else if (state == STATE_NORMAL) {
                            rentBeanList = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsRentBean.class);
                            if (rentBeanList.size() <10){
                                isServerNone = true;
                            }
                        }
                    }
                    showData();
                }

                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // Undoes the increment made by loadMoreData so the next pull retries the same
                    // page.
                    if (state == STATE_MORE) {
                        currPage = currPage - 1;
                    }
                }
            });
        }else if ("借阅管理".equals(type)){
            TaskRequestInterface.GoodsRentGet(taskstate,EnjoyshopApplication.getUsername2(),currPage,20, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }

                    if (!result.trim().contains("failback")){
                        if (state == STATE_MORE) {
                            rentBeanListMore = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsRentBean.class);
                            if (rentBeanListMore.size() <10){
                                isServerNone = true;
                            }
                        }else if (state == STATE_NORMAL) {
                            rentBeanList = JsonUtils.parseList(result.trim(), BaiChuangHuiGoodsRentBean.class);
                            if (rentBeanList.size() <10){
                                isServerNone = true;
                            }
                        }
                    }
                    showData();
                }

                @Override
                public void onError(String errorMsg) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (state == STATE_MORE) {
                        currPage = currPage - 1;
                    }
                }
            });
        }
    }


    /**
     * The merchant mode adds "（商家端）" to the title; any other type shows the type as it is.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle(type);
        if ("借阅记录".equals(type)){
            mToolBar.setTitle(type);
        } else if ("借阅管理".equals(type)){
            mToolBar.setTitle(type + "（商家端）");
        }
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull-down only closes the spinner and does not reload.
                mRefreshLaout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Only one load-more is allowed every 3000 ms. For example, with exitTime at 5000,
                // a pull at 10000 loads and sets exitTime to 10000, while a pull at 12000 is
                // skipped. In both cases the spinner closes at once, before any response arrives.
                if (System.currentTimeMillis() - exitTime > 3000){
                    loadMoreData();
                    exitTime = System.currentTimeMillis();
                }
                mRefreshLaout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * The state, the emptied More list and the next page number must all be in place before the
     * request, because its callback reads them.
     */
    private void loadMoreData() {
        state = STATE_MORE;
        rentBeanListMore.clear();
        currPage = currPage + 1;
        GoodsRentGet(taskstate);
    }

    private void showData() {
        switch (state) {
            // The normal state rebuilds the adapter from the whole first page, so a repeated
            // response never duplicates rows.
            case STATE_NORMAL:
                goodsRentAdapter.clearData();
                goodsRentAdapter.addData(rentBeanList);
                break;
            case STATE_REFREH:
                goodsRentAdapter.clearData();
                goodsRentAdapter.addData(rentBeanList);
                mRecyclerviewWares.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;

            case STATE_MORE:
                if (rentBeanListMore.size() != 0) {
                    goodsRentAdapter.addData(goodsRentAdapter.getDatas().size(), rentBeanListMore);
                }
                // Scrolls toward the end even when the page added nothing.
                mRecyclerviewWares.scrollToPosition(goodsRentAdapter.getDatas().size());
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_rent_layout;
    }

    /**
     * Binds the views that init dereferences, so it must run before init.
     */
    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.mToolBar);
        mSingleTagFlowLayout = findViewById(R.id.mSingleTagFlowLayout);
        llSearch = findViewById(R.id.ll_search);
        etSearchLink = findViewById(R.id.et_search_link);
        ivSearchLink = findViewById(R.id.iv_search_link);
        mRefreshLaout = findViewById(R.id.mRefreshLaout);
        mRecyclerviewWares = findViewById(R.id.rv_wares);
        llNoMessage = findViewById(R.id.ll_NoMessage);

    }


    @Override
    public void lazyInit() {

    }

    @Override
    public void onStart() {
        super.onStart();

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
    public void onStop() {
        super.onStop();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Calls LoadingDialog.setInstanceNull when this fragment is destroyed, clearing the
        // instance that getInstance returns.
        LoadingDialog.setInstanceNull();

    }

}
