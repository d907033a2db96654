/*
 * A bottom sheet for managing one shop, showing three icon grids: shop settings, goods, and
 * orders. For each grid, the parallel resource-id and title arrays are turned into a
 * HomeCampaignBean list, which is then bound to an IconFontRecycleAdapter on a three-column
 * GridLayoutManager. onCreateView must look up the three RecyclerViews and fill each list before
 * it binds that list. A tap is routed by its position in the list, either to an activity or to a
 * child dialog. Most routes pass the shop bean, serialized by JsonUtils, or its shop id as Bundle
 * extras.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.GoodsManageActivity;
import com.nk.milihui.HActivity.GoodsPushActivity;
import com.nk.milihui.HActivity.GoodsSaledManageActivity;
import com.nk.milihui.HActivity.GoodsStudyRoomPushActivity;
import com.nk.milihui.HActivity.StudyRoomGoodsManageActivity;
import com.nk.milihui.HAdapter.IconFontRecycleAdapter;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.activity.GroundShopBasicInfoManageActivity;
import com.nk.milihui.easeim.section.ground.activity.GroundShopQualificationsActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Built with the host context and the shop bean, which both stay in fields for the dialog's
 * lifetime. The click handlers use the context to build intents and toasts, and to reach the
 * fragment manager.
 */
public class BasicShopManageDialog extends BaseBottomSheetDialog {

    private final String TAG = "BasicShopManageDialog ";
    private View view;
    private TextView tv_title;
    private TextView ivPopupWindowClose;

    private RecyclerView rvShopManage;
    /**
     * Entry i here pairs with titlesShopManage[i], and both arrays hold 11 entries. Index i is
     * also the position matched by the switch in setRecyclerViewData_01. Reordering or inserting
     * an entry therefore needs matching edits in this array, the titles array and that switch. The
     * values are string resource ids stored as the bean id.
     */
    private final int[] imagesShopManage = new int[]{R.string.e_bussiness,
            R.string.e_business_submit, R.string.e_create_terminal,
            R.string.e_bussiness, R.string.e_business_submit, R.string.e_create_terminal,
            R.string.e_create_terminal, R.string.e_create_terminal, R.string.e_create_terminal,
            R.string.e_create_terminal, R.string.e_create_terminal};
    private final String[] titlesShopManage = new String[]{"商铺信息",
            "商铺资质", "创建TV终端", "TV终端管理", "商铺流水", "商铺类目管理","黑名单管理","轮播图管理",
          "商铺满减券","商铺会员券","商铺无门槛券"};
    /**
     * A final field, so it outlives any one inflated view. The fill methods check its size so that
     * reinflating does not append the entries a second time.
     */
    private final List<HomeCampaignBean> datasShopManage = new ArrayList<>();
    private IconFontRecycleAdapter mAdatperShopManage;

    private RecyclerView rvGoodsManage;
    /**
     * Paired by index with titlesGoodsManage. The three entries map to positions 0 to 2 in the
     * goods click handler.
     */
    private final int[] imagesGoodsManage = new int[]{R.string.e_business_submit,
            R.string.e_business_submit, R.string.e_business_submit};
    private final String[] titlesGoodsManage = new String[]{"商品发布", "商品管理","团购商品管理"};
    private final List<HomeCampaignBean> datasGoodsManage = new ArrayList<>();
    private IconFontRecycleAdapter mAdatperGoodsManage;

    private RecyclerView rvOrderManage;
    /**
     * Holds a single entry, which the order click handler matches as position 0.
     */
    private final int[] imagesOrderManage = new int[]{R.string.e_business_submit};
    private final String[] titlesOrderManage = new String[]{"订单管理"};
    private final List<HomeCampaignBean> datasOrderManage = new ArrayList<>();
    private IconFontRecycleAdapter mAdatperOrderManage;

    private final Context mContext;
    /**
     * onCreateView reads the shop name from this bean, and several taps serialize it or read its
     * id and type, so it must be non-null before the view is created.
     */
    private GroundShopBasicBean gsbb;

    /**
     * The terminal-creation and category taps cast this context to AppCompatActivity to get a
     * fragment manager. It must therefore be an AppCompatActivity, or those two taps throw
     * ClassCastException.
     */
    public BasicShopManageDialog(Context context, GroundShopBasicBean gsbb) {
        this.mContext = context;
        this.gsbb = gsbb;
    }

    /**
     * Fills the goods list with one bean per array index, using the resource id and title at that
     * index. The size guard makes a repeat call a no-op. On the first call the size is 0 and the
     * length is 3, so three beans are added. On the next call the size and length are both 3, so
     * it returns at once.
     */
    private void setMyDataBlackList() {
        if (datasGoodsManage.size() == imagesGoodsManage.length) {
            return;
        }
        for (int i = 0; i < imagesGoodsManage.length; i++) {
            HomeCampaignBean homeCampaignBean = new HomeCampaignBean();
            homeCampaignBean.setId(imagesGoodsManage[i]);
            homeCampaignBean.setTitle(titlesGoodsManage[i]);
            datasGoodsManage.add(homeCampaignBean);
        }
    }

