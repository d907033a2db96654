/*
 * Shows a list of coupon records, each drawn from one row layout, where the record's type picks
 * the wording and showType decides whether the select control is shown. onBindViewHolder fills the
 * row from the record and wires the select control. A tap on that control turns the record into
 * JSON and passes it to the callback given to the constructor. addNormalAnswerData appends to the
 * same list the constructor received, so the caller's list and the adapter's rows stay one object.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.GroundActivityDetail;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.Date;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundShopCouponMeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final String TAG = "GroundShopCouponMeAdapter ";
    private final List<GroundActivityDetail> detailList;
    private LayoutInflater mInflater;
    private Context mContext;
    private HzsResultCallback mCallback;  //用于接口回调
    /**
     * Compared only against "show" and "select" in onBindViewHolder; any other value leaves the
     * visibility of the select control and full-price text as the layout or a recycled row last
     * set it.
     */
    private String showType;

    public GroundShopCouponMeAdapter(List<GroundActivityDetail> list, Context context, HzsResultCallback callback, String showType) {
        this.detailList = list;
        this.mContext = context;
        mCallback = callback;
        this.showType = showType;
    }

    /**
     * Appends datas to the list passed to the constructor. A non-empty batch is reported as
     * inserted at the end; an empty one redraws the whole list, and a null one changes nothing.
     */
    public void addNormalAnswerData(int item, List<GroundActivityDetail> datas) {
        if (datas != null && datas.size() > 0) {
            detailList.addAll(datas);
            notifyItemRangeInserted(detailList.size() - datas.size(), datas.size());

        } else if (datas != null) {
            detailList.addAll(datas);
            notifyDataSetChanged();
        }

    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        return detailList == null ? 0 : detailList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every getter result below that is not assigned is unused; only type, the prices,
        // discount, resourceName and endTime feed the row.
        GroundActivityDetail data = detailList.get(position);

        data.getDetailId();
        data.getActivityId();
        data.getActivityName();
        data.getStartTime();
        Date endTime = data.getEndTime();
        int type = data.getType();
        data.getUsername();
        data.getCreatUser();
        double price = data.getPrice();
        double discount = data.getDiscount();
        double fullPrice = data.getFullPrice();
        double subPrice = data.getSubPrice();
        data.getResourceImage();
        String resourceName = data.getResourceName();
        data.getResourceId();


        // Type 0 shows a discount figure with "折", type 1 a flat amount, and type 2 a flat amount
        // with its spend threshold. Any other type only sets an error title and leaves the other
        // texts as they were. Example: type 2 with subPrice 10.0 and fullPrice 100.0 shows "¥10.0"
        // and "满100.0元可用", because a double joins a string with its ".0".
        if (0 == type) {
            // In "show" mode the price line is visible and the select control hidden; "select"
            // mode swaps the two.
            if ("show".equals(showType)) {
                ((ViewHolder) holder).tvSelectUse.setVisibility(View.GONE);
                ((ViewHolder) holder).tvFullPrice.setVisibility(View.VISIBLE);
            } else if ("select".equals(showType)) {
                ((ViewHolder) holder).tvSelectUse.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).tvFullPrice.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).tvCouponPrice.setText(discount + "折");
            ((ViewHolder) holder).tvShopName.setText(resourceName);
            ((ViewHolder) holder).tvTitle.setText("商铺会员");
            ((ViewHolder) holder).tvFullPrice.setText(price + "元");
            // With no end time, the end-time text is not written for this row.
            if (endTime != null) {
                ((ViewHolder) holder).tvEndTime.setText(ConstantUtils.dateTimeFormat.format(endTime) + "到期");
            }
        } else if (1 == type) {
            if ("show".equals(showType)) {
                ((ViewHolder) holder).tvSelectUse.setVisibility(View.GONE);
            } else if ("select".equals(showType)) {
                ((ViewHolder) holder).tvSelectUse.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tvCouponPrice.setText("¥" + subPrice);
            ((ViewHolder) holder).tvShopName.setText(resourceName);
            ((ViewHolder) holder).tvTitle.setText("无门槛红包");
            ((ViewHolder) holder).tvFullPrice.setVisibility(View.GONE);
            if (endTime != null) {
                ((ViewHolder) holder).tvEndTime.setText(ConstantUtils.dateTimeFormat.format(endTime) + "到期");
            }
        } else if (2 == type) {
            if ("show".equals(showType)) {
                ((ViewHolder) holder).tvSelectUse.setVisibility(View.GONE);
            } else if ("select".equals(showType)) {
                ((ViewHolder) holder).tvSelectUse.setVisibility(View.VISIBLE);
            }
            ((ViewHolder) holder).tvCouponPrice.setText("¥" + subPrice);
            ((ViewHolder) holder).tvShopName.setText(resourceName);
            ((ViewHolder) holder).tvTitle.setText("满减红包");
            ((ViewHolder) holder).tvFullPrice.setVisibility(View.VISIBLE);
            ((ViewHolder) holder).tvFullPrice.setText("满" + fullPrice + "元可用");
            if (endTime != null) {
                ((ViewHolder) holder).tvEndTime.setText(ConstantUtils.dateTimeFormat.format(endTime) + "到期");
            }
        } else {
            ((ViewHolder) holder).tvTitle.setText("异常数据");
        }
        ((ViewHolder) holder).tvEnterShop.setVisibility(View.GONE);
        GroundActivityDetail finalData = data;
        ((ViewHolder) holder).tvSelectUse.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When ClickUtil reports a fast repeat click, the tap is dropped and the callback
                // is not called.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // The callback receives the whole record as JSON, not just its id, so the receiver
                // can rebuild every field.
                mCallback.onSuccess(JsonUtils.toJson(finalData));
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context on each creation, so it exists only
        // after the first row is created.
        this.mInflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(mInflater.inflate(R.layout.adapter_shop_coupon, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // One view type only, so every holder is this class's ViewHolder and the casts in
        // onBindViewHolder always hold.
        return 0;
    }

    /**
     * Looks up the row's text views once per inflated layout so binding does no view searches.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvShopName;
        TextView tvEnterShop;
        TextView tvGoShop;
        TextView tvTitle;
        TextView tvCouponPrice;
        TextView tvFullPrice;
        TextView tvEndTime;
        TextView tvSelectUse;

        public ViewHolder(View itemView) {
            super(itemView);
            tvCouponPrice = itemView.findViewById(R.id.tv_coupon_price);
            tvShopName = itemView.findViewById(R.id.tv_shop_name);
            tvEnterShop = itemView.findViewById(R.id.tv_enter_shop);
            tvGoShop = itemView.findViewById(R.id.tv_go_shop);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvFullPrice = itemView.findViewById(R.id.tv_full_price);
            tvEndTime = itemView.findViewById(R.id.tv_end_time);
            tvSelectUse = itemView.findViewById(R.id.tv_select_use);
        }
    }
}
