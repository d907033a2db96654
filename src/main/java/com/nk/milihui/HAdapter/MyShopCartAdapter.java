/*
 * Renders one row per shop in a cart or order screen, and mType chooses between "shopcart" and
 * "order" behaviour. Every row shows the shop's head image, name and address and hosts a nested
 * ShopCartItemAdapter for that shop's goods, whose check changes are passed up to
 * checkItemListener. In cart mode a delivery switch writes the choice back into the row's
 * GoodsShopCartLocal and reports it to the callback, and tapping the head opens the shop page. In
 * order mode a note box writes its text into the same object. The list itself is never changed
 * here.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsLocal;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartLocal;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class MyShopCartAdapter extends RecyclerView.Adapter<MyShopCartAdapter.ViewHolder> {

    private String TAG = "MyShopCartAdapter ";
    private Context mContext;
    private List<GoodsShopCartLocal> mDatas;
    private String mType;//shopcart 或者 order
    private HzsResultCallback callback;
    private CheckItemListener checkItemListener;
    private GroundGuanZhuBean mGroundGuanZhuBean; //当前社区详情
    /**
     * Adapter-wide flag raised while bind sets the switch state itself. A recycled holder still
     * carries the listener from its previous bind, and that listener's captured item is a
     * different shop. Without the flag, setChecked during bind could write the new state into the
     * old item and fire the callback.
     */
    private boolean mBinding;

    /**
     * Keeps the list by reference. getItemCount reads its size directly, so it must not be null.
     */
    public MyShopCartAdapter(String type, GroundGuanZhuBean groundGuanZhuBean, Context mContext, List<GoodsShopCartLocal> mDatas, CheckItemListener checkItemListener, HzsResultCallback callback) {
        super();
        mType = type;
        mGroundGuanZhuBean = groundGuanZhuBean;
        this.mContext = mContext;
        this.mDatas = mDatas;
        this.checkItemListener = checkItemListener;
        this.callback = callback;

    }

    /*
    *  计算当前店铺已选商品总额
    * */
    private float getShopTotalPrice(List<BaiChuangHuiGoodsLocal> goodslist) {
        // Prices are in yuan and only checked goods count, e.g. count 3 at 2.5 adds 3 × 2.5 = 7.5.
        float totalPrice = 0.0f;
        for (BaiChuangHuiGoodsLocal local : goodslist) {
            if (local.isChecked()) {
                totalPrice += (float) local.getCount() * (float) local.getGoodsNowprice();
            }
        }
        return totalPrice;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final MyShopCartAdapter.ViewHolder holder, int position) {

        final GoodsShopCartLocal local = mDatas.get(position);

        /*
         * 门店头像
         * */
        final GroundShopBasicBean gsbb = local.getGsbb();
        String url = gsbb.getShopCover();
        // Only an empty cover string falls back to the fixed default head image.
        if (!"".equals(url)) {
            GlideUtils.load(mContext, gsbb.getShopCover(), holder.tvShopHead);
        } else {
            GlideUtils.load(mContext, "https://shop.example/headimg/headimg.png", holder.tvShopHead);
        }

        /*
         * 门店名称
         * */
        if (!"".equals(gsbb.getShopName())) {
            // Shows the shop name, or the owner when the name is empty, in both cases passed
            // through StringUtils.getHideAccount.
            holder.tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopName()));
        } else {
            holder.tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopOwner()));
        }

        String address = gsbb.getShopAddress();
        holder.tvAddress.setText("商铺地址：" + address);

        // For an mType other than these two, only the shared fields and the goods list are bound.
        if ("shopcart".equals(this.mType)) {

            holder.llDelivery.setVisibility(View.VISIBLE);
            holder.tvSaleNum.setVisibility(View.VISIBLE);
            holder.rlDelivery.setVisibility(View.VISIBLE);
            holder.llNote.setVisibility(View.GONE);

            /**
             * 已售数量
             */
            holder.tvSaleNum.setText("已售" + gsbb.getTotalSaleNum());
            // Cart mode shows the delivery-cost and free-delivery labels and hides the per-order
            // delivery price.
            holder.tvDeliveryPrice.setVisibility(View.GONE);
            holder.tvShopDeliveryCost.setVisibility(View.VISIBLE);
            holder.tvShopFreeDeliveryCost.setVisibility(View.VISIBLE);
            holder.sivDelivery.getTvHint().setTextColor(mContext.getResources().getColor(R.color.black3));
            holder.tvDeliveryPrice.setTextColor(mContext.getResources().getColor(R.color.black3));

            mBinding = true;
            // With delivery, the delivery section and the switch are shown and the switch is on.
            // Without it, both are hidden and the hint says only in-store pickup is offered.
            if (local.getIsDelivery()) {

                holder.rlDelivery.setVisibility(View.VISIBLE);
                holder.sivDelivery.getSwitch().setChecked(true);
                holder.sivDelivery.getTvTitle().setText("配送服务");

                holder.sivDelivery.getTvHint().setText("商家配送");
                holder.sivDelivery.getSwitch().setVisibility(View.VISIBLE);

            } else {
                holder.rlDelivery.setVisibility(View.GONE);
                holder.sivDelivery.getSwitch().setChecked(false);
                holder.sivDelivery.getTvTitle().setText("配送服务");
                holder.sivDelivery.getTvHint().setText("无配送服务，仅支持到店自提");
                holder.sivDelivery.getSwitch().setVisibility(View.GONE);
            }
            mBinding = false;

            //配送
            holder.sivDelivery.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchItemView switchView, boolean isChecked) {
                    if (mBinding) {
                        return;
                    }
                    // Writes the choice into the item and reports it: on goes to
                    // callback.onSuccess("Checked") and off goes to callback.onError("UnCheck").
                    // Here onError signals a switched-off state, not a failure.
                    if (isChecked) {
                        holder.sivDelivery.getSwitch().setChecked(true);
                        holder.sivDelivery.getTvTitle().setText("配送服务");
                        holder.sivDelivery.getTvHint().setText("商家配送");
                        local.setIsDelivery(true);
                        callback.onSuccess("Checked");
                    } else {
                        holder.sivDelivery.getSwitch().setChecked(false);
                        holder.sivDelivery.getTvTitle().setText("配送服务");
                        holder.sivDelivery.getTvHint().setText("到店自提");
                        local.setIsDelivery(false);
                        callback.onError("UnCheck");

                    }
                }
            });


            // Wraps this shop in a GroundShopGoodsBean with an empty goods list, serialises it
            // with JsonUtils and starts HuoDongInfoActivity with that JSON and a fixed type
            // string.
            holder.rlShopHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GroundShopGoodsBean mGroundShopGoods = new GroundShopGoodsBean();
                    mGroundShopGoods.setGsbb(gsbb);
                    mGroundShopGoods.setGoodslist(new ArrayList<>());
                    Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                    Bundle b = new Bundle();
                    b.putString("type", "社区店铺");
                    String groundshopbean = JsonUtils.toJson(mGroundShopGoods);
                    b.putString("groundshopbean", groundshopbean);
                    intent.putExtras(b);
                    mContext.startActivity(intent);
                }
            });

        } else if ("order".equals(this.mType)) {
            // Order mode hides the sales and delivery-cost labels and shows the delivery price and
            // the note box.
            holder.llDelivery.setVisibility(View.GONE);
            holder.tvSaleNum.setVisibility(View.GONE);
            holder.rlDelivery.setVisibility(View.VISIBLE);
            holder.llNote.setVisibility(View.VISIBLE);

            holder.tvDeliveryPrice.setVisibility(View.VISIBLE);
            holder.tvShopDeliveryCost.setVisibility(View.GONE);
            holder.tvShopFreeDeliveryCost.setVisibility(View.GONE);

            // Only pickup orders get text here. For delivery orders the label keeps whatever it
            // already shows.
            if (!local.getIsDelivery()) {
                //不配送
                holder.tvDeliveryPrice.setText("到店自提");
            }

            // The holder may be recycled from another shop, so its old watcher, kept in the tag,
            // is removed first. Otherwise it would keep writing notes into the earlier item, and
            // watchers would pile up with each bind.
            if (holder.etNote.getTag() instanceof TextWatcher) {
                holder.etNote.removeTextChangedListener((TextWatcher) holder.etNote.getTag());
            }
            TextWatcher noteWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtils.d(TAG + "onTextChanged---" + s.toString());
                    // Every edit is stored in the item at once, so the item always holds the
                    // latest text.
                    local.setEtNote(s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etNote.addTextChangedListener(noteWatcher);
            // Kept in the tag so the next bind of this holder can detach it.
            holder.etNote.setTag(noteWatcher);
        }

        // A new child adapter is built on every bind. Without a community, the ground id passed is
        // an empty string.
        ShopCartItemAdapter mAdapter = new ShopCartItemAdapter(mGroundGuanZhuBean != null ? mGroundGuanZhuBean.getGroundId() : "", gsbb, mType, mContext, local.getGoods(), new ShopCartItemAdapter.CheckChildItemListener() {
            @Override
            public void childItemChecked(BaiChuangHuiGoodsLocal goods, boolean isChecked) {
                checkItemListener.itemChecked(goods, isChecked);
            }
        });

        holder.rvShopGoods.setAdapter(mAdapter);
        holder.rvShopGoods.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvShopGoods.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public MyShopCartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with the constructor's context rather than the parent's.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_shop, parent, false);
        MyShopCartAdapter.ViewHolder holder = new MyShopCartAdapter.ViewHolder(view);
        return holder;
    }

    /**
     * Implemented by the caller to learn when goods are checked or unchecked in any shop's nested
     * list.
     */
    public interface CheckItemListener {
        void itemChecked(BaiChuangHuiGoodsLocal goods, boolean isChecked);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlShopHead; //包括头像、昵称、销售数量
        CircleImageView tvShopHead;
        TextView tvShopName;
        TextView tvSaleNum;

        RelativeLayout rlDelivery; //包括配送、到店自提
        TextView tvShopDeliveryCost;  //配送费用
        TextView tvShopFreeDeliveryCost; //包邮方式

        SwitchItemView sivDelivery;

        LinearLayout llDelivery;
        TextView tvDeliveryPrice;

        TextView tvAddress; //商铺地址

        LinearLayout llNote; //留言
        EditText etNote;

        RecyclerView rvShopGoods;

        public ViewHolder(View view) {
            super(view);
            rlShopHead = view.findViewById(R.id.rl_shop_head);
            tvShopHead = view.findViewById(R.id.tv_shop_head);
            tvShopName = view.findViewById(R.id.tv_shop_name);
            tvSaleNum = view.findViewById(R.id.tv_sale_number);

            rlDelivery = view.findViewById(R.id.rl_delivery);
            tvShopDeliveryCost = view.findViewById(R.id.tv_shop_delivery_cost);
            tvShopFreeDeliveryCost = view.findViewById(R.id.tv_shop_free_delivery_cost);

            sivDelivery = view.findViewById(R.id.siv_delivery);

            llDelivery = view.findViewById(R.id.ll_delivery);
            tvDeliveryPrice = view.findViewById(R.id.tv_delivery_price);

            tvAddress = view.findViewById(R.id.tv_address);

            llNote = view.findViewById(R.id.ll_note);
            etNote = view.findViewById(R.id.et_note);

            rvShopGoods = view.findViewById(R.id.rv_shop_goods);
        }
    }
}
