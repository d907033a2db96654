/*
 * Binds community shop cards that pair a shop record with its basic profile. Each card shows
 * cover, name, type, rating, monthly sales, delivery mode, hours, phone, address and a foldable
 * notice. onBind compares the current hour with the shop's open and close hours to show or hide a
 * status badge, and averages two scores into a one-decimal rating. Unless the adapter was built
 * with the franchisee show type, tapping a card checks for a logged-in user and then opens the
 * shop's main screen, passing the item serialised to JSON in the extras. The calendar field is
 * shared by all holders of the adapter.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HUtils.DpUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;
import com.yetland.ratingbar.DtRatingBar;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Date;

import com.nk.milihui.HUtils.JsonUtils;

public class VirtualCommunityServiceAdapter extends VirtualAdapter<GroundShopGoodsBean> {
     private boolean isExpand = false;
     /**
      * onBind reads the open or closed badge hour from this calendar. Its time is reset to the
      * current time at each bind and in the card click handler.
      */
     Calendar calendar= Calendar.getInstance();
    private String showType = "";
    private Context mContext = null;
    int size =  DpUtil.dp2px( 10);
    private  Date nowDate = new Date();

    /**
     * showtype is fixed for the adapter's lifetime and decides in onBind whether cards get a click
     * listener. fctx is the context the login toast uses.
     */
    public VirtualCommunityServiceAdapter(LayoutHelper layoutHelper, String showtype, Context fctx) {
        super(layoutHelper);
        showType = showtype;
        mContext = fctx;
    }

    @Override
    public int getViewType(int position) {
        return R.layout.virtual_community_service;
    }

    @Override
    public RecyclerAdapter.ViewHolder<GroundShopGoodsBean> onCreateViewHolder(View view, int viewType) {
        return new VH(view);
    }

    /**
     * Looks up every card view once. The holder's own isExpand is the fold state of the notice and
     * is cleared on each bind.
     */
    public class VH extends RecyclerAdapter.ViewHolder<GroundShopGoodsBean> implements View.OnClickListener {
        Context ctx;
        LinearLayout llShopItem;
        RoundImageView tvShopHead;
        TextView tvIsOpen;
        TextView tvShopType;
        TextView tvShopName;
        TextView tvShopIsUsePay;
        DtRatingBar mStar;
        TextView tvShopPoint;
        TextView tvSaleNum;
        TextView tvDeliveryIsOpen;
        TextView tvShopDeliveryCost;
        TextView tvShopFreeDeliveryCost;
        TextView tvWorkTime;
        TextView tvPhone;
        TextView tvAddress;
        TextView tvNotice;
        TextView mIvDesExpand;
        String key;
        boolean isExpand = false;

        public VH(View itemView) {
            super(itemView);
            ctx = itemView.getContext();
            llShopItem = itemView.findViewById(R.id.ll_shop_item);
            tvShopHead = itemView.findViewById(R.id.tv_shop_head);
            tvIsOpen = itemView.findViewById(R.id.tv_is_open);
            tvShopType = itemView.findViewById(R.id.tv_shop_type);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvShopIsUsePay = itemView.findViewById(R.id.tv_shop_is_use_pay);
            mStar = itemView.findViewById(R.id.d_shop_dtrating_bar);
            tvShopPoint = itemView.findViewById(R.id.tv_shop_point);
            tvSaleNum = itemView.findViewById(R.id.tv_sale_num);
            tvDeliveryIsOpen = itemView.findViewById(R.id.tv_shop_is_open);
            tvShopDeliveryCost = itemView.findViewById(R.id.tv_shop_delivery_cost);
            tvShopFreeDeliveryCost = itemView.findViewById(R.id.tv_shop_free_delivery_cost);
            tvWorkTime = itemView.findViewById(R.id.tv_work_time);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            tvAddress = itemView.findViewById(R.id.tv_address);
            tvNotice = itemView.findViewById(R.id.tv_notice);
            mIvDesExpand = itemView.findViewById(R.id.ii_shop_des_open_txt);
        }

        @Override
        public void onBind(final GroundShopGoodsBean item) {
            // onBind calls methods on both parts of the item directly, so each item is expected to
            // carry a shop record and a basic profile.
            final GroundShopBean gsb = item.getGsb();
            final GroundShopBasicBean gsbb = item.getGsbb();
            // Only an exactly empty cover string switches to the fixed default image; any other
            // value is loaded center-cropped.
            if (!"".equals(gsbb.getShopCover()))
                tvShopHead.setSrccenterCrop(gsbb.getShopCover());
            else
                tvShopHead.setSrccenterCrop("https://app.example/headimg/headimg.png");

            // An isUsePay value of 1 hides this label; every other value shows it.
            if (gsbb.getIsUsePay() == 1) {
                tvShopIsUsePay.setVisibility(View.GONE);
            } else {
                tvShopIsUsePay.setVisibility(View.VISIBLE);
            }

            int openTime = gsbb.getShopOpentime();
            int closeTime = gsbb.getShopClosetime();
            calendar.setTime(new Date());
            // The badge is made visible only when the hour is outside the shop's range. With open
            // 8 and close 22 it shows at 7 and at 23, and is hidden from 8 through 22.
            int hour =  calendar.get(Calendar.HOUR_OF_DAY);
            // This compares whole hours. With open 8 and close 22, 22:30 counts as open and 23:00
            // as closed. A close hour earlier than the open hour spans midnight: with
            // open 22 and close 2, both 23 and 1 show as open.
            if(closeTime < openTime ? (hour < openTime && hour > closeTime) : (hour < openTime || hour > closeTime))
                tvIsOpen.setVisibility(View.VISIBLE);
            else
                tvIsOpen.setVisibility(View.GONE);

            tvShopType.setText(gsbb.getShopType());

            // An empty shop name falls back to the owner. Either string passes through
            // StringUtils.getHideAccount before it is displayed.
            if (!"".equals(gsbb.getShopName()))
                tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopName()));
            else
                tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopOwner()));

            LogUtils.d("getShopName:"+gsbb.getShopName()+"    vsize:"+size+"   getShopScore："+gsbb.getShopScore());
            // The shop and service scores are summed, divided by ConstantUtils.num2 and rounded
            // half-up at scale 1. The result therefore prints with exactly one decimal, which is
            // why the zero case below can be matched as the literal 0.0.
            BigDecimal bd = new BigDecimal(gsbb.getShopScore()+gsbb.getServiceScore());
            BigDecimal result = bd.divide(ConstantUtils.num2, 1, BigDecimal.ROUND_HALF_UP);
            String score = result.toString();
            mStar.setRating(score);
            // An average that rounds to 0.0 shows a no-rating text instead of the number, while
            // the star bar still receives 0.0.
            if ("0.0".equals(score)) {
                tvShopPoint.setText("暂无评价");
            } else {
                tvShopPoint.setText( score);
            }

            tvSaleNum.setText("月售" + gsbb.getMonthSaleNum());
            // Any positive delivery flag shows merchant delivery, a free-delivery label and the
            // minimum order price. Zero or a negative value shows self pickup and hides both cost
            // labels.
            if (gsb.getDeliveryIsopen() > 0) {
                tvDeliveryIsOpen.setText("商家直送");
                tvShopDeliveryCost.setText("免配送费");
                tvShopFreeDeliveryCost.setText("起送￥" + gsb.getStartDeliveryPrice());
                tvShopDeliveryCost.setVisibility(View.VISIBLE);
                tvShopFreeDeliveryCost.setVisibility(View.VISIBLE);
            } else {
                tvDeliveryIsOpen.setText("到店自提");
                tvShopDeliveryCost.setVisibility(View.GONE);
                tvShopFreeDeliveryCost.setVisibility(View.GONE);
            }

            // Hours are shown as whole hours with a full-width colon; for example, open 8 and
            // close 22 give 8：00-22：00.
            tvWorkTime.setText(gsbb.getShopOpentime() + "：00-" + gsbb.getShopClosetime() + "：00");
            // The phone and address rows are hidden only for an exactly empty string and made
            // visible again otherwise. Both branches set visibility because holders are recycled.
            if ("".equals(gsbb.getShopTel())) {
                tvPhone.setVisibility(View.GONE);
            } else {
                tvPhone.setText("联系：" + gsbb.getShopTel());
                tvPhone.setVisibility(View.VISIBLE);
            }

            if ("".equals(gsbb.getShopAddress())) {
                tvAddress.setVisibility(View.GONE);
            } else {
                tvAddress.setText(gsbb.getShopAddress());
                tvAddress.setVisibility(View.VISIBLE);
            }

            //设置公告样式
            isExpand = false;
            // Clearing isExpand and resetting the toggle before posting keeps a recycled card from
            // showing the previous shop's expanded notice. INVISIBLE rather than GONE keeps the
            // toggle's space in the layout.
            if (mIvDesExpand != null) {
                mIvDesExpand.setText(R.string.ans_expand);
                mIvDesExpand.setVisibility(View.INVISIBLE);
            }

            if (tvNotice != null) {
                // The notice starts limited to one line. An empty or null notice is replaced with
                // placeholder text.
                tvNotice.setMaxLines(1);
                String notice = gsbb.getShopNotice();
                if (TextUtils.isEmpty(notice)) {
                    notice = "暂无公告";
                }
                tvNotice.setText(notice);
                // The line count is read in a posted Runnable, after layout, because getLineCount
                // returns 0 before the TextView has been laid out.
                tvNotice.post(new Runnable() {
                    @Override
                    public void run() {
                        //获取行数
                        int lineCount = tvNotice.getLineCount();
                        // A notice longer than one line gets the toggle, which switches between
                        // one line and unlimited lines and swaps the label. A shorter notice is
                        // left unrestricted, with the toggle hidden and its listener cleared.
                        if (lineCount > 1) {
                            mIvDesExpand.setVisibility(View.VISIBLE);
                            tvNotice.setMaxLines(1);
                            mIvDesExpand.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (isExpand) {
                                        tvNotice.setMaxLines(1);
                                        mIvDesExpand.setText(R.string.ans_expand);
                                        isExpand = false;
                                    } else {
                                        tvNotice.setMaxLines(Integer.MAX_VALUE);
                                        mIvDesExpand.setText(R.string.ans_originds);
                                        isExpand = true;
                                    }
                                }
                            });
                        } else {
                            //只有一行的时候
                            //展开 收起布局隐藏
                            mIvDesExpand.setVisibility(View.INVISIBLE);
                            tvNotice.setMaxLines(Integer.MAX_VALUE);
                            mIvDesExpand.setOnClickListener(null);
                        }
                    }
                });
            }


            // Cards from an adapter built with the franchisee show type get no listener at all, so
            // tapping them does nothing.
            if(!"franchisee".equals(showType)) {
                llShopItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View hv) {
                        // The login toast uses the adapter's context, while the navigation below
                        // uses the holder's view context.
                        if("".equals(EnjoyshopApplication.getUsername2())) {
                            ToastUtils.showSafeToast(mContext, "请登录后操作");
                            return;
                        }
                        // The calendar is refreshed to the current time here, so the logged hour
                        // is the time of this click.
                        calendar.setTime( new Date());
                        LogUtils.d("llShopItem:"+calendar.get(Calendar.HOUR_OF_DAY));
                        int openTime = gsbb.getShopOpentime();
                        int closeTime = gsbb.getShopClosetime();

                        //跳转商店首页
                        Intent intent = new Intent(ctx, MainActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "社区店铺");
                        bundle.putString("groundshopbean", JsonUtils.toJson(item));
                        intent.putExtras(bundle);
                        ctx.startActivity(intent);
                    }
                });
            }

            // key holds the same JSON form of the item that the click passes on.
            key = JsonUtils.toJson(item);
        }

        @Override
        public void onClick(View v) {
        }
    }
}
