/*
 * Lists selectable packages and reports the tapped one to the caller as JSON. onBindData fills the
 * name, description, limit and price text for the adapter-wide type code "3", "4" or "5". The
 * shown prices depend on mediaShopTable: with no shop the real prices and discount appear, with a
 * shop owned by the current user both are shown as zero, and for another owner's shop the real
 * prices and the raw discount value appear. Tapping a card serializes its VipLevelBean with
 * JsonUtils and passes the result to the callback given to the constructor.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.MediaShopTable;
import com.nk.milihui.HBean.VipLevelBean;
import com.nk.milihui.R;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class VipLevelItemSelectAdapter extends BaseRvAdapter<VipLevelBean, VipLevelItemSelectAdapter.CommentViewHolder> {
    private String mVipType;
    private HzsResultCallback<String> mCallback;
    private Context mContext;
    /**
     * Optional shop: null selects the general price display; otherwise its owner is compared with
     * the logged-in user.
     */
    private MediaShopTable mediaShopTable;

    public VipLevelItemSelectAdapter(String VipType,Context context, List<VipLevelBean> list, MediaShopTable mediaShopTable, HzsResultCallback<String> mCallback) {
        super(context, list);
        this.mVipType = VipType;
        this.mediaShopTable = mediaShopTable;
        this.mContext = context;
        this.mCallback = mCallback;
    }

    @Override
    public void onBindData(CommentViewHolder holder, final VipLevelBean bean, int position) {

        bean.getVipId();
        String vipName = bean.getVipName();
        double vipDiscount = bean.getVipDiscount();
        Integer vipLimit = bean.getVipLimit();
        double vipPrice = bean.getVipPrice();
        bean.getVipIsshowtag();
        bean.getVipTag();
        String vipDesc = bean.getVipDesc();
        bean.getVipType();
        double vipUnitprice = bean.getVipUnitprice();

        holder.tvVipName.setText(String.valueOf(vipName));
        holder.tvVipDesc.setText(String.valueOf(vipDesc));

        if (mediaShopTable == null) {
            if (1 == vipDiscount) {
                holder.tvVipDiscount.setText("无折扣");
            } else {
                // The discount factor is printed as stored, so 0.8 shows as "0.8折" rather than
                // being multiplied by 10.
                holder.tvVipDiscount.setText(vipDiscount + "折");
            }

            if ("3".equals(mVipType)) {
                holder.tvVipLimit.setText("播放天数：" + vipLimit);
                holder.tvVipPrice.setText("套餐：" + vipPrice + "元，单次播放：" + vipUnitprice + "元");
            }
            if ("4".equals(mVipType)) {
                holder.tvVipLimit.setText("播放次数：" + vipLimit);
                holder.tvVipPrice.setText("套餐：" + vipPrice + "元，单次播放最高：" + vipUnitprice + "元");
            }
            if ("5".equals(mVipType)) {
                holder.tvVipLimit.setText("展示次数：" + vipLimit);
                holder.tvVipPrice.setText("套餐：" + vipPrice + "元，单次展示最高：" + vipUnitprice + "元");
            }

        }else {
            // Requires getShopOwner() to be non-null whenever a shop is given. When the owner
            // matches the logged-in username, every package and the discount are displayed as
            // costing 0.
            if (mediaShopTable.getShopOwner().equals(EnjoyshopApplication.getUsername2())) {
                holder.tvVipDiscount.setText("0折");
                if ("3".equals(mVipType)) {
                    holder.tvVipLimit.setText("播放天数：" + vipLimit);
                    holder.tvVipPrice.setText("套餐：" + 0 + "元，单次播放：" + 0 + "元");
                }
                if ("4".equals(mVipType)) {
                    holder.tvVipLimit.setText("播放次数：" + vipLimit);
                    holder.tvVipPrice.setText("套餐：" + 0 + "元，单次播放最高：" + 0 + "元");
                }
                if ("5".equals(mVipType)) {
                    holder.tvVipLimit.setText("展示次数：" + vipLimit);
                    holder.tvVipPrice.setText("套餐：" + 0 + "元，单次展示最高：" + 0 + "元");
                }

            } else {
                // For a shop owned by someone else, the stored prices and discount factor are
                // shown unchanged.
                holder.tvVipDiscount.setText(vipDiscount + "折");
                if ("3".equals(mVipType)) {
                    holder.tvVipLimit.setText("播放天数：" + vipLimit);
                    holder.tvVipPrice.setText("套餐：" + vipPrice + "元，单次播放：" + vipUnitprice + "元");
                }
                if ("4".equals(mVipType)) {
                    holder.tvVipLimit.setText("播放次数：" + vipLimit);
                    holder.tvVipPrice.setText("套餐：" + vipPrice + "元，单次播放最高：" + vipUnitprice + "元");
                }
                if ("5".equals(mVipType)) {
                    holder.tvVipLimit.setText("展示次数：" + vipLimit);
                    holder.tvVipPrice.setText("套餐：" + vipPrice + "元，单次展示最高：" + vipUnitprice + "元");
                }
            }
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends the whole bean as JSON through onSuccess, so the callback must be
                // non-null; tapping again sends the same bean again.
                mCallback.onSuccess(JsonUtils.toJson(bean));
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, because RecyclerView places the row in the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.layout_cardview_vip_level_item_select, parent, false);
        return new VipLevelItemSelectAdapter.CommentViewHolder(itemView);
    }

    /**
     * Looks up the card and text views once per holder, so binding a row only sets text and the
     * click listener.
     */
    public class CommentViewHolder extends BaseRvViewHolder {

        TextView tvVipName;
        TextView tvVipDiscount;
        TextView tvVipLimit;
        TextView tvVipPrice;
        TextView tvVipDesc;
        CardView card;


        public CommentViewHolder(View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.card);
            tvVipName = itemView.findViewById(R.id.tvVipName);
            tvVipDiscount = itemView.findViewById(R.id.tvVipDiscount);
            tvVipLimit = itemView.findViewById(R.id.tvVipLimit);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
            tvVipDesc = itemView.findViewById(R.id.tvVipDesc);

        }
    }
}
