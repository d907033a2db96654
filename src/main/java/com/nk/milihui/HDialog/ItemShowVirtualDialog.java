/*
 * Bottom sheet that shows a titled list of items in a RecyclerV laid out by a VirtualLayoutManager
 * through a DelegateAdapter. The type and title are stored in the fragment arguments and read back
 * in onCreateView, which then builds the adapters with initLayout and fills them with initDate, in
 * that order. Only the type "常用工具" is handled: it gets a one-column grid filled from the
 * application's login tools list, or the empty view when that list is null.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.VirtualHomeToolsAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;

public class ItemShowVirtualDialog extends BaseBottomSheetDialog implements RecyclerV.OnMoreLoadListener {
    private final String TAG = "GroundSelectDialog ";
    private String mType;
    TextView tvTitle;
    TextView ivPopupWindowClose, new_address;
    RecyclerV recyclerView;
    LinearLayout llNoMessage;
    private Context mContext;
    private String title;
    private HzsResultCallback<String> mCallback;
    private View view;

    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;

    private VirtualHomeToolsAdapter virtualHomeToolsAdapter = null;

    /**
     * Context and callback are kept only in fields, while the type and title are also stored as
     * arguments so that a recreated instance can read them back.
     */
    public ItemShowVirtualDialog(String mType, String title, Context context, HzsResultCallback<String> callback) {
        this.mType = mType;
        this.title = title;
        this.mContext = context;
        this.mCallback = callback;
        Bundle arguments = new Bundle();
        arguments.putString("mType", mType);
        arguments.putString("title", title);
        setArguments(arguments);
    }

    /**
     * Used when the framework recreates the fragment; onCreateView then restores the type and
     * title from the arguments.
     */
    public ItemShowVirtualDialog() {
    }

    /**
     * Must run after initLayout, because it adds the tools list to adapters.get(0), the adapter
     * created there. For other types, neither the list nor the empty view is switched.
     */
    private void initDate() {
        if ("常用工具".equals(mType)) {
            if (EnjoyshopApplication.loginManageBean.getToolsBeanList() != null) {
                showDateView();
                adapters.get(0).add(EnjoyshopApplication.loginManageBean.getToolsBeanList());
            } else {
                showEmptyView();
            }
        }
    }

    private void initLayout() {
        dp(14);
        dp(10);
        dp(6);
        if ("常用工具".equals(mType)) {
            // A one-column grid helper, so the tools show one per row.
            GridLayoutHelper spanLayoutConfig = new GridLayoutHelper(1);
            virtualHomeToolsAdapter = new VirtualHomeToolsAdapter(spanLayoutConfig, getActivity());
            adapters.add(virtualHomeToolsAdapter);
        }
        // The adapter list is set only once, here; initDate then adds data to the adapters in this
        // list rather than adding new adapters.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));
    }

    /**
     * Load-more does nothing, so the list holds only what initDate adds.
     */
    @Override
    public void onMoreLoad() {

    }

    private void showDateView() {
        llNoMessage.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        llNoMessage.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    public int dp(int dp) {
        return (int) DensityUtils.dpToPx(getResources(), dp);
    }

    @Override
    public int getHeight() {
        // Uses the full screen height in pixels.
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from the arguments rather than the fields, because after recreation only the
        // arguments remain.
        mType = getArguments().getString("mType");
        title = getArguments().getString("title");
        view = inflater.inflate(R.layout.dialog_item_show, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        recyclerView = view.findViewById(R.id.mRecy_home);
        llNoMessage = view.findViewById(R.id.ll_no_message);
        new_address = view.findViewById(R.id.new_address);


        tvTitle.setText(title);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // A separate pool lets view type 0 keep up to five recycled views.
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(recycledViewPool);
        //设置模板为0缓存长度
        recycledViewPool.setMaxRecycledViews(0, 5);

        //设置DelegateAdapter用于管理多个Adapter
        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);

        // This list must exist before initLayout adds to it.
        adapters = new ArrayList<>();

        recyclerView.setListener(this);
        initLayout();
        initDate();

        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
