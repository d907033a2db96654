/*
 * Hosts a shop-management screen whose list is a vlayout DelegateAdapter holding a single
 * one-column VirtualShopManageAdapter, filled with the current user's shops fetched once in init.
 * The type argument, read back from the fragment arguments in init, picks the create button's
 * label and is forwarded to GroundShopBasicInfoManageActivity when that button is tapped. A
 * "shopNewOrder" receiver is registered in init and removed in onDestroy. Both that receiver and
 * the fetch callback reach the content adapter as adapters.get(0).
 */
package com.nk.milihui.Fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.VirtualBannerAdapter;
import com.nk.milihui.HAdapter.VirtualHomeButtonAdapter;
import com.nk.milihui.HAdapter.VirtualShopManageAdapter;
import com.nk.milihui.Immersionbar.fragment.BaseFragment;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.activity.GroundShopBasicInfoManageActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.recycler.RecyclerV;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.nk.milihui.HUtils.DensityUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.gyf.immersionbar.ImmersionBar;

public class GoodsOrderManageFragment extends BaseFragment implements RecyclerV.OnMoreLoadListener {
    private final String TAG = "GoodsOrderManageFragment ";

    RecyclerV recyclerView;
    LinearLayout llBottomButton  ;
    TextView tvShopCreat;

    DelegateAdapter mAdapter;
    List<VirtualAdapter> adapters;
    VirtualBannerAdapter virtualBannerAdapter = null;
    VirtualHomeButtonAdapter virtualHomeButtonAdapter = null;
    VirtualShopManageAdapter virtualShopManageAdapter = null;

    private final List<HomeCampaignBean> iconList = new ArrayList<>();
    private final List<String> bannerList = new ArrayList<>();
    private String type;

    /**
     * Copies type into the arguments bundle so that an instance rebuilt by the framework through
     * the no-argument constructor can still read it in init.
     */
    public GoodsOrderManageFragment(String type) {
        this.type = type;
        Bundle arguments = new Bundle();
        arguments.putString("type", type);
        setArguments(arguments);
    }

    public GoodsOrderManageFragment() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_order_manage_page;
    }



    /**
     * On a "shopNewOrder" broadcast, sets the count to 1 on the first icon titled "订单管理" and
     * refreshes the adapter at index 0, the only one. The count is set, not incremented, so
     * repeated orders still show 1.
     */
    private void registerBR() {
        BroadcastManager.getInstance(getActivity()).register("shopNewOrder", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                intent.getStringExtra("String");
                if (iconList != null) {
                    for (HomeCampaignBean info : iconList) {
                        if ("订单管理".equals(info.getTitle())) {
                            info.setCount(1);
                            break;
                        }
                    }
                    adapters.get(0).notifyDataSetChanged();
                }
            }
        });
    }

    private void unRegisterBR() {
        BroadcastManager.getInstance(getActivity()).unregister("shopNewOrder");
    }

    /**
     * Converts dp to whole pixels using this fragment's resources; the int cast truncates any
     * fraction.
     */
    public int dp(int val) {
        return (int)DensityUtils.dpToPx(getResources(), val);
    }

    @Override
    public void init() {
        // Overwrites the field from the arguments; getArguments() is null when the no-argument
        // constructor is used without setArguments, which would throw here.
        type = getArguments().getString("type");
        ImmersionBar.with(this)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();

        registerBR();

        // Keeps the soft keyboard hidden whenever this window receives focus.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(recyclerView.getContext());
        recyclerView.setLayoutManager(layoutManager);

        // A pool private to this list; view type 0 keeps at most five recycled views.
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);
        viewPool.setMaxRecycledViews(0, 5);

        mAdapter = new DelegateAdapter(layoutManager);
        recyclerView.setAdapter(mAdapter);

        adapters = new ArrayList<>();
        recyclerView.setListener(this);

        // Only these two types relabel the button; any other value leaves the layout's own text.
        if ("店铺助手".equals(type))
            tvShopCreat.setText("创建店铺");
        else if ("自习室助手".equals(type))
            tvShopCreat.setText("创建自习室");

        tvShopCreat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rapid repeat taps are dropped before any other check.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(getActivity(), "请登录后操作");
                    return ;
                }

                // Opens the shop info editor with the current user as owner, an empty gsbb value
                // and this fragment's type.
                Intent intent = new Intent(getActivity(), GroundShopBasicInfoManageActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("owner", EnjoyshopApplication.user().getUsername());
                bundle.putString("gsbb", "");
                bundle.putString("type", type);
                intent.putExtras(bundle);
                getActivity().startActivity(intent);
            }
        });

        GridLayoutHelper spanLayoutConfig;
        dp(14);
        dp(10);
        dp(4);

        // One column, so each shop entry takes a full row.
        spanLayoutConfig = new GridLayoutHelper(1);

        /*** shop manage*/
        virtualShopManageAdapter = new VirtualShopManageAdapter(spanLayoutConfig, this.getContext());
        adapters.add(virtualShopManageAdapter);

        // The DelegateAdapter gets an unmodifiable view of adapters, so its only sub-adapter is
        // the shop list at index 0, the index that the receiver and the fetch callback rely on.
        mAdapter.setAdapters(Collections.unmodifiableList(adapters));

        // A reply containing "failback" is shown as a toast of the text before its first "##"; for
        // example "no shop##failback" shows "no shop". Any other reply is parsed as a JSON list
        // and passed to the shop adapter.
        TaskRequestInterface.BasicShopBeanGetMe( EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>(){
            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    String json[] = result.trim().split("##");
                    ToastUtils.showSafeToast(getActivity(), json[0]);
                } else {
                    List<GroundShopBasicBean> listInfo = JsonUtils.parseList(result.trim(), GroundShopBasicBean.class);
                    adapters.get(0).add(listInfo);
                }
            }
            // Transport errors are dropped silently; the list stays empty and no message is shown.
            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        llBottomButton = findViewById(R.id.ll_bottom_button);
        tvShopCreat = findViewById(R.id.tv_shop_creat);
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
        // Removes the "shopNewOrder" receiver registered in init so it no longer touches this
        // fragment's adapters after destruction.
        unRegisterBR();
    }

}
