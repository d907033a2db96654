/*
 * Shows a bottom-sheet menu for one shop, held in gsbb, as three grids of icon-and-title tiles:
 * shop management, goods management and order management. onCreateView fills in the layout and
 * sets the shop name as the title. For each grid it first builds the item list from a pair of
 * parallel icon and title arrays, then sets each item's type and binds an adapter, a divider and a
 * three-column grid layout. Each click handler picks its action by tile position, so array order
 * and switch cases must stay in step. Actions either start an activity with string extras, often
 * the shop as JSON under "gsbb", or show a further dialog on the host activity's fragment manager.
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
import com.nk.milihui.HActivity.GoodsManageActivity;
import com.nk.milihui.HActivity.GoodsPushActivity;
import com.nk.milihui.HActivity.GoodsStudyRoomPushActivity;
import com.nk.milihui.HActivity.StudyRoomGoodsManageActivity;
import com.nk.milihui.HAdapter.IconFontRecycleAdapter;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.easeim.section.ground.activity.GroundShopBasicInfoManageActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class StudyRoomShopManageDialog extends BaseBottomSheetDialog {

    private final String TAG = "StudyRoomShopManageDialog ";

    private IconFontRecycleAdapter mAdatperShopManage;
    private RecyclerView rvShopManage;
    private TextView ivPopupWindowClose;
    private View view;
    private final Context mContext;
    /**
     * Paired with titlesShopManage by index: item i gets imagesShopManage[i] as its id and
     * titlesShopManage[i] as its title. Both arrays must keep the same length and order, because
     * the click switch in setRecyclerViewData_01 matches on these indices.
     */
    private final int[] imagesShopManage = {R.string.fa_profile,R.string.fa_cart_verify,R.string.fa_profile,R.string.fa_credit_card_alt,R.string.fa_cart_verify,R.string.fa_cart_verify,R.string.fa_cart_verify,R.string.fa_cart_verify};
    private final String[] titlesShopManage = {"商铺信息","商铺流水","商铺类目管理","黑名单管理","轮播图管理","套餐管理","口令二维码","分享"};
    /**
     * The item lists are fields, so they outlive the inflated view and are reused if onCreateView
     * runs again on the same dialog.
     */
    private final List<HomeCampaignBean> datasShopManage = new ArrayList<>();

    private IconFontRecycleAdapter mAdatperGoodsManage;
    private RecyclerView rvGoodsManage;
    /**
     * Same index pairing as the shop arrays: the three goods tiles map to positions 0 to 2 in the
     * goods click handler.
     */
    private final int[] imagesGoodsManage = {R.string.fa_credit_card_alt,R.string.fa_credit_card_alt,R.string.fa_credit_card_alt};
    private final String[] titlesGoodsManage = {"商品发布","商品管理","智能设备管理"};
    private final List<HomeCampaignBean> datasGoodsManage = new ArrayList<>();

    private IconFontRecycleAdapter mAdatperOrderManage;
    private RecyclerView rvOrderManage;
    private final int[] imagesOrderManage = {R.string.fa_credit_card_alt};
    private final String[] titlesOrderManage = {"订单管理"};
    private final List<HomeCampaignBean> datasOrderManage = new ArrayList<>();

    private GroundShopBasicBean gsbb;
    /**
     * Only the QR-code dialog is kept in a field. Each click on that tile replaces it with a new
     * instance.
     */
    private ShopQRCodeDialog shopQRCodeDialog = null;
    private TextView tv_title;

    /**
     * gsbb must be non-null, since onCreateView reads its shop name and the click handlers read
     * its id and type and serialise it. The tiles that show nested dialogs cast mContext to
     * AppCompatActivity, so the context passed here must be one for those tiles to work.
     */
    public StudyRoomShopManageDialog(Context mContext, GroundShopBasicBean gsbb) {
        this.mContext = mContext;
        this.gsbb = gsbb;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view=inflater.inflate(com.nk.milihui.R.layout.dialog_shop_manage, container);
        tv_title = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.ivPopupWindowClose);
        rvShopManage = view.findViewById(R.id.rvShopManage);
        rvGoodsManage = view.findViewById(R.id.rvGoodsManage);
        rvOrderManage = view.findViewById(R.id.rvOrderManage);
        tv_title.setText(gsbb.getShopName());
        // Each fill call must come before its bind call, because the bind step sets item types by
        // looping over the list as it stands and then hands that list to the adapter.
        setMyData_01();
        setRecyclerViewData_01();
        setMyDataBlackList();
        setRecyclerViewDataBlackList();
        setPublicReviewList();
        setRecyclerViewDataPublicReview();
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A rapid second tap on close is ignored, so dismiss runs once per tap burst.
                if (ClickUtil.isFastClick()) return;
                dismiss();
            }
        });

        return view;
    }

    /**
     * Builds the goods-management list from imagesGoodsManage and titlesGoodsManage.
     */
    private void setMyDataBlackList() {
        // The list already equals the array length when the view is created a second time. This
        // guard stops the three goods items from being appended again, which would turn 3 tiles
        // into 6.
        if(datasGoodsManage.size() == imagesGoodsManage.length){
            return;
        }
        for (int i=0;i< imagesGoodsManage.length;i++){
            HomeCampaignBean mHomeCampaignBean = new HomeCampaignBean();
            mHomeCampaignBean.setId(imagesGoodsManage[i]);
            mHomeCampaignBean.setTitle(titlesGoodsManage[i]);
            datasGoodsManage.add(mHomeCampaignBean);
        }
    }

    /**
     * Builds the order-management list the same way. With one order icon, a list that already
     * holds 1 item is left unchanged.
     */
    private void setPublicReviewList() {
        if(datasOrderManage.size() == imagesOrderManage.length){
            return;
        }
        for (int i=0;i< imagesOrderManage.length;i++){
            HomeCampaignBean mHomeCampaignBean = new HomeCampaignBean();
            mHomeCampaignBean.setId(imagesOrderManage[i]);
            mHomeCampaignBean.setTitle(titlesOrderManage[i]);
            datasOrderManage.add(mHomeCampaignBean);
        }
    }

    /**
     * Item types alternate by position, even indexes getting 0 and odd ones 1. The three goods
     * tiles therefore get types 0, 1, 0, and fit in a single row of the three-column grid.
     */
    private void setRecyclerViewDataBlackList() {
        for(int i = 0; i < datasGoodsManage.size(); i++){
            if(i%2 == 0){
                datasGoodsManage.get(i).setItemType(0);
            }else {
                datasGoodsManage.get(i).setItemType(1);
            }
        }
        mAdatperGoodsManage = new IconFontRecycleAdapter(datasGoodsManage);
        rvGoodsManage.setAdapter(mAdatperGoodsManage);
        rvGoodsManage.addItemDecoration(new DividerItemDecortion());
        rvGoodsManage.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdatperGoodsManage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) return;
                Bundle mBundle = new Bundle();
                HomeCampaignBean mHomeCampaignBean = (HomeCampaignBean)adapter.getData().get(position);
                // Position 0 is the first goods title and position 1 the second. Both pass the
                // shop id and the JSON form of gsbb.
                switch (position){
                    case 0:{
                        Intent intent;
                        // The constant is on the left, so a null shop type is treated as a
                        // non-match. A match opens the study-room variant of the publish screen.
                        if("微社区自习室".equals(gsbb.getShopType())){
                            intent = new Intent(mContext, GoodsStudyRoomPushActivity.class); //微社区自习室
                        }else {
                            intent = new Intent(mContext, GoodsPushActivity.class);
                        }
                        // The "community" type extra is added only for the publish action, not for
                        // the manage action.
                        mBundle.putString("type", "community");
                        mBundle.putString("shopId",gsbb.getShopId());
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        break;
                    }
                    case 1:{
                        Intent intent;
                        if("微社区自习室".equals(gsbb.getShopType())){
                            intent = new Intent(mContext, StudyRoomGoodsManageActivity.class);
                        }else {
                            intent = new Intent(mContext, GoodsManageActivity.class);
                        }
                        mBundle.putString("shopId",gsbb.getShopId());
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Binds the order grid. Its single item gets type 0 and sits alone in the first cell of the
     * three-column grid.
     */
    private void setRecyclerViewDataPublicReview() {
        for(int i = 0; i < datasOrderManage.size(); i++){
            if(i%2 == 0){
                datasOrderManage.get(i).setItemType(0);
            }else {
                datasOrderManage.get(i).setItemType(1);
            }
        }
        mAdatperOrderManage = new IconFontRecycleAdapter(datasOrderManage);
        rvOrderManage.setAdapter(mAdatperOrderManage);
        rvOrderManage.addItemDecoration(new DividerItemDecortion());
        rvOrderManage.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdatperOrderManage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) return;
                Bundle mBundle = new Bundle();
                HomeCampaignBean mHomeCampaignBean = (HomeCampaignBean)adapter.getData().get(position);
                switch (position){
                    // The only order tile opens the shared info activity. The type extra selects
                    // its study-room order view and the shop goes along as JSON.
                    case 0:{
                        Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                        mBundle.putString("type", "自习室订单");
                        mBundle.putString("gsbb", JsonUtils.toJson(gsbb));
                        intent.putExtras(mBundle);
                        startActivity(intent);
                        break;
                    }

                }
            }
        });
    }

    /**
     * Builds the eight shop-management items. Their positions match the case numbers in
     * setRecyclerViewData_01.
     */
    private void setMyData_01() {
        if(datasShopManage.size() == imagesShopManage.length){
            return;
        }
        for (int i=0;i< imagesShopManage.length;i++){
            HomeCampaignBean mHomeCampaignBean = new HomeCampaignBean();
            mHomeCampaignBean.setId(imagesShopManage[i]);
            mHomeCampaignBean.setTitle(titlesShopManage[i]);
            datasShopManage.add(mHomeCampaignBean);
        }
    }

    /**
     * The eight shop tiles get types 0,1,0,1,0,1,0,1 and are laid out in three columns as rows of
     * 3, 3 and 2.
     */
    private void setRecyclerViewData_01() {
        for(int i = 0; i < datasShopManage.size(); i++){
            if(i%2 == 0){
                datasShopManage.get(i).setItemType(0);
            }else {
                datasShopManage.get(i).setItemType(1);
            }
        }
        mAdatperShopManage = new IconFontRecycleAdapter(datasShopManage);
        rvShopManage.setAdapter(mAdatperShopManage);
        rvShopManage.addItemDecoration(new DividerItemDecortion());
        rvShopManage.setLayoutManager(new GridLayoutManager(getActivity(),3));
        mAdatperShopManage.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()) return;
                HomeCampaignBean homeCampaignBean = (HomeCampaignBean)adapter.getData().get(position);
                Bundle bd;
                // Case numbers are indices into titlesShopManage. Reordering the arrays without
                // updating these cases sends clicks to the wrong action.
                switch (position){
                    case 0://商铺信息
                        Intent mShopBasicInfoIntent = new Intent(mContext, GroundShopBasicInfoManageActivity.class);
                        bd = new Bundle();
                        // The owner extra is the current application user's username, read at
                        // click time rather than when the dialog is built.
                        bd.putString("owner", EnjoyshopApplication.user().getUsername());
                        bd.putString("gsbb", JsonUtils.toJson(gsbb));
                        bd.putString("type", "自习室助手");
                        mShopBasicInfoIntent.putExtras(bd);
                        mContext.startActivity(mShopBasicInfoIntent);
                        break;
                    case 1://商铺流水
                        // The shop-flow tile reuses the shared info activity, told what to show
                        // only by its type extra. Unlike most tiles it passes no shop JSON.
                        Intent mHuodongInfoActivityIntent = new Intent(mContext, HuoDongInfoActivity.class);
                        bd = new Bundle();
                        bd.putString("type", "商铺流水");
                        bd.putString("date", "");
                        mHuodongInfoActivityIntent.putExtras(bd);
                        mContext.startActivity(mHuodongInfoActivityIntent);
                        break;
                    case 2://商铺类目管理
                        // The category dialog gets only the shop id. Its callbacks are empty, so
                        // this dialog does not react to the outcome.
                        GoodsCategoryManageDialog goodsCategoryManageDialog = new GoodsCategoryManageDialog(mContext, gsbb.getShopId(), new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                        // Casting mContext here throws ClassCastException if the dialog was built
                        // with a context that is not an AppCompatActivity.
                        goodsCategoryManageDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"");
                        break;
                    case 3://黑名单管理
                        Intent mHuodongInfoActivityIntent2 = new Intent(mContext, HuoDongInfoActivity.class);
                        bd = new Bundle();
                        bd.putString("type", "黑名单");
                        bd.putString("groundbean", "");
                        mHuodongInfoActivityIntent2.putExtras(bd);
                        // Cases 3 and 4 start their activity through the dialog fragment, while
                        // cases 0 and 1 go through mContext.
                        startActivity(mHuodongInfoActivityIntent2);
                        break;
                    case 4://轮播图管理
                        Intent mHuodongInfoActivityIntent3 = new Intent(mContext, HuoDongInfoActivity.class);
                        bd = new Bundle();
                        bd.putString("type", "轮播图管理");
                        bd.putString("gsbb", JsonUtils.toJson(gsbb));
                        mHuodongInfoActivityIntent3.putExtras(bd);
                        startActivity(mHuodongInfoActivityIntent3);
                        break;
                    case 5://套餐管理
                        // The package dialog is built and shown the same way as the category
                        // dialog: shop id in, results ignored.
                        StudyRoomCouponManageDialog studyRoomCouponManageDialog = new StudyRoomCouponManageDialog(mContext, gsbb.getShopId(), new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                        studyRoomCouponManageDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"");
                        break;
                    case 6://口令二维码
                        // Unlike the other nested dialogs, this one receives the whole shop bean
                        // rather than just its id.
                        shopQRCodeDialog = new ShopQRCodeDialog(false, "", gsbb, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String s) {

                            }

                            @Override
                            public void onError(String s) {

                            }
                        });
                        shopQRCodeDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"");
                        break;
                    case 7://分享
                        break;
                }
            }
        });
    }

}
