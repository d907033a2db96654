package com.nk.milihui.Fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.VirtualFreeHallAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.MomentMsg;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * Shows one column of community posts from the 活动指导 category, loaded once in init. init sets up a
 * VirtualLayoutManager, a shared view pool and a DelegateAdapter that holds a single
 * VirtualFreeHallAdapter. It then asks for the first 20 posts. On success the parsed MomentMsg
 * list is appended to that adapter. A "failback" reply, or a result that leaves the adapter empty,
 * swaps the list for the no-message panel. onMoreLoad is empty, so only that first batch is ever
 * shown.
 */
public class TaskGuideFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener {
    RecyclerV recyclerView;
    LinearLayout llNoMessage;

    private LoadingDialog loadingDialog = null;

    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    VirtualFreeHallAdapter virtualFreeHallAdapter = null;


    private int currPage = 0;

    /**
     * Converts dp to pixels through DensityUtils. The int cast drops any fractional part.
     */
    public int dp(int value) {
        return (int) DensityUtils.dpToPx(getResources(), value);
    }

    @Override
    public void init() {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        //想使用RecyclerView mAdapter，需要配置 RecyclerViewPool, 放在RecyclerView.setAdapter之前
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // Keeps at most 5 spare holders of view type 0 in the pool.
        viewPool.setMaxRecycledViews(0, 5);

        mAdapter = new DelegateAdapter(layoutManager);

        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        //LISTENER
        recyclerView.setListener(this);

        int itemPadding14 = dp(14);
        int gapPadding10 = dp(10);
        int topPadding4 = dp(4);


        // A span count of 1 lays the posts out in a single column.
        GridLayoutHelper share_layoutConfig = new GridLayoutHelper(1);


        virtualFreeHallAdapter = new VirtualFreeHallAdapter("1", share_layoutConfig, getActivity(),
                null, null, "show", null);
        adapters.add(virtualFreeHallAdapter);

        // The delegate receives a read-only view of adapters. The callbacks below reach the same
        // adapter through adapters.get(0).
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));

        // Asks for offset or page 0 with 20 items, and passes the current time in milliseconds as
        // the fourth argument.
        TaskRequestInterface.requestSheQuDynamic("活动指导", 0, 20,new Date().getTime(), new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                // loadingDialog may be null here, so the dismiss is guarded.
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                if(loadingDialog != null){
                    loadingDialog.dismiss();
                }
                // "failback" anywhere in the trimmed reply means no data. The empty panel appears
                // only if adapter 0 has no rows yet, so rows already shown stay visible.
                if (result.trim().contains("failback")){
                    //无消息
                    if (adapters.get(0).getItemCount() == 0){
                        llNoMessage.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    return;
                }
                // The parsed list is kept in the field momentMsgList as well as being appended
                // below.
                momentMsgList = JsonUtils.parseList(result.trim(),MomentMsg.class);

                adapters.get(0).add(momentMsgList);

                // Covers a reply that parses to zero posts, which also switches to the empty
                // panel.
                if (adapters.get(0).getItemCount() == 0){
                    //无消息
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private final int pageSize = 10;
    private List<MomentMsg> momentMsgList = null;

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        llNoMessage = findViewById(R.id.ll_no_message);

    }


    @Override
    public void onMoreLoad() {


    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared LoadingDialog instance when this fragment goes away.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_canvass_center;
    }

    @Override
    public void lazyInit() {

    }


}
