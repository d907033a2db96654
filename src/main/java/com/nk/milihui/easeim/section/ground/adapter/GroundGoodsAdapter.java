/*
 * Feeds a RecyclerView, laid out as a staggered grid, with a list of goods. Row 0 can be a
 * full-width header with a search button and a shop cover image, and a full-width placeholder row
 * appears while the list is empty. getItemCount and getItemViewType turn the list size and the
 * header flag into row positions; onCreateViewHolder inflates a layout for each view type, and
 * onBindViewHolder maps each row back to a list index. Each goods row shows its title, sales count
 * and a points progress bar, and tapping its cover fetches the shop's basic info and opens
 * MainActivity on it. setData, clearData and addData replace or extend mList and mKey, then send
 * the matching change notifications.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.HShop.utils.ViewUtils;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.NumberProgressBar;
import com.nk.milihui.Rdrd_Mall.widget.NumberAddSubView;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.easeim.section.ground.views.BlurringView;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GroundGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * TYPE_TOP is also compared against the row position, because the header only ever sits at row
     * 0.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_EMPTY = 2;

    private List<BaiChuangHuiGoods> mList = new ArrayList<>();
    private final Context mContext;
    private OnSearchClickListener mOnSearchClickListener;
    private OnItemClickListener<BaiChuangHuiGoods> mOnItemClickListener;
    /**
     * Search keyword that setText highlights; null or empty turns highlighting off.
     */
    private String mKey;
    /**
     * Set once at construction: it decides whether row 0 is the header and whether every goods row
     * is shifted down by one.
     */
    private final boolean mShowTop;
    /**
     * Shop data for the header's cover image; when it is null no cover is loaded.
     */
    private final GroundShopGoodsBean groundShopGoodsBean;

    public GroundGoodsAdapter(boolean showTop,GroundShopGoodsBean groundShopGoodsBean, Context context) {
        this.mShowTop = showTop;
        this.mContext = context;
        this.groundShopGoodsBean = groundShopGoodsBean;
    }

    /**
     * 获取数据
     */
    private BaiChuangHuiGoods getData(int position) {
        return mList.get(position);
    }

    /**
     * Builds "¥" followed by String.valueOf(price) and shrinks only the first character, the ¥, to
     * 11sp; a price of 12.5 gives "¥12.5", and 0 gives "¥0.0".
     */
    private SpannableString getStrPrice(Context context, double price) {
        String str = String.valueOf(price);
        SpannableString msp = new SpannableString("¥" + str);
        msp.setSpan(new AbsoluteSizeSpan(ViewUtils.sp2px(context, 11)), 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return msp;
    }

    /**
     * 设置TextView
     */
    private void setText(TextView textView, String text) {
        // Highlights mKey in green through KeyWordUtil only when the text and the key are both
        // non-empty and the text contains the key; in every other case the text is set unchanged.
        if (!TextUtils.isEmpty(text) && !TextUtils.isEmpty(mKey)) {
            //如果标题中含有关键词高亮关键词
            if (text.contains(mKey)) {
                int color = Color.parseColor("#27ae60");
                CharSequence title = KeyWordUtil.matcherSearchTitleBackColor(color, text, mKey);
                textView.setText(title);
            } else {
                textView.setText(text);
            }
        } else {
            textView.setText(text);
        }
    }

    /**
     * 添加数据
     */
    public void addData(List<BaiChuangHuiGoods> lives) {
        // Passes position 0, which the two-argument overload does not use.
        addData(0, lives);
    }

    /**
     * 清除数据
     */
    public void clearData() {
        // Swaps in a fresh list instead of clearing the old one, so a list handed in through
        // setData is left as it was; the key is reset so no highlighting carries over.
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
        // With the header, 3 goods give 4 rows; an empty list gives 2 rows (header plus
        // placeholder) with the header, or 1 row (placeholder only) without it.
        int count;
        if (mList.isEmpty()) {
            count = mShowTop ? 2 : 1;
        } else {
            count = mShowTop ? 1 + mList.size() : mList.size();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is a goods row, unless the list is empty, in which case its
        // single row is the placeholder.
        if (!mShowTop) {
            if (mList.isEmpty()) {
                return TYPE_EMPTY;
            }
            return TYPE_NORMAL;
        }

        // With a header, row 0 is the header, and row 1 is the placeholder only while the list is
        // empty.
        if (position == TYPE_TOP) {
            return TYPE_TOP;
        } else if (mList.isEmpty() && position == 1) {
            return TYPE_EMPTY;
        }
        return TYPE_NORMAL;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        int viewType = getItemViewType(i);
        if (viewType == TYPE_TOP) {
            TopHolder holder = (TopHolder) viewHolder;
            // Full-span layout params stretch the header across every column of the staggered
            // grid.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFullSpan(true);
            holder.itemView.setLayoutParams(params);
            if(groundShopGoodsBean != null){
                GlideUtils.load(mContext, groundShopGoodsBean.getGsbb().getShopCover(),holder.iv_bg);
            }
            holder.mTvSearch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap that ClickUtil reports as a fast click is dropped, so the listener
                    // fires only once for a double tap.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (mOnSearchClickListener != null) {
                        mOnSearchClickListener.onSearchClick();
                    }
                }
            });
        } else if (viewType == TYPE_NORMAL) {
            GroundViewHolder holder = (GroundViewHolder) viewHolder;
            // Removes the header offset: with the header, row 3 shows list item 2.
            int position = mShowTop ? i - 1 : i;
            final BaiChuangHuiGoods bean = mList.get(position);
            // 商品名称
            setText(holder.mTvTitle, bean.getGoodsName());
            // 销量
            holder.mTvNum.setText("销量"+bean.getGoodsSalenum());

            // The title image field holds one or more URLs joined by "#"; only the first is used
            // as the cover.
            String imgs[] = bean.getGoodsTitleimgurl().split("#");
            // 封面
            holder.mIvContent.setSrccenterCrop(imgs[0]);
            // The bar measures points against the price truncated to int. A price of 30.5 with 10
            // points gives max 30, progress 10 and a shown price of 30.5 − 10 after
            // NumUtils.decimalPointExchange. With 40 points the bar is full and the price reads
            // ¥0.0.
            holder.pbProgress.setMax((int)bean.getGoodsNowprice());
            // With no logged-in user the bar stays empty and the full price is shown.
            if (EnjoyshopApplication.getSysLogin() == null) {
                holder.pbProgress.setProgress(0);
                // The price goes through setText as a String so the keyword can be highlighted in
                // it; the 11sp span on the ¥ does not reach the view.
                setText(holder.tvPrice, getStrPrice(mContext,bean.getGoodsNowprice()).toString());
            }else{
                double usePoint = EnjoyshopApplication.getSysLogin().getCurrentpoint();
                if(usePoint >= bean.getGoodsNowprice()){
                    holder.pbProgress.setProgress((int)bean.getGoodsNowprice());
                    setText(holder.tvPrice, getStrPrice(mContext,0).toString());
                }else{
                    holder.pbProgress.setProgress((int)(usePoint));
                    setText(holder.tvPrice, getStrPrice(mContext,NumUtils.decimalPointExchange(bean.getGoodsNowprice()-usePoint)).toString());
                }
            }

            holder.mIvContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // Tapping the cover asks for the shop's basic info by shop id and user name;
                    // the reply arrives later in this callback.
                    TaskRequestInterface.GroundShopBasicInfoGet("",EnjoyshopApplication.getUsername2(),bean.getShopId(), new HzsResultCallback<String>() {

                        @Override
                        public void onSuccess(String data) {

                            // A reply containing "failback" carries an error message; the text
                            // before the first "##" is shown as a toast.
                            if (data.trim().contains("failback")) {
                                String msg[] = data.trim().split("##");
                                ToastUtils.showSafeToast(mContext, msg[0]);
                            } else {

                                // Otherwise the reply is parsed into GroundShopBasicBean and
                                // passed to MainActivity as JSON under "groundshopbean", with
                                // "type" set to 社区店铺.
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
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                // A tap anywhere else on the row hands the bound item to the item click listener,
                // if one is set.
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(bean);
                    }
                }
            });
        } else if (viewType == TYPE_EMPTY) {
            EmptyHolder emptyHolder = (EmptyHolder) viewHolder;
            // The placeholder spans every column and fills the parent's height.
            StaggeredGridLayoutManager.LayoutParams params = new StaggeredGridLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setFullSpan(true);
            emptyHolder.itemView.setLayoutParams(params);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The view type picks the layout; without a header TYPE_TOP never arises, so only the
        // placeholder and goods layouts are inflated.
        if (!mShowTop) {
            if (i == TYPE_EMPTY) {
                return new EmptyHolder(LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.empty_placeholder, viewGroup, false));
            }
            return new GroundViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.itemview_ground_good, viewGroup, false));
        }

        if (i == TYPE_TOP) {
            return new TopHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.item_search_in_top, viewGroup, false));
        } else if (i == TYPE_EMPTY) {
            return new EmptyHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.empty_placeholder, viewGroup, false));
        }
        return new GroundViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.itemview_ground_good, viewGroup, false));
    }

    /**
     * 设置数据
     */
    public void setData(List<BaiChuangHuiGoods> data) {
        // Keeps the caller's list itself rather than a copy, so later addData calls append to that
        // same list.
        mList = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<BaiChuangHuiGoods> listener) {
        mOnItemClickListener = listener;
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        mOnSearchClickListener = listener;
    }

    /**
     * 添加数据
     */
    public void addData(int position, List<BaiChuangHuiGoods> data) {
        // Null or empty input is ignored. New items always go to the end of the list, whatever the
        // position, and are reported as inserted after the header; on an empty list the
        // placeholder row is reported as removed.
        if (data != null && data.size() > 0) {
            boolean wasEmpty = mList.isEmpty();
            mList.addAll(data);
            if (wasEmpty) {
                notifyItemRemoved(mShowTop ? 1 : 0);
            }
            // With the header, adding 3 goods to an empty list first reports placeholder row 1 as
            // removed; getItemCount is then 4, so rows 1 to 3 are reported as inserted.
            notifyItemRangeInserted(getItemCount() - data.size(), data.size());
        }
    }

    /**
     * 设置数据及高亮关键词
     */
    public void setData(List<BaiChuangHuiGoods> data, String key) {
        // Same as setData, but also stores the keyword that setText highlights in goods titles and
        // prices.
        mList = data;
        mKey = key;
        notifyDataSetChanged();
    }

    /**
     * Called when the header's search button is tapped, unless the tap is a fast click.
     */
    public interface OnSearchClickListener {
        void onSearchClick();
    }

    public class EmptyHolder extends RecyclerView.ViewHolder {

        public EmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class TopHolder extends RecyclerView.ViewHolder {

        protected TextView mTvSearch;
        ImageView iv_bg;

        public TopHolder(@NonNull View itemView) {
            super(itemView);
            mTvSearch = itemView.findViewById(R.id.tv_search);
            iv_bg = itemView.findViewById(R.id.iv_bg);

        }
    }

    public class GroundViewHolder extends RecyclerView.ViewHolder{
        // 封面
        public RoundImageView mIvContent;
        // 标题
        public TextView mTvTitle;
        public TextView mTvNum;
        public TextView tvPrice;
        public NumberProgressBar pbProgress;
        private final NumberAddSubView numberAddSubView;
        private final LinearLayout ll_bg;

        public GroundViewHolder(@NonNull View itemView) {
            super(itemView);
            // 封面
            mIvContent = itemView.findViewById(R.id.riv_content);
            // 标题
            mTvTitle = itemView.findViewById(R.id.tv_title);
            // 销量
            mTvNum = itemView.findViewById(R.id.tv_num);
            tvPrice = itemView.findViewById(R.id.tv_price);
            pbProgress = itemView.findViewById(R.id.pb_progress);
            numberAddSubView = itemView.findViewById(R.id.number_add_sub_view);
            ll_bg = itemView.findViewById(R.id.ll_bg);
            // The blurring view is given ll_bg as the view it blurs.
            BlurringView blurringView = itemView.findViewById(R.id.blurring_view);
            blurringView.setBlurredView(ll_bg);
        }
    }

}
