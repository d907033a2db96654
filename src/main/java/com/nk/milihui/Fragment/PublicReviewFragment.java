/*
 * Shows a single-column list of public review entries that are fetched once from the server. init
 * builds a vlayout VirtualLayoutManager and a DelegateAdapter whose only child is a
 * VirtualPublicReviewAdapter, then starts the request. The callback either shows the empty-message
 * layout, when the reply contains "failback", or parses the reply as a JSON list of PublicReview
 * and appends it to that child adapter. init relies on the views that initView looks up.
 */
package com.nk.milihui.Fragment;

import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.VirtualPublicReviewAdapter;
import com.nk.milihui.HBean.PublicReview;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class PublicReviewFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener  {
    RecyclerV recyclerView;
    LinearLayout llNoMessage;
    private LoadingDialog loadingDialog = null;
    List<VirtualAdapter> adapters;
    DelegateAdapter mAdapter;
    VirtualPublicReviewAdapter virtualPublicReviewAdapter = null;
    private int currPage = 0;
    private final int pageSize = 10;

    /**
     * Converts a dp count to pixels with this fragment's resources and truncates the fraction, so
     * 10.5 px becomes 10; getResources needs the fragment to be attached.
     */
    public  int dp(int dp) {
        return (int) DensityUtils.dpToPx(getResources(),dp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publicreview;
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.publicreview_list);
        llNoMessage = findViewById(R.id.ll_no_message);
    }

    @Override
    public void init() {
        // This applies to the whole host activity window, not only to this fragment's views.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        // The list gets its own pool, which keeps at most 5 recycled views of view type 0.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 5);
        // DelegateAdapter maps positions to its child adapters in list order; with one child,
        // index 0 in the success callback is the review adapter.
        mAdapter = new DelegateAdapter(virtualLayoutManager);
        recyclerView.setAdapter(mAdapter);
        GridLayoutHelper spanLayoutConfig = null;
        adapters = new ArrayList<>();
        recyclerView.setListener(this);
        int offset = dp(14), padding = dp(10), space = dp(4);
        // A span count of 1 puts one item on each row.
        spanLayoutConfig = new GridLayoutHelper(1);
        virtualPublicReviewAdapter = new VirtualPublicReviewAdapter(spanLayoutConfig,getActivity());
        adapters.add(virtualPublicReviewAdapter);

        // The delegate receives a read-only view of the child list.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));

        // Both outcomes dismiss the loading dialog when one exists; an error changes no views, so
        // the list keeps its current visibility.
        TaskRequestInterface.publicReviewValidGet(new HzsResultCallback<String>() {
            @Override
            public void onError(String errString) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // The marker may appear anywhere in the trimmed reply; when it does, the empty
                // layout replaces the list and nothing is parsed.
                if (result.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    List<PublicReview> publicrevieList = JsonUtils.parseList(result.trim(), PublicReview.class);
                    // Rows are appended to the first child adapter, so a repeated success would
                    // add to the existing rows.
                    adapters.get(0).add(publicrevieList);
                }



            }
        });
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void onMoreLoad() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared LoadingDialog instance when this fragment is destroyed.
        LoadingDialog.setInstanceNull();
    }
}
