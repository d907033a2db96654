/*
 * Feeds a horizontal RecyclerView with group-buy entries, inflating one card layout per item and
 * filling in the title, platform, an invalid-count label and a cover image. Items come from the
 * list handed to the constructor and only ever grow at the end through addData, while clearData
 * swaps in a new empty list. Titles pass through setText, which tints any occurrence of mKey when
 * a key is set. Tapping a cover opens CustomPopupWindowMainPageActivity and passes the item's
 * platform, title and a JSON copy of the whole item as intent extras.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.HDialog.GoodsGroupBuyReceiveDialog;
import com.nk.milihui.Rdrd_Mall.activity.CustomPopupWindowMainPageActivity;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class HomeGroupBuyItemHorizonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "HomeGroupBuyItemAdapter ";
    private static final int ITEM_VIEW_TYPE = 0;
    private final Context mContext;
    private List<GroupBuyMain> mList = new ArrayList<>();
    private String showType = "";

    private OnItemClickListener<GroupBuyMain> mOnItemClickListener;
    private GoodsGroupBuyReceiveDialog receiveDialog = null;

    /**
     * Search keyword used by setText for highlighting; clearData resets it to an empty string,
     * which turns highlighting off.
     */
    private String mKey;

    // CountDown
    private SparseArray<CountDownTimer> countDownMap = null;

    public HomeGroupBuyItemHorizonAdapter(Context context, List<GroupBuyMain> list) {
        this.mContext = context;
        // The caller's list is kept by reference, so later addData calls also add to the list the
        // caller holds.
        this.mList = list;

        // CountDownTimer
        countDownMap = new SparseArray<>();

    }

    public void setOnItemClickListener(OnItemClickListener<GroupBuyMain> listener) {
        this.mOnItemClickListener = listener;
    }

    public void addData(List<GroupBuyMain> list) {
        addData(0, list);
    }

    /**
     * Appends to the end of the list whatever position is passed, and ignores null or empty input.
     * Example: with 5 items, adding 3 gives size 8, so the inserted range starts at 8 - 3 = 5 with
     * count 3.
     */
    public void addData(int position, List<GroupBuyMain> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyItemRangeInserted(mList.size() - list.size(), list.size());
        }
    }

    public List<GroupBuyMain> getDatas() {
        return mList;
    }

    private GroupBuyMain getData(int position) {
        return mList.get(position);
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_VIEW_TYPE;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // Every position uses this single card layout, matching the constant view type returned by
        // getItemViewType.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_buy_horizon, parent, false);
        return new MemberHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MemberHolder instances.
        MemberHolder memHolder = (MemberHolder) holder;
        GroupBuyMain data = mList.get(position);
        setText(memHolder.tvTitle, data.getBuyTitle());
        memHolder.tvNum.setText(data.getBuyPlatform());
        // A zero invalid count hides the label, and any other value shows the label prefix
        // followed by the count. Both branches set visibility because recycled holders keep their
        // previous state.
        if (data.getBuyInValidNums() == 0) {
            memHolder.tvPrice.setVisibility(View.GONE);
        } else {
            memHolder.tvPrice.setVisibility(View.VISIBLE);
            memHolder.tvPrice.setText("失效提醒：" + data.getBuyInValidNums());
        }

        memHolder.ivCover.setSrccenterCrop(data.getBuyImage());

        memHolder.ivCover.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setFlags replaces any existing flags with CLEAR_TOP, and addFlags then adds
                // NO_ANIMATION on top of it.
                Intent intent = new Intent(mContext, CustomPopupWindowMainPageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle bundle = new Bundle();
                bundle.putString("type", "groupbuy");
                bundle.putString("title", data.getBuyPlatform() + "拼团");
                bundle.putString("content", data.getBuyTitle());
                // The whole item is serialized so the opened screen receives every field, not only
                // the title and platform.
                bundle.putString("ClipboardContent", JsonUtils.toJson(data));
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        });
    }


    private void setText(TextView tv, String text) {
        // Highlights only when both the text and the key are non-empty and the text contains the
        // key. Otherwise the plain text is set, and that includes a null title.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mKey) && text.contains(mKey)) {
            tv.setText(KeyWordUtil.matcherSearchTitleBackColor(
                    Color.parseColor("#27ae60"),
                    text,
                    mKey));
        } else {
            tv.setText(text);
        }
    }

    public class MemberHolder extends RecyclerView.ViewHolder {
        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;
        public CountDownTimer countDownTimer;
        private final LinearLayout ll_bg;

        /**
         * Looks up the card's views and points the blur view at the ll_bg container, so the blur
         * is drawn from that layout's content.
         */
        public MemberHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blur = itemView.findViewById(R.id.blur);
            blur.setBlurredView(ll_bg);
        }
    }


    public class DiscountGoodsHolder extends RecyclerView.ViewHolder {
        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;
        private final LinearLayout ll_bg;

        /**
         * Uses the same view ids and the same blur wiring as MemberHolder.
         */
        public DiscountGoodsHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blur = itemView.findViewById(R.id.blur);
            blur.setBlurredView(ll_bg);
        }
    }

    public class ThresholdHolder extends RecyclerView.ViewHolder {
        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;
        private final LinearLayout ll_bg;

        public ThresholdHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blur = itemView.findViewById(R.id.blur);
            blur.setBlurredView(ll_bg);
        }
    }

    public class FullDecHolder extends RecyclerView.ViewHolder {
        public RoundImageView ivCover;
        public TextView tvNum;
        public TextView tvTitle;
        public TextView tvPrice;
        private final LinearLayout ll_bg;

        public FullDecHolder(@NonNull View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvNum = itemView.findViewById(R.id.tv_num);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvPrice = itemView.findViewById(R.id.tv_price);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            BlurringView blur = itemView.findViewById(R.id.blur);
            blur.setBlurredView(ll_bg);
        }
    }

    /**
     * Replaces the list rather than clearing it, so the list the caller passed in keeps its
     * contents. A full refresh follows because every row is gone.
     */
    public void clearData() {
        mList = new ArrayList<>();
        mKey = "";
        notifyDataSetChanged();
    }

    private void computeTime(long day, long hour, long minute, long second) {

    }

}
