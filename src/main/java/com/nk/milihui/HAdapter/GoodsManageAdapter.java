/*
 * Binds a list of goods into RecyclerView rows and lets each row relist, take down, delete or edit
 * its item. onBindViewHolder fills a row from one goods item, picks which action buttons show from
 * the item's state code, and attaches listeners that open confirmation dialogs, a popup menu of
 * edit dialogs, or a group-buy dialog. Network calls go through TaskRequestInterface; a success
 * reply either drops the item from mDatas or copies changed fields from the returned JSON into it,
 * then refreshes the adapter. The Context must be an AppCompatActivity, because the handlers cast
 * it to show dialogs and to read the window.
 */
package com.nk.milihui.HAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HDialog.GoodsGroupBuyCreatDialog;
import com.nk.milihui.HDialog.GoodsModifyActivityDialog;
import com.nk.milihui.HDialog.GoodsModifyCategoryDialog;
import com.nk.milihui.HDialog.GoodsModifyImageDialog;
import com.nk.milihui.HDialog.GoodsModifyNumDialog;
import com.nk.milihui.HDialog.GoodsModifyPriceDialog;
import com.nk.milihui.HDialog.GoodsModifyResourceDialog;
import com.nk.milihui.HDialog.GoodsModifyRightsDialog;
import com.nk.milihui.HDialog.GoodsModifyTitleDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.PopupWindowUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.sql.Date;
import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * The adapter is also the click listener for every row's root view, so a row tap reaches
 * onClick(View), which forwards the row's stored position to the registered OnItemClickListener.
 */
