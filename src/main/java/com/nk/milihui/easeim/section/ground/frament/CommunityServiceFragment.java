/*
 * Shows a paged list of ground-category goods in a RecyclerView and appends further pages when the
 * user pulls up. init sets up the status bar, toolbar, refresh layout and adapter, then sends the
 * first request. getData sends each request and parses the JSON into one of two lists, chosen by
 * the shared state field. showData then hands that list to the adapter, again according to state.
 * The load-more listener, the request callback and showData all share state and currPage, so
 * loadMoreData must set both before getData runs.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cjj.MaterialRefreshLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.CommunityServiceAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.cjj.MaterialRefreshListener;

public class CommunityServiceFragment extends BaseFragment {

    EnjoyshopToolBar mToolBar;
    ArrowItemView aivMarkPosition;
    private final String TAG = "CommunityServiceFragment ";
    private String mainType;
    private final GroundBean mGroundBean;
    private List<GroundShopGoodsBean> groundShopGoodsBeanList = new ArrayList<>();
    private List<GroundShopGoodsBean> groundShopGoodsBeanListMore = new ArrayList<>();

    MaterialRefreshLayout mRefreshLaout;
    RecyclerView rvShop;
    private CommunityServiceAdapter communityServiceAdapter;




    /**
     * Keeps the main type and ground bean supplied by the host screen.
     */
    public CommunityServiceFragment(String mainType,GroundBean mGB) {
        this.mainType = mainType;
        this.mGroundBean= mGB;
    }

    /**
     * Delegates with nulls, so both fields are null when the fragment is built through this
     * constructor.
     */
    public CommunityServiceFragment() {
        this(null, null);
    }

    @Override
    public void init() {

        ImmersionBar
                .with(this)
                .titleBar(R.id.toolbar)
                .statusBarColor(R.color.ImmersionBarColor)
                .keyboardEnable(false)
                .statusBarDarkFont(true,0.2f)
                .navigationBarColor(R.color.ImmersionBarColor)
                .init();
        initToolbar();
        initRefreshLayout();
        // The list is still empty here; rows reach the adapter only through addData in showData.
        communityServiceAdapter = new CommunityServiceAdapter(groundShopGoodsBeanList, getActivity());

        rvShop.setAdapter(communityServiceAdapter);
        rvShop.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvShop.setItemAnimator(new DefaultItemAnimator());
        getData();
        aivMarkPosition.setOnClickListener(view -> {
            if (ClickUtil.isFastClick()) {
                return;
            }
        });
    }

    private void getData() {

        // Asks for page currPage of the "ground" category, 20 rows per page, for the current user.
        TaskRequestInterface.requestGroundShopDate("ground",currPage,20, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // A body containing "failback" is treated as a server-side failure, and both lists
                // keep their contents. showData still runs, and in load-more state it appends
                // nothing, because the More list was cleared before the request.
                if (result.trim().contains("failback")){
                    if (state == STATE_MORE) {
                        mRefreshLaout.finishRefreshLoadMore();
                    }
                }else{
                    rvShop.setVisibility(View.VISIBLE);
                    // A load-more response fills the separate More list so showData can append it.
                    // The other states replace the first-page list.
                    if (state == STATE_MORE) {
                        groundShopGoodsBeanListMore = JsonUtils.parseList(result.trim(),GroundShopGoodsBean.class);

                    }else if (state == STATE_REFREH){
                        groundShopGoodsBeanList = JsonUtils.parseList(result.trim(),GroundShopGoodsBean.class);

                    }else if (state == STATE_NORMAL){
                        groundShopGoodsBeanList = JsonUtils.parseList(result.trim(),GroundShopGoodsBean.class);
                    }
                }
                showData();
            }

            @Override
            public void onError(String errorMsg) {
                // Undoes the page increment made by loadMoreData so the next pull asks for the
                // same page again. For example, if page 2 fails, currPage drops back to 1 and the
                // next pull requests page 2 again.
                if (state == STATE_MORE) {
                    currPage = currPage - 1;
                    mRefreshLaout.finishRefreshLoadMore();
                }
            }
        });
    }

    private void initRefreshLayout() {
        mRefreshLaout.setLoadMore(true);
        mRefreshLaout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                // Whether or not it is throttled, a pull-down only closes the spinner and does not
                // reload.
                if (ClickUtil.isFastRefresh()) {
                    mRefreshLaout.finishRefresh();
                    return;
                }
                mRefreshLaout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(final MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                // Load-more pulls that ClickUtil.isFastClick_2s rejects are dropped, and their
                // spinner is closed at once.
                if (ClickUtil.isFastClick_2s()) {
                    mRefreshLaout.finishRefreshLoadMore();
                    return;
                }
                groundShopGoodsBeanListMore.clear();
                loadMoreData();
            }
        });
    }

    private void loadMoreData() {
        // The state and the page must be set before getData, because the callback reads both.
        // Starting from page 0, the first pull-up requests page 1.
        state = STATE_MORE;
        currPage = currPage + 1;
        getData();
    }

    /**
     * These values select the branch taken in both the getData callback and showData.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int state = STATE_NORMAL;
    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("社区服务");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }



    private int currPage = 0;
    private final int pageSize = 10;
    /**
     * In normal state it appends the first page and notifies the adapter. In load-more state it
     * appends the new rows after the existing ones and scrolls toward the end.
     */
    private void showData() {
        switch (state) {
            case STATE_NORMAL:
                communityServiceAdapter.addData(groundShopGoodsBeanList);
                communityServiceAdapter.notifyDataSetChanged();
                break;
            case STATE_REFREH:
                communityServiceAdapter.clearData();
                communityServiceAdapter.addData(groundShopGoodsBeanList);
                rvShop.scrollToPosition(0);
                mRefreshLaout.finishRefresh();
                break;

            case STATE_MORE:
                // An empty page adds no rows, but the load-more spinner is still closed below.
                if (groundShopGoodsBeanListMore.size() != 0) {
                    communityServiceAdapter.addData(communityServiceAdapter.getDatas().size(), groundShopGoodsBeanListMore);
                    rvShop.scrollToPosition(communityServiceAdapter.getDatas().size());
                }
                mRefreshLaout.finishRefreshLoadMore();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_community_service_layout;
    }

    /**
     * Binds the views that init dereferences, so it must run before init.
     */
    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.mToolBar);
        aivMarkPosition = findViewById(R.id.aiv_mark_position);
        mRefreshLaout = findViewById(R.id.mRefreshLaout);
        rvShop = findViewById(R.id.mMallGoodsRecycler);
    }

    @Override
    public void lazyInit() {

    }
}