    /**
     * Fills the shop list the same way, with 11 beans. The size guard prevents duplicates when the
     * view is created again.
     */
    private void setMyData_01() {
        if (datasShopManage.size() == imagesShopManage.length) {
            return;
        }
        for (int i = 0; i < imagesShopManage.length; i++) {
            HomeCampaignBean homeCampaignBean = new HomeCampaignBean();
            homeCampaignBean.setId(imagesShopManage[i]);
            homeCampaignBean.setTitle(titlesShopManage[i]);
            datasShopManage.add(homeCampaignBean);
        }
    }

    /**
     * Fills the order list with its single bean, guarded by size like the other two fill methods.
     */
    private void setPublicReviewList() {
        if (datasOrderManage.size() == imagesOrderManage.length) {
            return;
        }
        for (int i = 0; i < imagesOrderManage.length; i++) {
            HomeCampaignBean homeCampaignBean = new HomeCampaignBean();
            homeCampaignBean.setId(imagesOrderManage[i]);
            homeCampaignBean.setTitle(titlesOrderManage[i]);
            datasOrderManage.add(homeCampaignBean);
        }
    }

    /**
     * Needs setMyDataBlackList to have filled the list and rvGoodsManage to be looked up first. It
     * tags the beans, creates the adapter over the same list instance, and then attaches layout,
     * divider and click handling.
     */
    private void setRecyclerViewDataBlackList() {
        for (int i = 0; i < datasGoodsManage.size(); i++) {
            // Item types alternate by index parity. Positions 0 and 2 get type 0, and position 1
            // gets type 1.
            if (i % 2 == 0) {
                datasGoodsManage.get(i).setItemType(0);
            } else {
                datasGoodsManage.get(i).setItemType(1);
            }
        }
        mAdatperGoodsManage = new IconFontRecycleAdapter(datasGoodsManage);
        rvGoodsManage.setAdapter(mAdatperGoodsManage);

        rvGoodsManage.addItemDecoration(new DividerItemDecortion());
        // Three columns, so the three goods entries fill exactly one row.
        rvGoodsManage.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mAdatperGoodsManage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Returns without acting when ClickUtil.isFastClick reports true, so a quick
                // repeated tap does not open two screens.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                Intent intent;
                Bundle bundle = new Bundle();
                HomeCampaignBean name = (HomeCampaignBean) adapter.getData().get(position);
                // Cases follow the order of titlesGoodsManage. Any position without a case does
                // nothing.
                switch (position) {
                    case 0:
                        // Shops of the study-room type get the study-room publishing screen, and
                        // all other types get the general one. Both receive the same extras.
                        if ("微社区自习室".equals(gsbb.getShopType())) {
                            intent = new Intent(mContext, GoodsStudyRoomPushActivity.class);
                        } else {
                            intent = new Intent(mContext, GoodsPushActivity.class);
                        }
                        // Only the publish route adds the "type" extra. The manage route in case 1
                        // sends just the shop id and the bean JSON.
                        bundle.putString("type", "community");
                        bundle.putString("shopId", gsbb.getShopId());
                        bundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 1:
                        if ("微社区自习室".equals(gsbb.getShopType())) {
                            intent = new Intent(mContext, StudyRoomGoodsManageActivity.class);
                        } else {
                            intent = new Intent(mContext, GoodsManageActivity.class);
                        }
                        bundle.putString("shopId", gsbb.getShopId());
                        bundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // For study-room shops this shows a toast and breaks out before any intent is
                    // built. Other shop types open HuoDongInfoActivity with the group-buy type and
                    // an empty "date".
                    case 2: {
                        if ("微社区自习室".equals(gsbb.getShopType())) {
                            ToastUtils.showSafeToast(mContext,"暂不支持该类型活动");
                            break;
                        }else{
                            intent = new Intent(mContext, HuoDongInfoActivity.class);
                            bundle.putString("type", "团购商品管理");
                            bundle.putString("date", "");
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                        break;
                    }
                }
            }
        });

    }

    /**
     * Binds the one-entry order list in the same order as the other grids, and must run after
     * setPublicReviewList.
     */
    private void setRecyclerViewDataPublicReview() {
        for (int i = 0; i < datasOrderManage.size(); i++) {
            if (i % 2 == 0) {
                datasOrderManage.get(i).setItemType(0);
            } else {
                datasOrderManage.get(i).setItemType(1);
            }
        }
        mAdatperOrderManage = new IconFontRecycleAdapter(datasOrderManage);
        rvOrderManage.setAdapter(mAdatperOrderManage);

        rvOrderManage.addItemDecoration(new DividerItemDecortion());
        rvOrderManage.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mAdatperOrderManage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                Intent intent;
                Bundle bundle = new Bundle();
                HomeCampaignBean name = (HomeCampaignBean) adapter.getData().get(position);
                // Only position 0 exists. It opens the order screen without any extras, so that
                // screen gets no shop id from here.
                if (position == 0) {
                    //订单管理
                    intent = new Intent(mContext, GoodsSaledManageActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Binds the shop grid. Its 11 entries in three columns make rows of 3, 3, 3 and 2.
     */
    private void setRecyclerViewData_01() {
        for (int i = 0; i < datasShopManage.size(); i++) {
            if (i % 2 == 0) {
                datasShopManage.get(i).setItemType(0);
            } else {
                datasShopManage.get(i).setItemType(1);
            }
        }
        mAdatperShopManage = new IconFontRecycleAdapter(datasShopManage);
        rvShopManage.setAdapter(mAdatperShopManage);

        rvShopManage.addItemDecoration(new DividerItemDecortion());
        rvShopManage.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mAdatperShopManage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                HomeCampaignBean name = (HomeCampaignBean) adapter.getData().get(position);
                Intent intent;
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                        intent = new Intent(mContext, GroundShopBasicInfoManageActivity.class);
                        // Assumes EnjoyshopApplication.user() returns a user, whose username goes
                        // in as "owner".
                        bundle.putString("owner", EnjoyshopApplication.user().getUsername());
                        bundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        bundle.putString("type", "店铺助手");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(mContext, GroundShopQualificationsActivity.class);
                        bundle.putString("owner", EnjoyshopApplication.user().getUsername());
                        bundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 2:
                        // The terminal-creation dialog reports through this callback. A toast
                        // appears only when the trimmed result equals "success". Any other result,
                        // and any error, leaves no visible trace here.
                        MideaShopCreatDialog mside = new MideaShopCreatDialog(new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String data) {
                                if ("success".equals(data.trim())) {
                                    ToastUtils.showSafeToast(mContext, "创建终端成功");
                                }
                            }

                            @Override
                            public void onError(String error) {
                            }
                        });
                        // Shown on the host activity's fragment manager, which is where the
                        // AppCompatActivity cast in the constructor note comes in.
                        mside.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        break;
                    case 3:
                        intent = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "终端管理");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Shop turnover opens the shared activity with the "商铺流水" type and an empty
                    // "date".
                    case 4:
                        intent = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "商铺流水");
                        bundle.putString("date", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 5:
                        // The category dialog gets only the shop id. Both callbacks are empty, so
                        // nothing in this sheet refreshes after it closes.
                        GoodsCategoryManageDialog goodsManagerDialog =
                                new GoodsCategoryManageDialog(mContext, gsbb.getShopId(), new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String data) {
                                    }
                                    @Override
                                    public void onError(String error) {
                                    }
                                });
                        goodsManagerDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        break;
                    // The blacklist route passes an empty "groundbean" and no shop data, so the
                    // target cannot tell from these extras which shop this is.
                    case 6://黑名单管理
                        intent = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "黑名单");
                        bundle.putString("groundbean", "");
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // The banner route sends the bean JSON under "gsbb", like the shop info
                    // routes.
                    case 7://轮播图管理
                        intent = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "轮播图管理");
                        bundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // Cases 8 to 10 share HuoDongInfoActivity. They differ only in the "type"
                    // string, and each puts the shop bean JSON under the "date" key.
                    case 8://商铺满减券
                        intent = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "商铺满减券");
                        bundle.putString("date", JsonUtils.toJson(gsbb));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    // The "type" here is "商铺会员", which differs from the grid title "商铺会员券". The
                    // target activity receives this string as written.
                    case 9://商铺会员券
                        intent = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "商铺会员");
                        bundle.putString("date", JsonUtils.toJson(gsbb));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case 10://商铺无门槛券
                        intent = new Intent(mContext, HuoDongInfoActivity.class);
                        bundle.putString("type", "商铺无门槛券");
                        bundle.putString("date", JsonUtils.toJson(gsbb));
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                }
            }
        });

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared layout into the container. The three RecyclerView ids below must
        // exist in that layout, or the bind methods throw on a null view.
        view = inflater.inflate(R.layout.popupwindow_purchase_list, container);
        tv_title = view.findViewById(R.id.tv_Title);
        ivPopupWindowClose = view.findViewById(R.id.iv_PopupWindow_Close);
        rvShopManage = view.findViewById(R.id.fragment_show_model_rv_01);

        rvGoodsManage = view.findViewById(R.id.fragment_show_model_rv_BlackList);
        rvOrderManage = view.findViewById(R.id.fragment_show_model_rv_PublicReview);
        // Reads gsbb here, so a null bean fails as soon as the sheet opens.
        tv_title.setText(gsbb.getShopName());

        // Each fill call must come before its bind call, because the adapter wraps the list as it
        // is at that moment and the item types are set only on entries already present.
        setMyData_01();
        setRecyclerViewData_01();

        setMyDataBlackList();
        setRecyclerViewDataBlackList();

        setPublicReviewList();
        setRecyclerViewDataPublicReview();

        // The close control is debounced like the grid taps, so a double tap cannot call dismiss
        // twice.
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

}
