/*
 * Builds a cart section for each GoodsShopCartLocal entry. Each row has a shop header taken from
 * the shop detail bean: cover, masked name and address. A nested RecyclerView lists the goods. The
 * goods are parsed once in the constructor from the first entry only, and every row's nested list
 * uses that same goodsList. In "order" mode the row also shows delivery text and a note field, and
 * typing in the note writes it into that row's GoodsShopCartLocal.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsLocal;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartLocal;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 店铺商品
 */
public class GroundShopCartAdapter extends RecyclerView.Adapter<GroundShopCartAdapter.ViewHolder> {
    private final String TAG = "GroundShopCartAdapter ";
    private final List<GoodsShopCartLocal> mDatas;
    private final Context mContext;
    private String mType;
    private GroundShopBean groundShopBean;
    private GroundShopBasicBean gsbb;
    private GroundGuanZhuBean mGroundGuanZhuBean;
    /**
     * Filled once in the constructor and shared by getGoodsPrice and every row's nested adapter.
     */
    private List<BaiChuangHuiGoodsSQL> goodsList =null;

    public GroundShopCartAdapter(String type, GroundGuanZhuBean groundGuanZhuBean, Context mContext, List<GoodsShopCartLocal> datas, GroundShopBean groundShopBean, GroundShopBasicBean sqlShopDeatilBean) {
        this.mType = type;
        this.mGroundGuanZhuBean = groundGuanZhuBean;
        this.mContext = mContext;
        this.mDatas = datas;
        this.groundShopBean = groundShopBean;
        this.gsbb = sqlShopDeatilBean;
        LogUtils.d(JsonUtils.toJson(datas));
        // datas must hold at least one element, or get(0) throws. The first entry's goods object
        // is turned to text with toString and then parsed as a JSON list of BaiChuangHuiGoodsSQL.
        goodsList = JsonUtils.parseList(datas.get(0).getGoods().toString(), BaiChuangHuiGoodsSQL.class);
        LogUtils.d(JsonUtils.toJson(goodsList));
    }

    /**
     * Receives a goods item and its new checked state.
     */
    public interface CheckItemListener {
        void itemChecked(BaiChuangHuiGoodsLocal baiChuangHuiGoodsLocal, boolean isChecked);
    }


    /**
     * Sums current price times selected count over goodsList, whatever shopCartLocal is passed;
     * for example 12.5 × 2 plus 3.0 × 1 gives 28.0.
     */
    private double getGoodsPrice(GoodsShopCartLocal shopCartLocal) {
        double goodsPrice = 0;

          for (BaiChuangHuiGoodsSQL baiChuangHuiGoodsSQL : goodsList) {
              goodsPrice += baiChuangHuiGoodsSQL.getGoodsNowprice() * baiChuangHuiGoodsSQL.getSelectCount();
          }
          return goodsPrice;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsShopCartLocal shopCartLocal = mDatas.get(position);

        // An empty cover string falls back to a fixed default image URL.
        if (!"".equals(gsbb.getShopCover())) {
            holder.tvShopHead.setSrccenterCrop(gsbb.getShopCover());
        } else {
            holder.tvShopHead.setSrccenterCrop("https://img.shop.example/headimg/headimg.png");
        }
        // An empty shop name falls back to the owner's name; either one is shown masked by
        // getHideAccount.
        if (!"".equals(gsbb.getShopName())) {
            holder.tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopName()));
        } else {
            holder.tvShopName.setText(StringUtils.getHideAccount(gsbb.getShopOwner()));
        }
        holder.tvAddress.setText("商铺地址：" + gsbb.getShopAddress());

        // In order mode the row hides the sale count and cost views and shows the delivery line
        // and note field. Other modes leave visibility as set in the layout.
        if ("order".equals(mType)) {
            holder.llDelivery.setVisibility(View.GONE);
            holder.tvSaleNum.setVisibility(View.GONE);
            holder.rlDelivery.setVisibility(View.VISIBLE);
            holder.llNote.setVisibility(View.VISIBLE);
            holder.tvDeliveryPrice.setVisibility(View.VISIBLE);
            holder.tvShopDeliveryCost.setVisibility(View.GONE);
            holder.tvShopFreeDeliveryCost.setVisibility(View.GONE);

            holder.tvDeliveryPrice.setText("免配送费，商家配送");

            // A recycled holder still has the watcher from its previous row, which would keep
            // writing into that row's item, so it is removed before a new one is attached.
            if (holder.noteWatcher != null) {
                holder.etNote.removeTextChangedListener(holder.noteWatcher);
            }
            holder.noteWatcher = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtils.d(TAG + "onTextChanged---" + s.toString());
                    // The note is saved on each keystroke into the entry bound at this position.
                    shopCartLocal.setEtNote(s.toString());
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etNote.addTextChangedListener(holder.noteWatcher);
        }

        // Each bind creates a new adapter over the same shared goodsList, so every shop row lists
        // the same goods.
        ShopOrderItemAdapter adapter = new ShopOrderItemAdapter(mType, mContext, goodsList);
        holder.rvShopGoods.setAdapter(adapter);
        holder.rvShopGoods.setLayoutManager(new LinearLayoutManager(mContext));
        holder.rvShopGoods.setItemAnimator(new DefaultItemAnimator());
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.template_shop_cart, parent, false);
        return new ViewHolder(itemView);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        RoundImageView tvShopHead;
        TextView tvShopName, tvSaleNum, tvShopDeliveryCost, tvShopFreeDeliveryCost, tvDeliveryPrice, tvAddress;
        LinearLayout llDelivery;
        RelativeLayout rlDelivery, rlShopHead;
        DataEditTextView etNote;
        SwitchItemView sivDelivery;
        RecyclerView rvShopGoods;
        LinearLayout llNote;
        /**
         * Kept on the holder so the next bind can detach it from etNote.
         */
        TextWatcher noteWatcher;

        public ViewHolder(View itemView) {
            super(itemView);

            rlShopHead = itemView.findViewById(R.id.rlShopHead);
            tvShopHead = itemView.findViewById(R.id.tvShopHead);
            tvShopName = itemView.findViewById(R.id.tvShopName);
            tvSaleNum = itemView.findViewById(R.id.tvSaleNum);
            rlDelivery = itemView.findViewById(R.id.rlDelivery);
            tvShopDeliveryCost = itemView.findViewById(R.id.tvShopDeliveryCost);
            tvShopFreeDeliveryCost = itemView.findViewById(R.id.tvShopFreeDeliveryCost);
            sivDelivery = itemView.findViewById(R.id.sivDelivery);
            llDelivery = itemView.findViewById(R.id.llDelivery);
            tvDeliveryPrice = itemView.findViewById(R.id.tvDeliveryPrice);
            tvAddress = itemView.findViewById(R.id.tvAddress);
            llNote = itemView.findViewById(R.id.llNote);
            etNote = itemView.findViewById(R.id.etNote);
            rvShopGoods = itemView.findViewById(R.id.rvShopGoods);
        }
    }

}
