/*
 * Lists the goods of an order in a RecyclerView, one row per stored goods record, showing the
 * first image, the name, an optional purchase-limit label, the current price and the selected
 * quantity. onCreateViewHolder inflates a row, and ViewHolder finds its views once.
 * onBindViewHolder then reads the record at the position and sets text and visibility. Every bind
 * sets each view's visibility outright, so a recycled row does not carry over the state of the
 * record it showed before. The quantity stepper and the struck-through price are found but hidden
 * on every bind.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsLocal;
import com.nk.milihui.Rdrd_Mall.widget.NumberAddSubView;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.List;

/**
 * 订单里面的商品内容
 */
public class ShopOrderItemAdapter extends RecyclerView.Adapter<ShopOrderItemAdapter.ViewHolder> {
    private final Context mContext;
    private String mType;
    /**
     * Kept by reference as passed in, and both getItemCount and binding read it directly.
     */
    final private List<BaiChuangHuiGoodsSQL> mDatas;

    public ShopOrderItemAdapter(String type, Context context, final List<BaiChuangHuiGoodsSQL> datas) {
        super();
        mType = type;
        mContext = context;
        mDatas = datas;
    }


    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**************************************************************/
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        BaiChuangHuiGoodsSQL goodsBean = mDatas.get(position);
        // The image field may hold several URLs joined by '#', and only the first is shown:
        // "a.jpg#b.jpg" gives "a.jpg", and a value with no '#' is used whole.
        String [] s = goodsBean.getGoodsTitleimgurl().split("#");
        holder.mIvLogo.setSrccenterCrop(s[0]);
        holder.mTvTitle.setText(goodsBean.getGoodsName());

        //【1】商品是否有限购的操作
        if (goodsBean.getGoodsMaxnum()==0){
            holder.tvGoodsLimitNum.setVisibility(View.GONE);
        }else {
            holder.tvGoodsLimitNum.setVisibility(View.VISIBLE);
            holder.tvGoodsLimitNum.setText("限购："+goodsBean.getGoodsMaxnum());
        }
        //【2】商品价格处理
        holder.tvOriginPrice.setText(goodsBean.getGoodsNowprice() + "元");
        holder.tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        holder.mTvPrice.setText(goodsBean.getGoodsNowprice() + "元");
        holder.mNumberAddSubView.setVisibility(View.GONE);
        // The struck price was filled in but is hidden here, so only mTvPrice shows the price, as
        // "12元" for a price of 12, next to a quantity such as "x2".
        holder.tvOriginPrice.setVisibility(View.GONE);
        holder.mTvNum.setVisibility(View.VISIBLE);
        holder.mTvNum.setText("x"+goodsBean.getSelectCount());

    }

    /**********************************************************/
    public interface CheckChildItemListener {
        void childItemChecked(BaiChuangHuiGoodsLocal goods, boolean checked);
    }


    /*****************************各种的代码操作********************************/

    @Override
    public ShopOrderItemAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Inflating against the parent without attaching gives the row its layout params and
        // leaves the attach step to RecyclerView.
        view = LayoutInflater.from(mContext).inflate(R.layout.item_order_goods_one, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        RoundImageView mIvLogo;
        TextView tvGoodsLimitNum ;//商品的限购
        TextView mTvTitle;
        TextView mTvPrice;
        TextView tvOriginPrice ;
        TextView mTvNum;
        NumberAddSubView mNumberAddSubView;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_content);
            mIvLogo = itemView.findViewById(R.id.iv_logo);

            tvGoodsLimitNum = itemView.findViewById(R.id.tv_goods_limitnum);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvPrice = itemView.findViewById(R.id.tv_price);
            tvOriginPrice = itemView.findViewById(R.id.tv_origin_price);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mNumberAddSubView = itemView.findViewById(R.id.addSubView);
        }
    }

    /******************************************************/
}
