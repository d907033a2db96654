/*
 * Shows the current user's blacklist in a paged RecyclerView. init gives a
 * GroundShopBlackListManageAdapter the empty tcl_list and requests page 0. onMoreLoad, limited to
 * once per 3 seconds, switches state to STATE_MORE, increments currPage and requests again.
 * requestGroundShopBlackList parses the reply into tcl_list or tcl_list_more depending on state,
 * then showData either replaces the adapter's data or appends the new page. A "failback" reply or
 * an error during a more-load undoes the page increment.
 */
package com.nk.milihui.easeim.section.ground.frament;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GroundShopBlackListManageAdapter;
import com.nk.milihui.HBean.BlackList;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class GroundShopBlackManageFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener{
    private final String TAG = "GroundShopBlackManageFragment ";
    RecyclerView mRecyclerviewWares;
    EnjoyshopToolBar mToolBar;
    TagFlowLayout mSingleTagFlowLayout;
    LinearLayout llNoMessage;
    private GroundShopBlackListManageAdapter groundReportManageAdapter;
    /**
     * Decides which list a reply fills and whether showData replaces or appends; starts at
     * STATE_NORMAL for the first request.
     */
    private int state = STATE_NORMAL;
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;
    private int currPage = 0;
    private final int pageSize = 20;
    private List<BlackList> tcl_list = new ArrayList<>();
    private List<BlackList> tcl_list_more = new ArrayList<>();
    private boolean iscreatAdapter = false;
    private String type = "";
    /**
     * Time in ms of the last load-more that was accepted; onMoreLoad uses it to space requests.
     */
    private long exitTime = 0;

    public GroundShopBlackManageFragment(String type) {
        this.type = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_normal_recyclerview;
    }

    @Override
    public void init() {
        super.init();
        ImmersionBar.with(this)
                .titleBar(R.id.fl_title_view)
                .statusBarColor(R.color.colorEasyImSelf)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.colorEasyImSelf)
                .init();

        mSingleTagFlowLayout.setVisibility(View.GONE);
        // The adapter receives tcl_list while it is still empty; data reaches it later through
        // clearData/addData in showData.
        groundReportManageAdapter = new GroundShopBlackListManageAdapter(type, tcl_list, getActivity());
        mRecyclerviewWares.setAdapter(groundReportManageAdapter);
        mRecyclerviewWares.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerviewWares.setItemAnimator(new DefaultItemAnimator());
        iscreatAdapter = true;
        initToolbar();
        // The first request goes out with state STATE_NORMAL and currPage 0.
        requestGroundShopBlackList();
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.ettb_toolbar);
        mSingleTagFlowLayout = findViewById(R.id.flowlayout_single);
        mRecyclerviewWares = findViewById(R.id.recyclerView);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("黑名单管理");

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void onMoreLoad() {

        // Ignores load-more calls within 3000 ms of the last accepted one. Example: with calls at
        // t=10000 (accepted), t=11500 (ignored) and t=13500 (accepted), exitTime moves to 10000
        // and then 13500.
        if ((System.currentTimeMillis() - exitTime) > 3000){
            loadMoreData();
            exitTime = System.currentTimeMillis();
        }

    }


    /**
     * 加载更多数据
     */
    private void loadMoreData() {
        state = STATE_MORE;
        // Cleared so that a "failback" reply, which leaves it untouched, makes showData append
        // nothing.
        tcl_list_more.clear();
        currPage += 1;
        requestGroundShopBlackList();
    }


    private void requestGroundShopBlackList() {
        TaskRequestInterface.BlackListGet(EnjoyshopApplication.getUsername2(), currPage,  pageSize, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                // On "failback", the empty-message view appears only if no records have been
                // loaded yet; otherwise the list stays visible.
                if (response.trim().contains("failback")) {
                    if (state == STATE_MORE) {
                        currPage -= 1;
                    }
                    // During a more-load this checks the first page's list, so an empty extra page
                    // does not hide records already shown.
                    if (tcl_list.size() == 0){
                        llNoMessage.setVisibility(View.VISIBLE);
                        mRecyclerviewWares.setVisibility(View.GONE);
                    } else{
                        llNoMessage.setVisibility(View.GONE);
                        mRecyclerviewWares.setVisibility(View.VISIBLE);
                    }
                }else{
                    if (state == STATE_MORE) {
                        tcl_list_more = JsonUtils.parseList(response.trim(), BlackList.class);
                        if (tcl_list_more.size() < 10){
                            isServerNone = true;
                        }
                    } else if (state == STATE_REFREH) {
                        tcl_list = JsonUtils.parseList(response.trim(), BlackList.class);
                        if (tcl_list.size() < 10){
                            isServerNone = true;
                        }
                    } else if (state == STATE_NORMAL) {
                        tcl_list = JsonUtils.parseList(response.trim(), BlackList.class);
                        if (tcl_list.size() < 10){
                            isServerNone = true;
                        }
                    }
                }
                // Runs for "failback" replies as well; in the more state it still scrolls to the
                // end.
                showData();
            }

            @Override
            public void onError(String desc) {
                // Only a more-load rolls back its page here; the views are left as they were and
                // showData is not called.
                if (state == STATE_MORE) {
                    currPage -= 1;
                }
            }
        });
    }







    private boolean isServerNone = false;
    private void showData() {
        if (state == STATE_NORMAL) {
            // Normal state replaces the adapter's contents with the parsed page.
            groundReportManageAdapter.clearData();
            groundReportManageAdapter.addData(tcl_list);
        } else if (state == STATE_MORE) {
            if (tcl_list_more.size() != 0) {
                // Appends the new page after the adapter's current items.
                groundReportManageAdapter.addData(groundReportManageAdapter.getDatas().size(), tcl_list_more);
            }
            // Scrolls to the end of the list.
            mRecyclerviewWares.scrollToPosition(groundReportManageAdapter.getDatas().size());

        }
    }





}
