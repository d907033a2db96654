/*
 * Builds a two-column virtual layout list and fills it from one request for the type kept in the
 * arguments. The answer switches between the list and the empty-message view. init creates the
 * layout manager and delegate adapter, reads type, installs the single list adapter through
 * initLayout, then calls getData. That order matters because the request callback adds to
 * adapters.get(0).
 */
package com.nk.milihui.Fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.HAdapter.VirtualVideoTextIndexAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

/**
 * Course list for the type given to the constructor (kept in the arguments). Only the first 20
 * items, from page 0 with the "show" argument, are ever requested.
 */
public class CorseFragment extends BaseFragment implements View.OnClickListener, RecyclerV.OnMoreLoadListener {
    private final String TAG = "CorseFragment ";
    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    RecyclerV recyclerView;
    LinearLayout llNoMessage;
    private String type;
    private int page = 0;
    VirtualVideoTextIndexAdapter indexAdapter5 = null;

    /**
     * type is also put in the arguments, where init reads it back, so a fragment re-created
     * through the no-argument constructor still has it.
     */
    public CorseFragment(String type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    public CorseFragment() {
    }

    /**
     * Converts dp to pixels and casts down to int, so 10.5 becomes 10.
     */
    private int dp(int dp) {
        return (int) DensityUtils.dpToPx(getResources(), dp);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coursese;
    }

    private void getData() {
        // page is reset here but never advanced anywhere in this class, since onMoreLoad is empty.
        page = 0;
        TaskRequestInterface.requestTextAndVideoResourceByCategory(type, "", "show", page, 20, false, new HzsResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // "failback" anywhere in the response means no courses, and the empty view
                // replaces the list. An error callback leaves both views as they were.
                if (result.trim().contains("failback")) {
                    llNoMessage.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    return;
                } else {
                    llNoMessage.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }

                List<VideoResourceBean> vbserver_list = JsonUtils.parseList(result.trim(), VideoResourceBean.class);
                adapters.get(0).add(vbserver_list);
            }

            @Override
            public void onError(String errMsg) {
            }
        });
    }

    private void initLayout() {
        int padding = dp(14);  //内部填充
        int bottomPadding = dp(10);
        // Two columns, with 14 dp padding on every side and 10 dp of vertical gap between rows.
        GridLayoutHelper config = new GridLayoutHelper(2);
        config.setPadding(padding, padding, padding, padding);
        config.setVGap(bottomPadding);

        indexAdapter5 = new VirtualVideoTextIndexAdapter(config, "", null, null);
        // The only entry in adapters, so it is index 0 for getData's callback.
        adapters.add(indexAdapter5);
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }

    @Override
    public void init() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 10);
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);
        // adapters must exist before initLayout adds to it, and initLayout must run before
        // getData.
        adapters = new ArrayList<>();
        recyclerView.setListener(this);

        // Read from the arguments rather than the field, which is null when the no-argument
        // constructor was used.
        type = getArguments().getString("type");
        initLayout();
        getData();
    }

    @Override
    public void initView() {
        super.initView();
        // init and getData use these views, so this lookup must run before them.
        recyclerView = findViewById(R.id.recycler_view);
        llNoMessage = findViewById(R.id.llNoMessage);
    }

    @Override
    public void lazyInit() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 加载更多----》上拉加载时候可以使用
     */
    @Override
    public void onMoreLoad() {
    }

}
