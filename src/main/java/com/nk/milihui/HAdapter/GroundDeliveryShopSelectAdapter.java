/*
 * Binds delivery shop items into selectable cards and reports which one was chosen. Each item
 * carries a shop part and a basic-info part. onBindData reads the cover, name, delivered count,
 * open and close times, notice, address and phone from the basic part, and the delivery switch
 * from the shop part. Tapping a card turns the whole item into JSON and hands it to the callback
 * given at construction, ignoring taps that ClickUtil reports as too fast.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.easeim.section.ground.bean.GroundDeliveryShopBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * 选择配送店
 */
public class GroundDeliveryShopSelectAdapter extends BaseRvAdapter<GroundDeliveryShopBean, GroundDeliveryShopSelectAdapter.CommentViewHolder> {
    /**
     * Used for the Glide loads; onCreateViewHolder inflates with the context field inherited from
     * the base adapter instead.
     */
    private Context mContext;
    /**
     * Receives the JSON of the tapped item through onSuccess. It is not null-checked, so a null
     * callback fails on the first tap.
     */
    private HzsResultCallback<String> mCallback;

    public GroundDeliveryShopSelectAdapter(Context context, List<GroundDeliveryShopBean> data, HzsResultCallback<String> callback) {
        super(context, data);
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public void onBindData(CommentViewHolder holder, final GroundDeliveryShopBean groundDeliveryShopBean, int position) {
        // Both parts are used without null checks, so every item must carry both.
        final GroundShopBean gsb = groundDeliveryShopBean.getGsb();
        GroundShopBasicBean gsbb = groundDeliveryShopBean.getGsbb();

        // Only an exact empty string falls back to the fixed default head image; a null cover goes
        // to Glide as it is.
        if (!"".equals(gsbb.getShopCover())) {
            Glide.with(mContext).load(gsbb.getShopCover()).into(holder.civShopHead);
        } else {
            Glide.with(mContext).load("https://images.example/headimg/headimg.png").into(holder.civShopHead);
        }
        holder.tvShopName.setText(gsbb.getShopName());
        holder.tvDeliveryNum.setText("已配送：" + gsbb.getTotalSaleNum());

        // Only 1 counts as open and shows the free-delivery text; any other value, such as 0,
        // shows the not-opened text.
        if (gsb.getDeliveryIsopen() == 1) {
            holder.tvShopDeliveryCost.setText("免配送费");
        } else {
            holder.tvShopDeliveryCost.setText("未开通服务");
        }
        // String.valueOf accepts any type, so the times show in whatever text form their values
        // have.
        holder.tvDeliveryStartTime.setText(String.valueOf(gsbb.getShopOpentime()));
        holder.tvDeliveryEndTime.setText(String.valueOf(gsbb.getShopClosetime()));
        holder.tvNotice.setText("公告：" + gsbb.getShopNotice());
        holder.tvAddress.setText("地址：" + gsbb.getShopAddress());
        holder.tvPhone.setText("联系方式：" + gsbb.getShopTel());

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping fast repeat taps keeps the callback from firing twice for one
                // selection.
                if (ClickUtil.isFastClick()) return;
                // The full item, both parts, is serialized, so the receiver can rebuild it from
                // the JSON.
                mCallback.onSuccess(JsonUtils.toJson(groundDeliveryShopBean));
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ground_delivery_shop_select, parent, false);
        return new CommentViewHolder(view);
    }

    public class CommentViewHolder extends BaseRvViewHolder {

        CardView card;
        RelativeLayout rlShopHead;
        CircleImageView civShopHead;
        TextView tvShopName;
        TextView tvDeliveryNum;
        TextView tvShopDeliveryCost;
        TextView tvDeliveryStartTime;
        TextView tvDeliveryEndTime;
        TextView tvNotice;
        TextView tvAddress;
        TextView tvPhone;

        public CommentViewHolder(View itemView) {
            super(itemView);

            initView(itemView);
        }

        private void initView(View view) {
            card = view.findViewById(R.id.card);
            rlShopHead = view.findViewById(R.id.rl_shop_head);
            civShopHead = view.findViewById(R.id.civ_shop_head);
            tvShopName = view.findViewById(R.id.tv_shop_name);
            tvDeliveryNum = view.findViewById(R.id.tv_delivery_num);
            tvShopDeliveryCost = view.findViewById(R.id.tv_shop_delivery_cost);
            tvDeliveryStartTime = view.findViewById(R.id.tv_delivery_start_time);
            tvDeliveryEndTime = view.findViewById(R.id.tv_delivery_end_time);
            tvNotice = view.findViewById(R.id.tv_notice);
            tvAddress = view.findViewById(R.id.tv_address);
            tvPhone = view.findViewById(R.id.tv_phone);
        }

    }
}