public class GoodsManageAdapter extends RecyclerView.Adapter<GoodsManageAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = "GoodsManageAdapter ";
    private final Context mContext;
    private LayoutInflater mInflater;
    /**
     * The list is held by reference and changed in place by clear, add, delete and the network
     * callbacks, so the caller's list and getDatas() always show the same contents.
     */
    private final List<BaiChuangHuiGoods> mDatas;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * The shop's category entries, used to turn a second-category id into a display name and
     * passed on to the category and image edit dialogs.
     */
    private List<GroundShopCategory> groundShopCategoryList;
    /**
     * Passed unchanged into each group-buy dialog this adapter creates.
     */
    private GroundShopBasicBean gsbb;
    /**
     * Holds whichever confirmation dialog was created last, for any row; the delete callbacks
     * dismiss this field, not a dialog they captured.
     */
    private AlertDialog dialog;
    /**
     * Kept in a field so the dialog's own success callback can dismiss it after the group buy is
     * created.
     */
    private GoodsGroupBuyCreatDialog goodsGroupBuyCreatDialog = null;

    /**
     * Nothing is copied: the goods list and category list are kept as given, and the caller must
     * set an item listener separately for row taps to be reported.
     */
    public GoodsManageAdapter(List<BaiChuangHuiGoods> goodsList, List<GroundShopCategory> groundShopCategoryList, GroundShopBasicBean gsbb, Context context) {
        this.mDatas = goodsList;
        this.mContext = context;
        this.groundShopCategoryList = groundShopCategoryList;
        this.gsbb = gsbb;
    }

    /**
     * Only one listener is held; a later call replaces the earlier one, and passing null turns off
     * row-tap reporting.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    public List<BaiChuangHuiGoods> getDatas() {
        return mDatas;
    }

    /**
     * 清空数据
     */
    public void clearData() {
        // The size is read before clearing, because after clear() it would be 0 and the removal
        // notice would cover no rows; with 8 items the notice is (0, 8).
        int size = mDatas.size();
        mDatas.clear();
        //通知删除数据
        notifyItemRangeRemoved(0, size);
    }

    /**
     * 追加数据，并通知新增的条目
     */
    public void addData(int position, List<BaiChuangHuiGoods> goodsList) {
        // A null or empty list changes nothing and sends no notification.
        if (goodsList != null && goodsList.size() > 0) {
            mDatas.addAll(goodsList);
            // New items are always appended to the end, whatever the position. With 10 old and 5
            // new items, the inserted range is (10, 5).
            notifyItemRangeInserted(mDatas.size() - goodsList.size(), goodsList.size());
        }
    }

    /**
     * 从后面加数据
     */
    public void addData(List<BaiChuangHuiGoods> goodsList) {
        // This passes position 0; the goods are still appended and reported as inserted.
        addData(0, goodsList);
    }

    /**
     * 删除数据
     */
    public void deleteData(BaiChuangHuiGoods message) {
        // List.remove(Object) matches by equals and removes only the first match; the whole list
        // is then redrawn rather than a single row.
        mDatas.remove(message);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Throws IndexOutOfBoundsException if the position is outside the current list, so callers
     * must pass a position the adapter has reported.
     */
    private BaiChuangHuiGoods getData(int positon) {
        return mDatas.get(positon);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the parent view's context and stored each time a holder is
        // created.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.bch_goods_manage_item, parent, false);
        // Every row root sends its clicks to this adapter; the matching position is the tag set in
        // onBindViewHolder.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // All listeners below capture this item and this holder; because they are set again on
        // every bind, a recycled holder always acts on the item it currently shows.
        final BaiChuangHuiGoods data = getData(position);
        // 取第一张头图
        String goodsTitleimgurl = data.getGoodsTitleimgurl();
        // Only the part before the first "#" is shown, so "a.jpg#b.jpg" shows "a.jpg"; an empty
        // URL skips the split and leaves an empty string for the image view.
        String goodsTitleImgUrl = "";
        if (!"".equals(goodsTitleimgurl)) {
            goodsTitleImgUrl = goodsTitleimgurl.split("#")[0];
        }
        // The state code decides the row layout: "y" shows the manage area with the take-down and
        // modify buttons, "o" shows it with delete, relist and modify, while "n", "r" and any
        // other code hide every action button and show only a state label.
        if ("y".equals(data.getGoodsState())) {
            holder.goods_state.setText("上架中");
            holder.llGoodsManage.setVisibility(View.VISIBLE);
            holder.goods_delete.setVisibility(View.GONE);
            holder.goods_cancle.setVisibility(View.VISIBLE);
            holder.goods_enable.setVisibility(View.GONE);
            holder.tvModify.setVisibility(View.VISIBLE);
        } else if ("n".equals(data.getGoodsState())) {
            holder.goods_state.setText("待审核");
            holder.llGoodsManage.setVisibility(View.GONE);
            holder.goods_delete.setVisibility(View.GONE);
            holder.goods_cancle.setVisibility(View.GONE);
            holder.goods_enable.setVisibility(View.GONE);
            holder.tvModify.setVisibility(View.GONE);
        } else if ("r".equals(data.getGoodsState())) {
            holder.goods_state.setText("未通过");
            holder.llGoodsManage.setVisibility(View.GONE);
            holder.goods_delete.setVisibility(View.GONE);
            holder.goods_cancle.setVisibility(View.GONE);
            holder.goods_enable.setVisibility(View.GONE);
            holder.tvModify.setVisibility(View.GONE);
        } else if ("o".equals(data.getGoodsState())) {
            holder.goods_state.setText("已下架");
            holder.llGoodsManage.setVisibility(View.VISIBLE);
            holder.goods_delete.setVisibility(View.VISIBLE);
            holder.goods_cancle.setVisibility(View.GONE);
            holder.goods_enable.setVisibility(View.VISIBLE);
            holder.tvModify.setVisibility(View.VISIBLE);
        } else {
            holder.goods_state.setText("未知状态");
            holder.llGoodsManage.setVisibility(View.GONE);
            holder.goods_delete.setVisibility(View.GONE);
            holder.goods_cancle.setVisibility(View.GONE);
            holder.goods_enable.setVisibility(View.GONE);
            holder.tvModify.setVisibility(View.GONE);
        }
        // The image is set for every state, after the buttons, so an empty first URL still reaches
        // the image view.
        holder.goods_view.setSrccenterCrop(goodsTitleImgUrl);
        holder.goods_title.setText(data.getGoodsName());
        holder.goods_price.setText(data.getGoodsNowprice() + "元");
        // Only for this one first category is the second category an id to look up; for any other
        // first category the stored second-category text is shown as it is.
        if ("社区百货".equals(data.getGoodsFirstcategory())) {
            String goodsCategory = "";
            // The loop does not stop at a match, so if two entries share an id the last one's name
            // wins; with no match the row shows an empty category.
            for (GroundShopCategory groundShopCategory : groundShopCategoryList) {
                if (data.getGoodsSecondcategory().equals(groundShopCategory.getCategoryId())) {
                    goodsCategory = groundShopCategory.getCategoryName();
                }
            }
            holder.goodsCategory.setText(goodsCategory);
        } else {
            holder.goodsCategory.setText(data.getGoodsSecondcategory());
        }
        holder.tvGoodsNum.setText("余：" + data.getGoodsNownum());
        // The stored creation time is rewrapped as a java.sql.Date from its millisecond value
        // before formatting with the shared date-time format.
        Date date = new Date(data.getGoodsCreattime().getTime());
        String dateString = ConstantUtils.dateTimeFormat.format(date);
        holder.goods_creattime.setText("发布时间：" + dateString);
        holder.goods_salenum.setText("已售：" + data.getGoodsSalenum());
        holder.tvGoodsRights.setText(data.getGoodsRights());
        holder.tvGoodevalnum.setText("好评：" + data.getGoodsGoodevalnum());
        holder.tvMiddleevalnum.setText("中评：" + data.getGoodsMidevalnum());
        holder.tvBadevalnum.setText("差评：" + data.getGoodsBadevalnum());
        // The position tag is what onClick(View) reads back; it is refreshed on every bind so a
        // reused row reports its current position.
        holder.itemView.setTag(position);
        //删除商品事件
        holder.goods_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fast repeat tap is dropped before any dialog is built, so one tap gives at
                // most one confirmation dialog.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Only the positive button acts; it calls DeleteGoods with this row's delete
                // button, which is disabled until the server replies.
                dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认信息")
                        .setMessage("您确定删除该商品信息吗，删除后不可恢复！")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //删除商品
                                DeleteGoods(data, holder.goods_delete);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create();
                // This dialog is not made non-cancelable, unlike the relist and take-down dialogs,
                // so a tap outside or the back key closes it.
                dialog.show();
            }
        });
        //上架商品事件
        holder.goods_enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认信息")
                        .setMessage("您确定上架该商品吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Relisting is refused locally when stock is zero or below, so no
                                // request is sent; an item with 0 left only gets a toast.
                                if (data.getGoodsNownum() <= 0) {
                                    ToastUtils.showSafeToast(mContext, "商品数量不足，上架失败");
                                    return;
                                }
                                // A pending-review item is also refused locally before the
                                // request.
                                if (data.getGoodsState().equals("n")) {
                                    ToastUtils.showSafeToast(mContext, "请耐心等待商品审核！");
                                    return;
                                }
                                //上架商品
                                upGoods(data, holder.goods_enable);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create();
                dialog.show();
                // Cancelable is turned off after show, so the dialog closes only through one of
                // its two buttons.
                dialog.setCancelable(false);
            }
        });
        //修改商品
        holder.tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // The edit menu is inflated fresh on each tap, and every menu entry below
                // dismisses this popup after opening its dialog.
                View contentView = View.inflate(mContext, R.layout.bch_goods_manage_modify_window, null);
                int[] locations = new int[2];
                holder.tvModify.getLocationOnScreen(locations);
                // The popup is placed at the top right of the window, offset from the right edge
                // by 5 dip and vertically at the modify button's on-screen top plus 40; a button
                // whose top is at 600 puts the popup at 640.
                final PopupWindow popupWindow = PopupWindowUtils.getPopupWindowAtLocation(
                        contentView, ((Activity) mContext).getWindow().getDecorView(),
                        Gravity.RIGHT | Gravity.TOP, UIUtils.dip2Px(5), locations[1] + 40);
                contentView.findViewById(R.id.fys_bch_goods_modify_group_buy).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // The group-buy dialog gets the item, the context and the shop data; its
                        // callback decides what happens to this row.
                        goodsGroupBuyCreatDialog = new GoodsGroupBuyCreatDialog(data, mContext, gsbb, new HzsResultCallback<String>() {
                            @Override
                            public void onError(String e) {
                                ToastUtils.showSafeToast(mContext, "网络异常");
                            }

                            @Override
                            public void onSuccess(String s) {
                                // A reply containing "failback" is treated as an error message
                                // before the "##" marker: "abc##failback" shows "abc" and leaves
                                // the list unchanged.
                                if (s.trim().contains("failback")) {
                                    String[] split = s.trim().split("##");
                                    ToastUtils.showSafeToast(mContext, split[0]);
                                    return;
                                }
                                ToastUtils.showSafeToast(mContext, "发起团购成功，可在团购管理页面查看");
                                // Every item with the same goods id is removed, not just this
                                // object; the Iterator's remove is used because removing through
                                // the list during a for-each loop would throw
                                // ConcurrentModificationException.
                                Iterator<BaiChuangHuiGoods> iterator = mDatas.iterator();
                                while (iterator.hasNext()) {
                                    BaiChuangHuiGoods next = iterator.next();
                                    if (next.getGoodsId().equals(data.getGoodsId())) {
                                        iterator.remove();
                                    }
                                }
                                notifyDataSetChanged();
                                // The null check covers the case where the field was never set or
                                // has been cleared; the field always points to the most recently
                                // created group-buy dialog.
                                if (goodsGroupBuyCreatDialog != null) {
                                    goodsGroupBuyCreatDialog.dismiss();
                                }
                            }
                        });
                        // An empty tag is passed; the cast means this only works when the context
                        // is an AppCompatActivity.
                        goodsGroupBuyCreatDialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                // 修改名称
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // The title dialog reports the server's reply as JSON; only the name is
                        // copied back into the bound item.
                        new GoodsModifyTitleDialog(data, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                // The reply is trimmed before parsing, and the refresh is posted
                                // through runOnUiThread so the adapter notification runs on the UI
                                // thread whatever thread delivers the callback.
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsName(goods.getGoodsName());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改价格
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_price).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        new GoodsModifyPriceDialog(data, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                // Price and unit are both copied, since the price dialog's reply
                                // carries the unit with the new price.
                                data.setGoodsNowprice(goods.getGoodsNowprice());
                                data.setGoodsUnit(goods.getGoodsUnit());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改库存
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_num).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Only the remaining stock is copied back; this number also decides
                        // whether a later relist is refused locally.
                        new GoodsModifyNumDialog(data, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsNownum(goods.getGoodsNownum());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改售后标语
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_rights).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // Only the after-sale text is copied back, and the row redraws it in
                        // tvGoodsRights.
                        new GoodsModifyRightsDialog(data, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsRights(goods.getGoodsRights());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改商品活动语
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_activity).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        // The activity text is copied back but is not shown in the row, so the
                        // refresh does not change what the row displays.
                        new GoodsModifyActivityDialog(data, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsActivity(goods.getGoodsActivity());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改分类信息
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_category).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The category dialog gets the shop's category list so it can offer
                        // choices; both category levels are copied back, which can switch the row
                        // between lookup and plain display.
                        new GoodsModifyCategoryDialog(data, groundShopCategoryList, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsFirstcategory(goods.getGoodsFirstcategory());
                                data.setGoodsSecondcategory(goods.getGoodsSecondcategory());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改商品头图
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_title_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "banner" mode edits the head images; the copied URL string is the
                        // "#"-separated value whose first entry the row shows.
                        new GoodsModifyImageDialog("banner", data, groundShopCategoryList, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsTitleimgurl(goods.getGoodsTitleimgurl());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改详情图
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_detail_image).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The "detail" mode updates the detail image URLs, which this row does not
                        // display.
                        new GoodsModifyImageDialog("detail", data, groundShopCategoryList, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsImgurl(goods.getGoodsImgurl());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
                //修改商品货源
                contentView.findViewById(R.id.fys_bch_goods_manage_modify_resource).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The resource dialog's reply is read for the two category fields, which
                        // are the only values copied back from it.
                        new GoodsModifyResourceDialog(data, mContext, new HzsResultCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                BaiChuangHuiGoods goods = JsonUtils.fromJson(result.trim(), BaiChuangHuiGoods.class);
                                data.setGoodsFirstcategory(goods.getGoodsFirstcategory());
                                data.setGoodsSecondcategory(goods.getGoodsSecondcategory());
                                ((AppCompatActivity) mContext).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        notifyDataSetChanged();
                                    }
                                });
                            }

                            @Override
                            public void onError(String e) {

                            }
                        }).show(((AppCompatActivity) mContext).getSupportFragmentManager(), "");
                        popupWindow.dismiss();
                    }
                });
            }
        });
        //商品下架
        holder.goods_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taking down is allowed only for state "y"; any other state gets a toast and no
                // dialog.
                if (!data.getGoodsState().equals("y")) {
                    ToastUtils.showSafeToast(mContext, "仅上架中的产品可下架！");
                    return;
                }
                // The positive button calls downGoods with this row's take-down button, which is
                // disabled until the server replies.
                dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认信息")
                        .setMessage("您确定下架该商品吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                downGoods(data, holder.goods_cancle);
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create();
                dialog.show();
                // As with relisting, the dialog can only be closed through its buttons.
                dialog.setCancelable(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Nothing happens without a listener; the tag is cast to Integer, so it must have been set
        // by onBindViewHolder before any tap.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * Looks up each child view once per holder, so binding only sets text, visibility and
     * listeners.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        RoundImageView goods_view;
        TextView goods_title;
        TextView tvGoodsNum;
        TextView goods_price, goods_creattime, goods_salenum;
        TextView tvGoodsRights;
        TextView tvGoodevalnum;
        TextView tvMiddleevalnum;
        TextView tvBadevalnum;
        TextView goods_state;
        TextView goods_delete;
        TextView goods_cancle;
        TextView goods_enable;
        TextView tvModify;
        TextView goodsCategory;
        RelativeLayout llGoodsManage;

        /**
         * All ids are looked up in the item layout inflated in onCreateViewHolder; an id absent
         * from that layout would leave its field null.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            goods_view = itemView.findViewById(R.id.fygoods_list_view);
            goods_title = itemView.findViewById(R.id.fygoods_list_title);
            tvGoodsNum = itemView.findViewById(R.id.fys_baichuanghui_manage_goods_num);
            goods_price = itemView.findViewById(R.id.fygoods_list_price);
            goodsCategory = itemView.findViewById(R.id.fygoods_manage_category);
            goods_state = itemView.findViewById(R.id.fygoods_list_state);
            goods_creattime = itemView.findViewById(R.id.fygoods_list_creattime);
            goods_salenum = itemView.findViewById(R.id.fygoods_list_salenum);
            llGoodsManage = itemView.findViewById(R.id.ll_goods_man);
            goods_delete = itemView.findViewById(R.id.fygoods_delete);
            goods_enable = itemView.findViewById(R.id.fygoods_enable);
            tvModify = itemView.findViewById(R.id.fys_bch_goods_manage_modify);
            goods_cancle = itemView.findViewById(R.id.fygoods_cancle);
            tvGoodsRights = itemView.findViewById(R.id.fys_bch_goods_rights_after_sale);
            tvGoodevalnum = itemView.findViewById(R.id.fys_baichuanghui_manage_goods_good_evaluation_num);
            tvMiddleevalnum = itemView.findViewById(R.id.fys_bch_goods_midele_evaluation_num);
            tvBadevalnum = itemView.findViewById(R.id.fys_bch_goods_bad_evaluation_num);
        }
    }

    /**
     * Item的监听回调接口
     */
    public interface OnItemClickListener {
        /**
         * Gets the tapped row's root view and the position stored in its tag at bind time.
         */
        void onItemClick(View v, int position);
    }

    /**
     * 删除商品
     */
    private void DeleteGoods(final BaiChuangHuiGoods goods, TextView goods_delete) {
        // The delete button is disabled while the request runs, and any reply or error enables it
        // again.
        goods_delete.setEnabled(false);
        // The request carries goods id, owner and shop id; take-down and relist send only goods id
        // and owner.
        TaskRequestInterface.GoodsDel(goods.getGoodsId(), goods.getGoodsOwner(), goods.getShopId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                goods_delete.setEnabled(true);
                // On a network error no toast is shown; the shared confirmation dialog is
                // dismissed and the list stays as it was.
                dialog.dismiss();
            }

            @Override
            public void onSuccess(String s) {
                goods_delete.setEnabled(true);
                // A "failback" reply shows the text before "##" and keeps the item, the same way
                // as in the group-buy callback.
                if (s.trim().contains("failback")) {
                    String[] split = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, split[0]);
                    dialog.dismiss();
                    return;
                }
                // Only a reply that trims to exactly "success" removes the item; any other reply
                // re-enables the button and changes nothing else.
                if ("success".equals(s.trim())) {
                    ToastUtils.showSafeToast(mContext, "删除成功");
                    dialog.dismiss();
                    mDatas.remove(goods);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 商品下架
     */
    private void downGoods(final BaiChuangHuiGoods goods, TextView goods_cancle) {
        // The off-shelf button is disabled while the request runs, and any reply or error enables
        // it again.
        goods_cancle.setEnabled(false);
        // The request carries only goods id and owner.
        TaskRequestInterface.GoodsDown(goods.getGoodsId(), goods.getGoodsOwner(), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                goods_cancle.setEnabled(true);
                // Unlike delete, a network error here shows a toast.
                ToastUtils.showSafeToast(mContext, "网络异常！");
            }

            @Override
            public void onSuccess(String s) {
                // The button is enabled again before the reply is checked, so every reply path
                // leaves it usable.
                goods_cancle.setEnabled(true);
                if (s.trim().contains("failback")) {
                    String[] split = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, split[0]);
                    return;
                }
                // On success the item leaves this adapter's list and the whole list redraws.
                if ("success".equals(s.trim())) {
                    ToastUtils.showSafeToast(mContext, "下架成功");
                    mDatas.remove(goods);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 上架商品
     */
    private void upGoods(final BaiChuangHuiGoods goods, TextView goods_enable) {
        goods_enable.setEnabled(false);
        // The button was disabled on the line above and stays disabled until this callback runs.
        TaskRequestInterface.GoodsReUp(goods.getGoodsId(), goods.getGoodsOwner(), new HzsResultCallback<String>() {
            @Override
            public void onError(String e) {
                // Like delete and off-shelf, re-listing enables its button again on both error
                // and reply.
                goods_enable.setEnabled(true);
            }

            @Override
            public void onSuccess(String s) {
                goods_enable.setEnabled(true);
                if (s.trim().contains("failback")) {
                    String[] split = s.trim().split("##");
                    ToastUtils.showSafeToast(mContext, split[0]);
                    return;
                }
                // A success removes the item from this list; its server state is now pending
                // review, which the toast tells the user.
                if ("success".equals(s.trim())) {
                    ToastUtils.showSafeToast(mContext, "上架成功，请耐心等待商品审核！");
                    mDatas.remove(goods);
                    notifyDataSetChanged();
                }
            }
        });
    }
}
