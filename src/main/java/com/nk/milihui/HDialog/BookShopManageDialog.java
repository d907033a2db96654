/*
 * Shows a bottom-sheet menu for one shop, laid out as three icon grids of three columns each: shop
 * tools, goods tools and order tools. onCreateView looks up the views, titles the sheet with the
 * shop name, and then runs a fill step and a bind step for each grid, in that order. A fill step
 * turns a pair of parallel icon and title arrays into HomeCampaignBean items. A bind step gives
 * the items alternating view types, attaches an IconFontRecycleAdapter and installs a click
 * listener that switches on the tapped position to open an activity or a nested dialog. Every
 * handler reads the same GroundShopBasicBean, often passing it on as JSON, so the order of each
 * title array decides what each tap opens.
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

public class BookShopManageDialog extends BaseBottomSheetDialog {
    private final String TAG = "BookShopManageDialog ";
    /**
     * Used to build every Intent. It is also cast to AppCompatActivity to reach the support
     * fragment manager, so shop-grid positions 2 and 5 need it to be an AppCompatActivity.
     */
    private final Context mContext;
    private View view;
    private TextView tv_title;
    private RecyclerView rvShopManage;
    /**
     * Icon string resource ids, index-aligned with titlesShopManage. The fill loop reads titles by
     * icon index, so a titles array shorter than this one would throw
     * ArrayIndexOutOfBoundsException.
     */
    private final int[] imagesShopManage = {
            R.string.icon_font_author,
            R.string.icon_font_cartpurchased,
            R.string.icon_font_home_gosign,
            R.string.icon_font_author,
            R.string.icon_font_cartpurchased,
            R.string.icon_font_home_gosign,
            R.string.icon_font_home_gosign,
            R.string.icon_font_home_gosign
    };
    /**
     * Position in this array is the case number in setRecyclerViewData_01's click switch; for
     * example, index 6, "黑名单管理", is handled by case 6, so reordering titles without reordering the
     * cases opens the wrong screen.
     */
    private final String[] titlesShopManage = {
            "商铺信息",
            "商铺资质",
            "创建TV终端",
            "TV终端管理",
            "商铺流水",
            "商铺类目管理",
            "黑名单管理",
            "轮播图管理"
    };
    /**
     * Backing list for the shop grid. It is a final field, so it outlives a single view and is
     * guarded against refilling in setMyData_01.
     */
    private final List<HomeCampaignBean> datasShopManage = new ArrayList<>();
    private IconFontRecycleAdapter mAdatperShopManage;

    private RecyclerView rvGoodsManage;
    /**
     * Icons for the goods grid. Its three entries are served by cases 0 to 2 in
     * setRecyclerViewDataBlackList, despite that method's name.
     */
    private final int[] imagesGoodsManage = {
            R.string.icon_font_cartpurchased,
            R.string.icon_font_cartpurchased,
            R.string.icon_font_cartpurchased,
    };

    private final String[] titlesGoodsManage = {
            "商品发布",
            "商品管理",
            "团购商品管理",
    };
    private final List<HomeCampaignBean> datasGoodsManage = new ArrayList<>();

    private IconFontRecycleAdapter mAdatperGoodsManage;

    private RecyclerView rvOrderManage;
    /**
     * Icons for the order grid, whose two entries map to cases 0 and 1 in
     * setRecyclerViewDataPublicReview.
     */
    private final int[] imagesOrderManage = {
            R.string.icon_font_cartpurchased,
            R.string.icon_font_cartpurchased,
    };

    private final String[] titlesOrderManage = {
            "订单管理",
            "借阅订单管理",
    };
    private final List<HomeCampaignBean> datasOrderManage = new ArrayList<>();

    private IconFontRecycleAdapter mAdatperOrderManage;

    /**
     * The shop being managed. onCreateView reads its name, its id and its type, and several
     * handlers serialize it with JsonUtils; a null value fails at the setText call in
     * onCreateView.
     */
    private GroundShopBasicBean gsbb;

    private TextView ivPopupWindowClose;


    /**
     * Only stores the context and the shop; all view work waits for onCreateView.
     */
    public BookShopManageDialog(Context mContext, GroundShopBasicBean gsbb) {
        this.mContext = mContext;
        this.gsbb = gsbb;

    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.bottomsheetdialog_shopmanage, container);
        tv_title = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_close);
        rvShopManage = view.findViewById(R.id.rvShopManage);
        rvGoodsManage = view.findViewById(R.id.rvGoodsManage);
        rvOrderManage = view.findViewById(R.id.rvOrderManage);
        // The sheet's title is the shop name, not a fixed label.
        tv_title.setText(gsbb.getShopName());
        // Each fill must run before its matching bind, because the bind sets item types and builds
        // the adapter over whatever the list holds at that moment; an empty list gives an empty
        // grid.
        setMyData_01();
        setRecyclerViewData_01();
        setMyDataBlackList();
        setRecyclerViewDataBlackList();
        setPublicReviewList();
        setRecyclerViewDataPublicReview();
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClickUtil.isFastClick drops rapid repeat taps so that dismiss is not run twice.
                if (ClickUtil.isFastClick()) return;
                dismiss();
            }
        });

        return view;
    }

    /**
     * Fills the goods grid list. If the list already holds as many items as there are icons, it
     * returns at once, so a second onCreateView on the same instance does not add duplicate items.
     * Any other count lets the loop append again.
     */
    private void setMyDataBlackList() {
        if (datasGoodsManage.size() == imagesGoodsManage.length) {
            return;
        }
        for (int i = 0; i < imagesGoodsManage.length; i++) {
            HomeCampaignBean bean = new HomeCampaignBean();
            // The icon's string resource id is stored as the bean's id, and the title goes with it
            // by the same index.
            bean.setId(imagesGoodsManage[i]);
            bean.setTitle(titlesGoodsManage[i]);
            datasGoodsManage.add(bean);
        }
    }

    private void setMyData_01() {
        // Same guard as the goods list: with eight icons, a list already holding eight items is
        // left as it is.
        if (datasShopManage.size() == imagesShopManage.length) {
            return;
        }
        for (int i = 0; i < imagesShopManage.length; i++) {
            HomeCampaignBean bean = new HomeCampaignBean();
            bean.setId(imagesShopManage[i]);
            bean.setTitle(titlesShopManage[i]);
            datasShopManage.add(bean);
        }
    }

    private void setPublicReviewList() {
        // Same fill-once guard, applied to the two order items.
        if (datasOrderManage.size() == imagesOrderManage.length) {
            return;
        }
        for (int i = 0; i < imagesOrderManage.length; i++) {
            HomeCampaignBean bean = new HomeCampaignBean();
            bean.setId(imagesOrderManage[i]);
            bean.setTitle(titlesOrderManage[i]);
            datasOrderManage.add(bean);
        }
    }

    private void setRecyclerViewDataBlackList() {

        // Even indexes get item type 0 and odd indexes get type 1, so the three goods items come
        // out as 0, 1, 0.
        for (int i = 0; i < datasGoodsManage.size(); i++) {
            if (i % 2 == 0) {
                datasGoodsManage.get(i).setItemType(0);
            } else {
                datasGoodsManage.get(i).setItemType(1);
            }
        }
        mAdatperGoodsManage = new IconFontRecycleAdapter(datasGoodsManage);
        rvGoodsManage.setAdapter(mAdatperGoodsManage);
        rvGoodsManage.addItemDecoration(new DividerItemDecortion());
        // Three columns means the three goods items fill exactly one row.
        rvGoodsManage.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        mAdatperGoodsManage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                //使用isFastClick()方法判断
                if (ClickUtil.isFastClick()) return;
                Bundle mBundle = new Bundle();
                HomeCampaignBean bean = (HomeCampaignBean) adapter.getData().get(position);
                // The branch is chosen by adapter position, so it follows the order of
                // titlesGoodsManage rather than anything stored in the bean.
                switch (position) {
                    case 0:
                        Intent mIntent_0;
                        // Shops of the study-room type open the study-room publish screen instead
                        // of the general one. The literal is the receiver of equals, so a null
                        // shop type falls through to GoodsPushActivity.
                        if ("微社区自习室".equals(gsbb.getShopType())) {
                            mIntent_0 = new Intent(mContext, GoodsStudyRoomPushActivity.class);
                        } else {
                            mIntent_0 = new Intent(mContext, GoodsPushActivity.class);
                        }

                        // Publish gets an extra "type" of "community" on top of the shopId and the
                        // JSON shop that the manage case (case 1) also receives.
                        mBundle.putString("type", "community");
                        mBundle.putString("shopId", gsbb.getShopId());
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        mIntent_0.putExtras(mBundle);
                        startActivity(mIntent_0);
                        break;
                    case 1:
                        Intent mIntent;
                        if ("微社区自习室".equals(gsbb.getShopType())) {
                            mIntent = new Intent(mContext, StudyRoomGoodsManageActivity.class);
                        } else {
                            mIntent = new Intent(mContext, GoodsManageActivity.class);
                        }
                        mBundle.putString("shopId", gsbb.getShopId());
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        break;
                    case 2:
                        // Group-buy management is not offered to study-room shops: a toast is
                        // shown and the handler returns without starting anything.
                        if ("微社区自习室".equals(gsbb.getShopType())) {
                            ToastUtils.showSafeToast(mContext, "暂不支持该类型活动");
                            return;
                        }
                        Intent mIntent_1 = new Intent(mContext, HuoDongInfoActivity.class);
                        // HuoDongInfoActivity is reused for several screens, and the "type" extra
                        // picks which one; "date" is sent empty here.
                        mBundle.putString("type", "团购商品管理");
                        mBundle.putString("date", "");
                        mIntent_1.putExtras(mBundle);
                        startActivity(mIntent_1);
                        break;
                }
            }
        });
    }

    private void setRecyclerViewDataPublicReview() {

        // Same even/odd typing as the goods grid: the two order items get types 0 and 1.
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
                //使用isFastClick()方法判断
                if (ClickUtil.isFastClick()) return;
                Bundle mBundle = new Bundle();
                HomeCampaignBean bean = (HomeCampaignBean) adapter.getData().get(position);
                switch (position) {
                    case 0:
                        // Order management starts with no extras, so nothing about this shop is
                        // passed along.
                        startActivity(new Intent(mContext, GoodsSaledManageActivity.class));
                        break;
                    case 1:
                        Intent mIntent_1 = new Intent(mContext, HuoDongInfoActivity.class);
                        // Borrow-order management reuses HuoDongInfoActivity with the "借阅管理" type
                        // and an empty date.
                        mBundle.putString("type", "借阅管理");
                        mBundle.putString("date", "");
                        mIntent_1.putExtras(mBundle);
                        startActivity(mIntent_1);
                        break;
                }
            }
        });
    }

    private void setRecyclerViewData_01() {

        for (int i = 0; i < datasShopManage.size(); i++) {
            // With eight shop items the types alternate 0, 1, 0, 1, …, and the three-column grid
            // below lays them out in rows of 3, 3 and 2.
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
                //使用isFastClick()方法判断
                if (ClickUtil.isFastClick()) return;
                HomeCampaignBean bean = (HomeCampaignBean) adapter.getData().get(position);

                Bundle mBundle = new Bundle();
                switch (position) {
                    case 0:
                        Intent mIntent = new Intent(mContext, GroundShopBasicInfoManageActivity.class);
                        // Both the info screen and the qualification screen get the current
                        // application user's username as "owner", along with the shop as JSON.
                        mBundle.putString("owner", EnjoyshopApplication.user().getUsername());
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        mIntent.putExtras(mBundle);
                        startActivity(mIntent);
                        break;
                    case 1:
                        Intent mIntent_1 = new Intent(mContext, GroundShopQualificationsActivity.class);
                        mBundle.putString("owner", EnjoyshopApplication.user().getUsername());
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        mIntent_1.putExtras(mBundle);
                        startActivity(mIntent_1);
                        break;
                    case 2: {
                        // Opens the terminal-creation dialog. The result is trimmed before it is
                        // compared, so it must be non-null, and a toast appears only when it
                        // equals "success". The error callback does nothing.
                        new MideaShopCreatDialog(new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {
                                if ("success".equals(s.trim())) {
                                    ToastUtils.showSafeToast(mContext, "创建终端成功");
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        break;
                    }
                    case 3: {
                        Intent mIntent_3 = new Intent(mContext, HuoDongInfoActivity.class);
                        // Terminal management sends only the "type" extra; unlike the cash-flow
                        // entry it sends no "date".
                        mBundle.putString("type", "终端管理");
                        mIntent_3.putExtras(mBundle);
                        startActivity(mIntent_3);
                        break;
                    }
                    case 4: {
                        Intent mIntent_4 = new Intent(mContext, HuoDongInfoActivity.class);
                        mBundle.putString("type", "商铺流水");
                        mBundle.putString("date", "");
                        mIntent_4.putExtras(mBundle);
                        startActivity(mIntent_4);
                        break;
                    }
                    case 5: {

                        // The category dialog needs only the shop id. Both of its callbacks are
                        // empty, so this sheet does not refresh after categories change.
                        new GoodsCategoryManageDialog(mContext, gsbb.getShopId(), new HzsResultCallback<String>() {

                            @Override
                            public void onSuccess(String result) {

                            }

                            @Override
                            public void onError(String error) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        break;
                    }
                    case 6:
                        Intent mIntent_6 = new Intent(mContext, HuoDongInfoActivity.class);
                        mBundle.putString("type", "黑名单");
                        // The blacklist screen is sent an empty "groundbean" extra rather than the
                        // shop JSON.
                        mBundle.putString("groundbean", "");
                        mIntent_6.putExtras(mBundle);
                        startActivity(mIntent_6);
                        break;
                    case 7: {
                        Intent mIntent_7 = new Intent(mContext, HuoDongInfoActivity.class);
                        mBundle.putString("type", "轮播图管理");
                        // Carousel management is the only HuoDongInfoActivity entry in this grid
                        // that gets the full shop as JSON.
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        mIntent_7.putExtras(mBundle);
                        startActivity(mIntent_7);
                        break;
                    }

                }

            }
        });
    }
}
