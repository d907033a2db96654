/*
 * Shows home-screen entry tiles built from HomeCampaignBean items in a RecyclerView.
 * getItemViewType maps each bean id to one of four holder types, onCreateViewHolder builds the
 * matching holder, and onBindViewHolder fills the title, the count badge's visibility and the
 * cover image before attaching a click handler. A tap is dropped when ClickUtil reports a fast
 * click or the username is empty; otherwise the bean's title decides which activity opens. mList
 * is the shared state: addData appends to it with a range notification, while clearData swaps in
 * an empty list and resets the highlight key used by setText.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.GoodsSaledManageActivity;
import com.nk.milihui.HDialog.GoodsGroupBuyReceiveDialog;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.imkit.utils.KeyWordUtil;
import com.nk.milihui.easeim.section.inter.OnItemClickListener;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class HomeButtonItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final String TAG = "HomeButtonItemAdapter ";
    private final Context mContext;
    /**
     * Held by reference, so addData's addAll writes into the list the caller passed in until
     * clearData replaces it with a fresh ArrayList.
     */
    private List<HomeCampaignBean> mList;
    private OnItemClickListener<HomeCampaignBean> mOnItemClickListener;
    /**
     * Keyword for title highlighting. It is null until clearData sets it to the empty string, and
     * setText treats both values as no highlighting.
     */
    private String mKey;

    /**
     * Type codes shared by getItemViewType, onCreateViewHolder and onBindViewHolder. All three
     * must agree, because onBindViewHolder casts the holder according to this code.
     */
    private static final int TYPE_GOODS_MANAGE = 0;
    private static final int TYPE_ORDER_MANAGE = 1;
    private static final int TYPE_SHOP_MANAGE = 2;
    private static final int TYPE_OPEN_SHOP = 3;

    private List<String> showList = new ArrayList<>();

    private String showType;
    private GoodsGroupBuyReceiveDialog receiveDialog = null;

    public HomeButtonItemAdapter(Context context, List<HomeCampaignBean> list, String type) {
        this.mContext = context;
        this.mList = list;
        this.showType = type;
    }

    private HomeCampaignBean getData(int position) {
        return mList.get(position);
    }

    /**
     * Plain text is shown when the text is empty, the key is empty, or the text does not contain
     * the key. Otherwise KeyWordUtil marks the key in green (#27ae60). For example, title 订单管理
     * with key 订单 takes the highlight branch.
     */
    private void setText(TextView view, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(mKey) || !text.contains(mKey)) {
            view.setText(text);
        } else {
            view.setText(KeyWordUtil.matcherSearchTitleBackColor(Color.parseColor("#27ae60"), text, mKey));
        }
    }

    /**
     * Passes position 0, but the two-argument addData appends whatever the position, so new items
     * always land at the end.
     */
    public void addData(List<HomeCampaignBean> msg) {
        addData(0, msg);
    }

    /**
     * Replaces the list instead of clearing it, so the caller's list and any list returned earlier
     * by getDatas keep their items. A full refresh is needed because the item count drops to zero.
     */
    public void clearData() {
        this.mList = new ArrayList<>();
        this.mKey = "";
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, not a copy. Changes made through it reach the adapter without any
     * notification.
     */
    public List<HomeCampaignBean> getDatas() {
        return this.mList;
    }

    @Override
    public int getItemCount() {
        return this.mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        HomeCampaignBean bean = mList.get(position);
        // Ids 102 to 105 select the four types. Any other id, such as 101, falls back to
        // TYPE_GOODS_MANAGE, the same as 102.
        if (102 == bean.getId()) {
            return TYPE_GOODS_MANAGE;
        } else if (103 == bean.getId()) {
            return TYPE_ORDER_MANAGE;
        } else if (104 == bean.getId()) {
            return TYPE_SHOP_MANAGE;
        } else if (105 == bean.getId()) {
            return TYPE_OPEN_SHOP;
        } else {
            return TYPE_GOODS_MANAGE;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Recomputed from the bean so that the cast below matches the holder class
        // onCreateViewHolder built for the same type.
        int viewType = getItemViewType(position);
        LogUtils.d(TAG + "   position:" + position + "   viewType:" + viewType);
        if (viewType == TYPE_GOODS_MANAGE) {
            GoodsManageHolder goodsManageHolder = (GoodsManageHolder) holder;
            HomeCampaignBean bean = mList.get(position);
            setText(goodsManageHolder.tvTitle, bean.getTitle());
            // Only the badge's visibility depends on the count; its number is not written here.
            // Any nonzero count, such as 3, shows the badge, and 0 hides it.
            if (bean.getCount() != 0) {
                goodsManageHolder.tvCount.setVisibility(View.VISIBLE);
            } else {
                goodsManageHolder.tvCount.setVisibility(View.GONE);
            }
            goodsManageHolder.ivCover.setSrccenterCrop(bean.getImgurl());
            // A new listener is set on every bind, replacing the one left by whatever item this
            // recycled holder showed before. The bean is captured for this position.
            goodsManageHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Fast repeated taps are dropped before the login check, so they raise no
                    // toast.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // An empty username stops the action with a prompt to log in. Only the empty
                    // string is compared, so a null username passes this check.
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    // Dispatch is on the exact displayed title. A title that differs by one
                    // character falls to default and does nothing, and a null title makes the
                    // String switch throw NullPointerException.
                    switch (bean.getTitle()) {
                        case "团购商品管理":
                            // HuoDongInfoActivity receives the type and an empty date in the
                            // extras bundle.
                            Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                            bundle.putString("type", "团购商品管理");
                            bundle.putString("date", "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (viewType == TYPE_ORDER_MANAGE) {
            OrderManageHolder manageHolder = (OrderManageHolder) holder;
            HomeCampaignBean bean = mList.get(position);
            setText(manageHolder.tvTitle, bean.getTitle());
            if (bean.getCount() != 0) {
                manageHolder.tvCount.setVisibility(View.VISIBLE);
            } else {
                manageHolder.tvCount.setVisibility(View.GONE);
            }
            manageHolder.ivCover.setSrccenterCrop(bean.getImgurl());
            manageHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    switch (bean.getTitle()) {
                        case "借阅订单管理":
                            Intent intent = new Intent(mContext, HuoDongInfoActivity.class);
                            // The tile titled 借阅订单管理 sends the shorter type 借阅管理.
                            bundle.putString("type", "借阅管理");
                            bundle.putString("date", "");
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                            break;
                        case "订单管理":
                            // Setting the count to 0 and refreshing hides this tile's badge before
                            // GoodsSaledManageActivity opens. notifyDataSetChanged rebinds every
                            // visible row, not just this one.
                            bean.setCount(0);
                            notifyDataSetChanged();
                            mContext.startActivity(new Intent(mContext, GoodsSaledManageActivity.class));
                            break;
                        default:
                            break;
                    }
                }
            });
        } else if (viewType == TYPE_SHOP_MANAGE) {
            ShopManageHolder shopManageHolder = (ShopManageHolder) holder;
            HomeCampaignBean bean = mList.get(position);
            setText(shopManageHolder.tvTitle, bean.getTitle());
            if (bean.getCount() != 0) {
                shopManageHolder.tvCount.setVisibility(View.VISIBLE);
            } else {
                shopManageHolder.tvCount.setVisibility(View.GONE);
            }
            shopManageHolder.ivCover.setSrccenterCrop(bean.getImgurl());
            shopManageHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    switch (bean.getTitle()) {

                        default:
                            break;
                    }
                }
            });
        } else if (viewType == TYPE_OPEN_SHOP) {
            OpenShopHolder openShopHolder = (OpenShopHolder) holder;
            HomeCampaignBean bean = mList.get(position);
            setText(openShopHolder.tvTitle, bean.getTitle());
            if (bean.getCount() != 0) {
                openShopHolder.tvCount.setVisibility(View.VISIBLE);
            } else {
                openShopHolder.tvCount.setVisibility(View.GONE);
            }
            openShopHolder.ivCover.setSrccenterCrop(bean.getImgurl());
            openShopHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    if ("".equals(EnjoyshopApplication.getUsername2())) {
                        ToastUtils.showSafeToast(mContext, "请登录后操作");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    switch (bean.getTitle()) {

                        default:
                            break;
                    }
                }
            });
        }
    }


    /**
     * All four types inflate item_home_campaign; only the holder class differs, and the casts in
     * onBindViewHolder depend on that class. An unknown type code also yields a GoodsManageHolder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS_MANAGE) {
            return new GoodsManageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_campaign, parent, false));
        } else if (viewType == TYPE_ORDER_MANAGE) {
            return new OrderManageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_campaign, parent, false));
        } else if (viewType == TYPE_SHOP_MANAGE) {
            return new ShopManageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_campaign, parent, false));
        } else if (viewType == TYPE_OPEN_SHOP) {
            return new OpenShopHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_campaign, parent, false));
        } else {
            return new GoodsManageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_campaign, parent, false));
        }

    }

    public void setOnItemClickListener(OnItemClickListener<HomeCampaignBean> onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Caches the four views of item_home_campaign. The other three holder classes look up the same
     * ids in the same way.
     */
    public class GoodsManageHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        public RoundImageView ivCover;
        public TextView tvCount;
        public TextView tvTitle;

        public GoodsManageHolder(@NonNull View itemView) {
            super(itemView);

            // llItem is the click target that onBindViewHolder attaches its listener to.
            llItem = itemView.findViewById(R.id.ll_item);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTitle = itemView.findViewById(R.id.tv_campaign_title);

        }
    }

    public class OrderManageHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        public RoundImageView ivCover;
        public TextView tvCount;
        public TextView tvTitle;

        public OrderManageHolder(@NonNull View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.ll_item);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTitle = itemView.findViewById(R.id.tv_campaign_title);

        }
    }

    public class ShopManageHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        public RoundImageView ivCover;
        public TextView tvCount;
        public TextView tvTitle;

        public ShopManageHolder(@NonNull View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.ll_item);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTitle = itemView.findViewById(R.id.tv_campaign_title);
        }
    }

    public class OpenShopHolder extends RecyclerView.ViewHolder {
        private LinearLayout llItem;
        public RoundImageView ivCover;
        public TextView tvCount;
        public TextView tvTitle;

        public OpenShopHolder(@NonNull View itemView) {
            super(itemView);

            llItem = itemView.findViewById(R.id.ll_item);
            ivCover = itemView.findViewById(R.id.iv_cover);
            tvCount = itemView.findViewById(R.id.tv_count);
            tvTitle = itemView.findViewById(R.id.tv_campaign_title);

        }
    }

    /**
     * msg is always appended to the end of mList, whatever the position. A null or empty msg
     * changes nothing and sends no notification.
     */
    public void addData(int position, List<HomeCampaignBean> msg) {
        if (msg != null && msg.size() > 0) {
            mList.addAll(msg);
            // Example: with 3 items already listed and 2 added, addData(0, msg) calls
            // notifyItemRangeInserted(3, 2), covering positions 3 and 4.
            notifyItemRangeInserted(mList.size() - msg.size(), msg.size());
        }
    }

}
