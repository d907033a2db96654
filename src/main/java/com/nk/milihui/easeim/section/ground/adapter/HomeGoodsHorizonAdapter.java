/*
 * Fills a horizontal row of goods cards from a list, one card per item, with no header or
 * placeholder rows. onBindViewHolder writes the stock, discount, type, title, redeemed count,
 * purchase limit, cover image and a points progress bar into each card, using the item and the
 * logged-in user's current points. Tapping the card fetches the shop's basic info and opens
 * MainActivity on it. The cart button puts the item into the application's cart provider and
 * restyles itself as added. setData and clearData replace the list and the keyword; addData
 * appends items and reports the inserted range.
 */
package com.nk.milihui.easeim.section.ground.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HShop.utils.ViewUtils;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.NumberProgressBar;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class HomeGoodsHorizonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private List<BaiChuangHuiGoods> mList = new ArrayList<>();
    private final Context mContext;
    private OnSearchClickListener mOnSearchClickListener;
    private OnItemClickListener<BaiChuangHuiGoods> mOnItemClickListener;
    /**
     * Keyword stored by setData, cleared by clearData, and read by setText for highlighting.
     */
    private String mKey;

    public HomeGoodsHorizonAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * 获取数据
     */
    private BaiChuangHuiGoods getData (int position) {
        return mList.get(position);
    }

    /**
     * Prefixes the price with "¥" and shrinks that one character to 11sp; here tvPrice receives
     * the SpannableString directly, so the smaller ¥ is kept.
     */
    private SpannableString getStrPrice(Context context, double price) {
        String str = String.valueOf(price);
        SpannableString msp = new SpannableString("¥" + str);
        msp.setSpan(new AbsoluteSizeSpan(ViewUtils.sp2px(context, 11)),0,1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return msp;
    }

    /**
     * 设置TextView
     */
    private void setText(TextView textView, String text) {
        // The green highlight applies only when text and key are both non-empty and the text
        // contains the key; otherwise the plain text is set.
        if(!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mKey)) {
            //如果标题中含有关键词高亮关键词
            if(text.contains(mKey)) {
                int color = Color.parseColor("#27ae60");
                CharSequence title = KeyWordUtil.matcherSearchTitleBackColor(color,text,mKey);
                textView.setText(title);
            }else {
                textView.setText(text);
            }
        }else {
            textView.setText(text);
        }
    }

    /**
     * 添加数据
     */
    public void addData(List<BaiChuangHuiGoods> lives) {
        // The overload does not use the position argument; items are appended.
        addData(0, lives);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Replaces the list rather than clearing it, so a list passed to setData stays as it was.
        mList = new ArrayList<>();
        mKey = "";
        notifyDataSetChanged();
    }

    /**
     * 获取数据
     */
    public List<BaiChuangHuiGoods> getDatas() {
        return mList;
    }



    @Override
    public int getItemCount() {
        // Row count equals the list size, so an empty list shows no cards.
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the same card layout, so one view type is enough.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

            GroundViewHolder holder = (GroundViewHolder) viewHolder;
            final BaiChuangHuiGoods item = mList.get(i);
            // 库存
            holder.tvStock.setText("余"+item.getGoodsNownum());
            // Both 0.0 and 1.0 hide the discount tag; any other value is shown as the number
            // followed by 折, so 0.8 becomes "0.8折".
            if (0.0 == item.getGoodsDiscount() || 1.0 == item.getGoodsDiscount()) {
                holder.tvDiscount.setVisibility(View.GONE);
            }else{
                holder.tvDiscount.setVisibility(View.VISIBLE);
                holder.tvDiscount.setText(item.getGoodsDiscount()+"折");
            }
            holder.tvShopType.setText(""+item.getGoodsType());

        // A price of 30.5 with 10 points gives bar max 30, progress 10, "已抵扣10.0" and the
        // remaining price. With 40 points the bar is full, the price reads ¥0.0 and the label
        // shows the full price, 已抵扣30.5.
        holder.pbProgress.setMax((int)item.getGoodsNowprice());
            // Without a logged-in user the deduction label is hidden, the bar stays empty and the
            // full price is shown.
            if (EnjoyshopApplication.getSysLogin() == null) {
                holder.tvUsePoint.setVisibility(View.GONE);
                holder.pbProgress.setProgress(0);
                holder.tvPrice.setText(getStrPrice(mContext,item.getGoodsNowprice()));
            }else{
                holder.tvUsePoint.setVisibility(View.VISIBLE);
                double usePoint = EnjoyshopApplication.getSysLogin().getCurrentpoint();
                if(usePoint >= item.getGoodsNowprice()){
                    holder.pbProgress.setProgress((int)item.getGoodsNowprice());
                    holder.tvPrice.setText(getStrPrice(mContext,0));
                    holder.tvUsePoint.setText("已抵扣"+item.getGoodsNowprice());
                }else{
                    holder.pbProgress.setProgress((int)(usePoint));
                    holder.tvPrice.setText(getStrPrice(mContext,NumUtils.decimalPointExchange(item.getGoodsNowprice()-usePoint)));
                    holder.tvUsePoint.setText("已抵扣"+usePoint);
                }

            }
            holder.tvTitle.setText(item.getGoodsName());
            holder.tvSale.setText("已兑"+item.getGoodsSalenum());
            // A maximum of 0 hides the purchase-limit label; any other value is shown after "限购：".
            if(item.getGoodsMaxnum() == 0){
                holder.tvLimit.setVisibility(View.GONE);
            }else{
                holder.tvLimit.setVisibility(View.VISIBLE);
                holder.tvLimit.setText("限购："+item.getGoodsMaxnum());
            }

        // Only the first "#"-separated URL is used as the cover.
        String imgs[] = item.getGoodsTitleimgurl().split("#");
        // 封面
        holder.imageView.setSrccenterCrop(imgs[0]);

        // 点击事件
            holder.llMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Loads the shop's basic info by shop id and user name. A "failback" reply
                    // shows the text before "##" as a toast; any other reply is parsed into
                    // GroundShopBasicBean and sent to MainActivity as JSON with type 社区店铺. A
                    // failed request shows nothing.
                    TaskRequestInterface.GroundShopBasicInfoGet("",EnjoyshopApplication.getUsername2(),item.getShopId(), new HzsResultCallback<String>() {

                        @Override
                        public void onSuccess(String data) {

                            if (data.trim().contains("failback")) {
                                String msg[] = data.trim().split("##");
                                ToastUtils.showSafeToast(mContext, msg[0]);
                            } else {

                                GroundShopBasicBean groundShopBasicBean = JsonUtils.fromJson(data.trim(), GroundShopBasicBean.class);

                                Intent intent = new Intent(mContext, MainActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putString("type","社区店铺");
                                bundle.putString("groundshopbean",JsonUtils.toJson(groundShopBasicBean));

                                intent.putExtras(bundle);
                                mContext.startActivity(intent);

                            }
                        }

                        @Override
                        public void onError(String msg) {

                        }
                    });

                }
            });
            // 点击事件
            holder.tvShopCart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("holder.tvShopCart 已添加到购物车："+ JsonUtils.toJson(item));
                    // Each tap calls put with the bound item, then greys the button, swaps its
                    // background and changes its text to 已添加.
                    EnjoyshopApplication.cartShopProvider.put(item);
                      ToastUtils.showSafeToast(mContext,"已添加到购物车");
                    holder.tvShopCart.setTextColor(mContext.getResources().getColor(R.color.gray_white));
                    holder.tvShopCart.setBackground(mContext.getResources().getDrawable(R.drawable.shape_shopcar_no));
                    holder.tvShopCart.setText("已添加");
                }
            });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new GroundViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.itemview_home_good_horizon, viewGroup, false));
    }

    /**
     * 设置数据
     */
    public void setData(List<BaiChuangHuiGoods> data) {
        // Holds the caller's list itself, so addData appends into that same list.
        mList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<BaiChuangHuiGoods> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener){
        mOnSearchClickListener =listener;
    }

    /**
     * 添加数据
     */
    public void addData(int position, List<BaiChuangHuiGoods> data) {
        // Null or empty input is ignored. Items are always appended at the end, whatever the
        // position, and reported as inserted.
        if (data != null && data.size() > 0) {
            mList.addAll(data);
            // With 5 items, adding 3 reports rows 5 to 7 as inserted.
            notifyItemRangeInserted(mList.size() - data.size(), data.size());
        }
    }

    /**
     * 设置数据及高亮关键词
     */
    public void setData(List<BaiChuangHuiGoods> data, String key) {
        // Same as setData, but also stores the keyword read by setText.
        mList = data;
        mKey = key;
        notifyDataSetChanged();
    }

    public interface OnSearchClickListener{
        void onSearchClick();
    }



    /**
     * Holds the views of one card, each looked up once when an itemview_home_good_horizon layout
     * is inflated.
     */
    public class GroundViewHolder extends RecyclerView.ViewHolder{
        public RoundImageView imageView;
        public TextView tvLimit;
        public TextView tvStock;
        public TextView tvDiscount;
        public TextView tvPrice;
        public TextView tvOriginPrice;
        public TextView tvUsePoint;
        public FrameLayout stick_header;
        public TextView tvTitle;
        public TextView tvSale;
        public LinearLayout llMain;
        public TextView tvShopCart;
        public TextView tvShopType;

        public NumberProgressBar pbProgress;

        public GroundViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            tvLimit = itemView.findViewById(R.id.tv_limit);
            tvStock = itemView.findViewById(R.id.tv_stock);
            tvDiscount = itemView.findViewById(R.id.tv_discount);
            tvPrice = itemView.findViewById(R.id.tv_price);
            tvOriginPrice = itemView.findViewById(R.id.tv_oroginPrice);
            tvUsePoint = itemView.findViewById(R.id.tv_usePoint);
            stick_header = itemView.findViewById(R.id.stick_header);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSale = itemView.findViewById(R.id.tv_sale);
            llMain = itemView.findViewById(R.id.ll_main);
            tvShopCart = itemView.findViewById(R.id.tv_shopCart);
            tvShopType = itemView.findViewById(R.id.tv_shopType);
            pbProgress = itemView.findViewById(R.id.pb_progress);
        }
    }

}
