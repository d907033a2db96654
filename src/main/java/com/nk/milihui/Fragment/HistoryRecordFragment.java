/*
 * Sets up a one-adapter virtual-layout list for public review records, then shows the empty-state
 * view in its place. init builds the layout manager, view pool and adapter stack but loads no
 * data; the list is hidden and ll_no_message shown each time. The fragment registers itself as the
 * load-more listener, but onMoreLoad does nothing.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.VirtualPublicReviewAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.Utils.LoadingDialog;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class HistoryRecordFragment extends BaseFragment
        implements RecyclerV.OnMoreLoadListener {
    RecyclerV recyclerView;
    List<VirtualAdapter> adapters;
    DelegateAdapter mAdapter;
    private LoadingDialog loadingDialog = null;
    LinearLayout llNoMessage;
    VirtualPublicReviewAdapter virtualPublicReviewAdapter = null;

    private int currPage = 0;
    private final int pageSize = 10;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_historyrecord_layout;
    }

    @Override
    public void lazyInit() {
    }

    @Override
    public void init() {
        // 隐藏软键盘
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        // View type 0 keeps at most five recycled holders in this pool.
        viewPool.setMaxRecycledViews(0, 5);
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        adapters = new ArrayList<>();
        recyclerView.setListener(this);

        int itemSpace14 = dp(14);
        int itemSpace10 = dp(10);
        int margin4 = dp(4);

        GridLayoutHelper twoLayoutHelper = new GridLayoutHelper(1);
        // The review adapter lays its rows out in a single column.
        virtualPublicReviewAdapter = new VirtualPublicReviewAdapter(twoLayoutHelper, getActivity());
        adapters.add(virtualPublicReviewAdapter);
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // Whatever the adapter holds, init ends with the empty-state view visible and the list
        // gone.
        llNoMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }
    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recycler_view);
        llNoMessage = findViewById(R.id.ll_no_message);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared LoadingDialog instance when the fragment is destroyed.
        LoadingDialog.setInstanceNull();
    }
    @Override
    public void onMoreLoad() {

    }
    /**
     * Converts dp to pixels through DensityUtils and truncates the result to int.
     */
    public int dp(int i) {
        return (int) DensityUtils.dpToPx(getResources(), i);
    }
}
