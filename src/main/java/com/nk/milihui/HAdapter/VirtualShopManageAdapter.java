/*
 * Binds each of the owner's shops, given as GroundShopBasicBean, into a management card and opens
 * a management dialog chosen by shop type when the card is tapped. onBind fills the card in one
 * pass: cover, pay badge, an open-now check against the current hour, masked name, averaged
 * rating, monthly sales, delivery mode, hours, phone, address and a one-line notice with an expand
 * toggle. Each view that is conditionally shown or hidden is set on both branches, because holders
 * are recycled and would otherwise keep the previous shop's state. The notice is measured in a
 * Runnable posted to the view, and the listeners on the toggle and the card are replaced on every
 * bind.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.HDialog.BasicShopManageDialog;
import com.nk.milihui.HDialog.BookShopManageDialog;
import com.nk.milihui.HDialog.StudyRoomShopManageDialog;
import com.nk.milihui.HUtils.DpUtil;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;
import com.yetland.ratingbar.DtRatingBar;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualShopManageAdapter extends VirtualAdapter<GroundShopBasicBean> {
    /**
     * A single flag on the adapter, shared by every row. A click reads the row's own notice line
     * limit instead.
     */
    private boolean isExpand = false;
    /**
     * Captured once when the adapter is created. The hour checked in onBind is read at bind time.
     */
    Calendar calendar=Calendar.getInstance();
    /**
     * Must be an AppCompatActivity: the card click casts it to reach the support FragmentManager,
     * and any other Context type throws ClassCastException there.
     */
    private Context mContext = null;
    int size=DpUtil.dp2px(10);
    private Date nowDate=new Date();

    public VirtualShopManageAdapter(LayoutHelper layoutHelper, Context context) {
        super(layoutHelper);
        this.mContext = context;
    }


    @Override
    public RecyclerAdapter.ViewHolder<GroundShopBasicBean> onCreateViewHolder(View view, int i) {
        return new VH(view);
    }

    public class VH extends RecyclerAdapter.ViewHolder<GroundShopBasicBean> implements View.OnClickListener {
        Context ctx;
        LinearLayout llShopItem;
        RoundImageView tvShopHead;
        TextView tvIsOpen,tvShopType,tvShopName,tvShopIsUsePay,tvShopPoint,tvSaleNum,tvDeliveryIsOpen,tvShopDeliveryCost,tvShopFreeDeliveryCost,tvWorkTime,
                tvPhone,tvAddress,tvNotice,mIvDesExpand;
        DtRatingBar mStar;
        RelativeLayout llShopManage;
        TextView tvDelete,tvGoodsManage,tvShopOrderManage,tvShopManage,tvModify;
        String key;

        public VH(View view) {
            super(view);
            this.ctx = view.getContext();

            llShopItem=view.findViewById(R.id.ll_shop_item);
            tvShopHead=view.findViewById(R.id.tv_shop_head);
            tvIsOpen=view.findViewById(R.id.tv_is_open);
            tvShopType=view.findViewById(R.id.tv_shop_type);
            tvShopName=view.findViewById(R.id.tv_shop_name);
            tvShopIsUsePay=view.findViewById(R.id.tv_shop_is_use_pay);
            mStar=view.findViewById(R.id.m_star);
            tvShopPoint=view.findViewById(R.id.tv_shop_point);
            tvSaleNum=view.findViewById(R.id.tv_sale_num);
            tvDeliveryIsOpen=view.findViewById(R.id.tv_delivery_is_open);
            tvShopDeliveryCost=view.findViewById(R.id.tv_shop_delivery_cost);
            tvShopFreeDeliveryCost=view.findViewById(R.id.tv_shop_free_delivery_cost);
            tvWorkTime=view.findViewById(R.id.tv_work_time);
            tvPhone=view.findViewById(R.id.tv_phone);
            tvAddress=view.findViewById(R.id.tv_address);
            tvNotice=view.findViewById(R.id.tv_notice);
            mIvDesExpand=view.findViewById(R.id.m_iv_des_expand);
            llShopManage=view.findViewById(R.id.ll_shop_manage);
            tvDelete=view.findViewById(R.id.tv_delete);
            tvGoodsManage=view.findViewById(R.id.tv_goods_manage);
            tvShopOrderManage=view.findViewById(R.id.tv_shop_order_manage);
            tvShopManage=view.findViewById(R.id.tv_shop_manage);
            tvModify=view.findViewById(R.id.tv_modify);

        }

        @Override
        public void onBind(GroundShopBasicBean returnListBean) {
            GroundShopBasicBean gsbb=returnListBean;
            // Exact match on the shop type; a null or any other type keeps the order-management
            // button visible, and the same value picks the dialog on click.
            if ("微社区自习室".equals(gsbb.getShopType())){
                tvShopOrderManage.setVisibility(View.GONE);
            }else {
                tvShopOrderManage.setVisibility(View.VISIBLE);
            }
            // Only an exact empty string switches to the default cover URL; any other value, null
            // included, goes to setSrccenterCrop as is.
            if (!"".equals(gsbb.getShopCover())){
                tvShopHead.setSrccenterCrop(gsbb.getShopCover());
            }else {
                tvShopHead.setSrccenterCrop("https://www.shop-assets.example/headimg/headimg.png");
            }
            // A value of 1 hides the badge; every other value shows it.
            if (gsbb.getIsUsePay()==1){
                tvShopIsUsePay.setVisibility(View.GONE);
            }else {
                tvShopIsUsePay.setVisibility(View.VISIBLE);
            }
            int chour=0;
            // Open and close are whole hours. When they are equal, say both 9, the window test
            // takes the non-wrapping branch and only 9:00 to 9:59 counts as open.
            int opentime=gsbb.getShopOpentime();
            int closetime=gsbb.getShopClosetime();
            chour=Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            // Whole-hour check, inclusive at both ends. With open 9 and close 21, any time from
            // 9:00 to 21:59 counts as open. A close hour below the open hour, such as 22 to 2,
            // spans midnight: 22:00 to 2:59 counts as open.
            if (closetime<opentime ? (chour>=opentime || chour<=closetime) : (chour>=opentime && chour<=closetime)){
                tvIsOpen.setVisibility(View.GONE);
            }else {
                tvIsOpen.setVisibility(View.VISIBLE);
            }
            tvShopType.setText(gsbb.getShopType());
            // Only an exact empty name falls back to the owner; either value goes through
            // StringUtils.getHideAccount before display.
            if (!"".equals(gsbb.getShopName())) {
                tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopName()));
            }else {
                tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopOwner()));
            }
            LogUtils.d("getShopName:"+gsbb.getShopName()+ "    vsize:"+size+"   getShopScore："+gsbb.getShopScore());

            // Sums the shop and service scores, divides by ConstantUtils.num2 and rounds half-up
            // to one decimal, so the string always has one digit after the point: a quotient of
            // 4.25 gives "4.3", a zero sum gives "0.0". Both scores must be non-null, since
            // doubleValue is called on them.
            String shopScores=new BigDecimal(gsbb.getShopScore().doubleValue()+gsbb.getServiceScore().doubleValue()).divide(ConstantUtils.num2,1,BigDecimal.ROUND_HALF_UP).toString();
            mStar.setRating(shopScores);
            // Relies on the fixed scale of 1: a zero average is exactly "0.0" and shows the
            // no-rating text, while the stars still receive "0.0".
            if ("0.0".equals(shopScores)){
                tvShopPoint.setText("暂无评价");
            }else {
                tvShopPoint.setText(shopScores);
            }

            tvSaleNum.setText("月售"+gsbb.getMonthSaleNum());
            // Any positive value means the shop delivers, and both cost views are shown with the
            // free-delivery text and the start-delivery price; zero or negative means pickup, and
            // both are hidden.
            if (gsbb.getDeliveryIsopen()>0){
                tvDeliveryIsOpen.setText("商家直送");
                tvShopDeliveryCost.setVisibility(View.VISIBLE);
                tvShopFreeDeliveryCost.setVisibility(View.VISIBLE);
                tvShopDeliveryCost.setText("免配送费");
                tvShopFreeDeliveryCost.setText("起送￥"+gsbb.getStartDeliveryPrice());
            }else {
                tvDeliveryIsOpen.setText("到店自提");
                tvShopDeliveryCost.setVisibility(View.GONE);
                tvShopFreeDeliveryCost.setVisibility(View.GONE);
            }
            // Hours print without zero padding and with a full-width colon: open 9 and close 21
            // give "9：00-21：00".
            tvWorkTime.setText(gsbb.getShopOpentime()+"："+"00"+"-"+gsbb.getShopClosetime()+"："+"00");
            // Phone and address rows hide only for an exact empty string; any other value is
            // shown.
            if ("".equals(gsbb.getShopTel())){
                tvPhone.setVisibility(View.GONE);
            }else {
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText("联系："+gsbb.getShopTel());
            }
            if ("".equals(gsbb.getShopAddress())){
                tvAddress.setVisibility(View.GONE);
            }else {
                tvAddress.setVisibility(View.VISIBLE);
                tvAddress.setText(gsbb.getShopAddress());
            }

            // Resets the toggle to its collapsed label and hides it before measuring, so a
            // recycled card never shows the previous shop's expanded state.
            if (mIvDesExpand != null) {
                mIvDesExpand.setText(R.string.rdrd_expand);
                mIvDesExpand.setVisibility(View.INVISIBLE);
            }
            if (tvNotice != null) {
                tvNotice.setMaxLines(1);
                String notice = gsbb.getShopNotice();
                if (TextUtils.isEmpty(notice)) {
                    notice = "暂无公告";
                }
                tvNotice.setText(notice);
                // Posted so the line count is read after the view has laid out the new notice
                // text.
                tvNotice.post(new Runnable() {
                    @Override
                    public void run() {
                        // 说明展示的数据超过一行
                        int lineCount = tvNotice.getLineCount();
                        // More than one line: the toggle is shown, the notice stays at one line,
                        // and the toggle's listener flips it between one line and no limit.
                        if (lineCount > 1) {
                            mIvDesExpand.setVisibility(View.VISIBLE);
                            tvNotice.setMaxLines(1);
                            mIvDesExpand.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (tvNotice.getMaxLines() != 1) { // 此时应收起
                                        tvNotice.setMaxLines(1);
                                        mIvDesExpand.setText(R.string.rdrd_expand);
                                        isExpand = false;
                                    } else {
                                        tvNotice.setMaxLines(Integer.MAX_VALUE);
                                        mIvDesExpand.setText(R.string.rdrd_hide);
                                        isExpand = true;
                                    }
                                }
                            });
                        } else {
                            // A notice that fits on one line needs no toggle; the listener is
                            // cleared so a listener from an earlier bind of this holder no longer
                            // acts.
                            mIvDesExpand.setVisibility(View.INVISIBLE);
                            tvNotice.setMaxLines(Integer.MAX_VALUE);
                            mIvDesExpand.setOnClickListener(null);
                        }
                    }
                });
            }

            // Picks the dialog by shop type: the study-room dialog, the library dialog, or the
            // basic dialog for anything else, each given the bound shop and shown with an empty
            // tag. The listener captures this bind's bean, and the next bind replaces it.
            llShopItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if ("微社区自习室".equals(gsbb.getShopType())){
                        StudyRoomShopManageDialog sSMDialog = new StudyRoomShopManageDialog(mContext,gsbb);
                        sSMDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"");
                    }else if ("微社区图书馆".equals(gsbb.getShopType())){
                        BookShopManageDialog sSMDialog = new BookShopManageDialog(mContext,gsbb);
                        sSMDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"");
                    }else {
                        BasicShopManageDialog sSMDialog = new BasicShopManageDialog(mContext,gsbb);
                        sSMDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(),"");
                    }
                }
            });
            // Keeps the bound shop as JSON from JsonUtils on the holder, refreshed on every bind.
            key = JsonUtils.toJson(gsbb);
        }

        @Override
        public void onClick(View v) {

        }
    }

    @Override
    public int getViewType(int position) {
        return R.layout.hviriual_shopmanage_item;
    }
}
