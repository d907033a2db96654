/*
 * Renders the order's goods line items in a RecyclerView and drives refund actions for each item.
 * onBindViewHolder picks the status label and which refund controls to show from several inputs:
 * the order-level state, the item's goods state, whether the signed-in user owns the goods, the
 * isUserPay flag and mType. A buyer requests a refund through ItemSelectDialog and then a
 * confirmation AlertDialog, which calls ApplyRefund; the goods owner agrees or rejects through
 * ManageRefund. Both server callbacks swap the returned item into the shared mDatas list and
 * refresh every row. All confirmation dialogs go into the one dialog field, which the callbacks
 * dismiss.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HDialog.ItemSelectDialog;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderItem;
import com.nk.milihui.Rdrd_Mall.bean.HzsAddressItem;
import com.nk.milihui.Rdrd_Mall.bean.OrderItem;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.Iterator;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class GoodsOrderItemAdapter extends RecyclerView.Adapter<GoodsOrderItemAdapter.ViewHolder> implements View.OnClickListener {

    private final String TAG = "GoodsOrderItemAdapter ";
    /**
     * The caller's list reference is kept as is, so addData, clearData, deleteData and the refund
     * callbacks all change the caller's list too.
     */
    private final List<BaiChuangHuiGoodsOrderItem> mDatas;
    final Context mContext;
    private LayoutInflater mInflater;

    /**
     * Order-level state that selects the branch of the switch in onBindViewHolder; only states 1,
     * 2 and 8 allow a refund request.
     */
    int orderState;
    /**
     * Compared with EnjoyshopApplication.getUsername2() on every bind; when they match and an item
     * is in refund (goods state 1) under order state 1 or 2, the agree and reject buttons are
     * shown.
     */
    private String goodsOwner;
    /**
     * When 0, the apply-refund button is hidden in order states 1, 2 and 8; any other value shows
     * it for items in goods state 0.
     */
    private  int isUserPay;
    /**
     * "select" and "normal" show the apply-refund button and "wx" hides it before the orderState
     * switch runs; the switch can still override this.
     */
    private String mType;
    private OnItemClickListener mOnItemClickListener = null;
    /**
     * Holds whichever confirmation dialog was shown last, so a refund callback can dismiss it; a
     * newer dialog replaces the reference.
     */
    AlertDialog dialog = null;
    ItemSelectDialog itemSelectDialog = null;

    /**
     * Sends a refund request for one item with the current user and the chosen reason; on success
     * the server's updated item replaces the old one in the list.
     */
    final void ApplyRefund(String itemId, String reason, String mtype){

        TaskRequestInterface.ApplyRefund(itemId, EnjoyshopApplication.getUsername2(), reason, mtype, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String hzsAddressItem) {

                // A reply containing "failback" counts as a failure, and only the text before the
                // first "##" is shown; for example, "reason##failback" shows "reason". The list is
                // left untouched.
                if(hzsAddressItem.trim().contains("failback")){
                    String[] goodsItem=hzsAddressItem.trim().split("##");
                    ToastUtils.showSafeToast(mContext, goodsItem[0]);
                    return;
                }

                // Success toast (refund requested, the merchant handles it within 24 hours), shown
                // before the reply is parsed.
                ToastUtils.showSafeToast(mContext, "退款申请成功，商家将在24小时内处理，如有问题可联系平台客服");

                if (dialog != null) {
                    dialog.dismiss();
                }

                // On success the reply body is expected to be the updated item as JSON.
                BaiChuangHuiGoodsOrderItem item = JsonUtils.fromJson(hzsAddressItem.trim(), BaiChuangHuiGoodsOrderItem.class);
                // The matching item is removed and the updated one appended, so the row moves to
                // the end of the list; if no itemId matches, nothing is added. The break right
                // after add is needed because advancing the iterator after a structural change
                // throws ConcurrentModificationException on the standard fail-fast lists.
                for (Iterator<BaiChuangHuiGoodsOrderItem> it = mDatas.iterator(); it.hasNext(); ) {
                    BaiChuangHuiGoodsOrderItem entity = it.next();
                    if (entity.getItemId().equals(itemId)) {
                        it.remove();
                        mDatas.add(item);
                        break;
                    }
                }
                // A full refresh is used because the item has moved position.
                notifyDataSetChanged();
            }

            // Errors are ignored, so a failed request leaves the dialog and the list unchanged.
            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * Lets the goods owner settle a pending refund; mtype is "agree" or "reject", as passed by the
     * buttons in onBindViewHolder.
     */
    private void ManageRefund(String itemId, String mtype){
        TaskRequestInterface.ManageRefund(itemId, EnjoyshopApplication.getUsername2(), mtype, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String hzsAddressItem) {
                // Same failure convention as ApplyRefund: the text before the first "##" is
                // toasted and nothing else changes.
                if(hzsAddressItem.trim().contains("failback")){
                    String[] goodsItem=hzsAddressItem.trim().split("##");
                    ToastUtils.showSafeToast(mContext, goodsItem[0]);
                    return;
                }

                // The toast is chosen by mtype; any other value shows no success toast but still
                // updates the list.
                if("agree".equals(mtype)){
                    ToastUtils.showSafeToast(mContext, "退款成功");
                } else if ("reject".equals(mtype)){
                    ToastUtils.showSafeToast(mContext, "已拒绝退款");
                }

                if (dialog != null) {
                    dialog.dismiss();
                }

                BaiChuangHuiGoodsOrderItem item = JsonUtils.fromJson(hzsAddressItem.trim(), BaiChuangHuiGoodsOrderItem.class);
                // The loop only removes the matching item; the add sits after the loop, so the
                // returned item is appended even when no existing itemId matched.
                for (Iterator<BaiChuangHuiGoodsOrderItem> it = mDatas.iterator(); it.hasNext(); ) {
                    BaiChuangHuiGoodsOrderItem entity = it.next();
                    if (entity.getItemId().equals(itemId)) {
                        it.remove();
                        break;
                    }
                }
                mDatas.add(item);

                notifyDataSetChanged();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * The inflater is not set here; onCreateViewHolder creates it.
     */
    public GoodsOrderItemAdapter(String type, int state, String owner, List<BaiChuangHuiGoodsOrderItem> orderList, int isuserpay, Context context) {
        this.mType = type;
        this.orderState = state;
        this.goodsOwner = owner;
        this.mDatas = orderList;
        this.isUserPay = isuserpay;
        this.mContext = context;
    }

    /**
     * Index is the adapter position; out-of-range values throw IndexOutOfBoundsException from
     * List.get.
     */
    private BaiChuangHuiGoodsOrderItem getData(int position) {
        return mDatas.get(position);
    }

    /**
     * Delegates with position 0; the new items are still appended at the end, and position only
     * sets where the change notification starts.
     */
    public void addData(List<BaiChuangHuiGoodsOrderItem> list) {
        addData(0, list);
    }

    /**
     * The size is read before clearing so the removal notice covers every old row; with 5 items
     * this sends notifyItemRangeRemoved(0, 5).
     */
    public void clearData() {
        int count = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, count);
    }

    /**
     * Uses List.remove(Object), which removes the first element equal to the argument, then
     * refreshes every row.
     */
    public void deleteData(OrderItem orderItem) {
        mDatas.remove(orderItem);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy.
     */
    public List<BaiChuangHuiGoodsOrderItem> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was supplied.
        return mDatas == null ? 0 : mDatas.size();
    }

    //点击事件
    @Override
    public void onClick(View v) {

        // The tag is the position stored at the end of onBindViewHolder, unboxed from Integer; it
        // reflects the position as of the last bind.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v,(int)v.getTag());
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * Receives row clicks together with the adapter position taken from the row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, final int position);
    }

    /**
     * Null or empty lists are ignored. Items always go to the end, and the notified range runs
     * from position for the full list size; with 3 existing items, 2 new ones and position 0, the
     * range is (0, 5).
     */
    public void addData(int position, List<BaiChuangHuiGoodsOrderItem> list) {
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            notifyItemRangeChanged(position, mDatas.size());
        }
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so every view whose visibility depends on the item is reset or set on
        // each bind.
        final BaiChuangHuiGoodsOrderItem data = getData(position);

        // The image field can hold several URLs joined by "#", and only the first is loaded;
        // "a.jpg#b.jpg" gives "a.jpg". An empty field leaves imgurl as "".
        String biggoodsurl = data.getGoodsTitleimgurl();
        String imgurl = "";
        if(!"".equals(biggoodsurl)){
            imgurl = biggoodsurl.split("#")[0];
        }

        // Hidden first so a recycled row never keeps agree/reject buttons; only the goods-state-1
        // branches of order states 1 and 2 show them again.
        holder.tvRejectRefund.setVisibility(View.GONE);
        holder.tvAgreeRefund.setVisibility(View.GONE);

        if ("select".equals(mType)) {
            holder.tvApplyRefund.setVisibility(View.VISIBLE);
        } else if ("wx".equals(mType)) {
            holder.tvApplyRefund.setVisibility(View.GONE);

        } else if ("normal".equals(mType)) {
            holder.tvApplyRefund.setVisibility(View.VISIBLE);

        }

        // Default visibility of the management area: shown to users who do not own the goods and
        // hidden from the owner. Order states 6 and 7, states outside 0 to 10, and goods state 0
        // under order states 4 and 5 keep this default.
        if(!goodsOwner.equals(EnjoyshopApplication.getUsername2())){
            holder.rlOrderItemManage.setVisibility(View.VISIBLE);
        } else
        {
            holder.rlOrderItemManage.setVisibility(View.GONE);
        }


        // Cases 0 and 3 hide the refund button and the label; 6 and 7 do the same but keep the
        // owner rule for the management area. Cases 1, 2 and 8 depend on goods state and
        // isUserPay, 4 and 5 show the goods-state label but never allow a request, and 9 and 10
        // show fixed labels.
        switch (orderState) {
            case 0:
                holder.tvApplyRefund.setVisibility(View.GONE);
                holder.tvItemState.setVisibility(View.GONE);
                holder.tvItemState.setText("正常");
                holder.rlOrderItemManage.setVisibility(View.GONE);
                break;
            // Trace: with isUserPay 1 and goods state 0, the apply button is shown and the label
            // hidden. With goods state 1, the label reads "refund in progress", the apply button
            // hides, the management area shows, and the owner also gets agree/reject.
            case 1:
                if(isUserPay == 0) {
                    holder.tvApplyRefund.setVisibility(View.GONE);
                } else {
                    holder.tvApplyRefund.setVisibility(View.VISIBLE);
                }

                // Goods state 0 means normal, 1 refund in progress, 2 refunded and 3 refund
                // failed, matching the labels set. Other values keep the apply-button choice made
                // from isUserPay just above.
                if(data.getGoodsState()==0){
                    holder.tvItemState.setVisibility(View.GONE);
                    holder.tvItemState.setText("正常");
                    if(isUserPay == 0) {
                        holder.tvApplyRefund.setVisibility(View.GONE);
                    } else {
                        holder.tvApplyRefund.setVisibility(View.VISIBLE);
                    }
                } else if(1==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款中");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                    // Only the owner of the goods may settle a pending refund.
                    if(goodsOwner.equals(EnjoyshopApplication.getUsername2())){
                        holder.tvRejectRefund.setVisibility(View.VISIBLE);
                        holder.tvAgreeRefund.setVisibility(View.VISIBLE);
                    }

                }else if(2==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("已退款");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                } else if(3==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款失败");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }
                break;
            // Same rules as order state 1, including the owner's agree/reject buttons.
            case 2:
                if(isUserPay == 0) {
                    holder.tvApplyRefund.setVisibility(View.GONE);
                } else {
                    holder.tvApplyRefund.setVisibility(View.VISIBLE);
                }

                if(data.getGoodsState()==0){
                    holder.tvItemState.setVisibility(View.GONE);
                    holder.tvItemState.setText("正常");
                    if(isUserPay == 0) {
                        holder.tvApplyRefund.setVisibility(View.GONE);
                    } else {
                        holder.tvApplyRefund.setVisibility(View.VISIBLE);
                    }
                } else if(1==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款中");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                    if(goodsOwner.equals(EnjoyshopApplication.getUsername2())){
                        holder.tvRejectRefund.setVisibility(View.VISIBLE);
                        holder.tvAgreeRefund.setVisibility(View.VISIBLE);
                    }

                }else if(2==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("已退款");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                } else if(3==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款失败");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }
                break;
            // Everything refund-related is hidden for this state.
            case 3:
                holder.rlOrderItemManage.setVisibility(View.GONE);
                holder.tvApplyRefund.setVisibility(View.GONE);
                holder.tvItemState.setVisibility(View.GONE);
                holder.tvItemState.setText("正常");
                holder.rlOrderItemManage.setVisibility(View.GONE);
                break;
            // No new request is possible here, but an existing refund's status is still shown.
            case 4:
                holder.tvApplyRefund.setVisibility(View.GONE);
                if(data.getGoodsState()==0){
                    holder.tvItemState.setVisibility(View.GONE);
                    holder.tvItemState.setText("正常");
                } else if(1==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款中");
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }else if(2==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("已退款");
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }else if(3==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款失败");
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }
                break;
            // Same handling as order state 4.
            case 5:
                holder.tvApplyRefund.setVisibility(View.GONE);
                if(data.getGoodsState()==0){
                    holder.tvItemState.setVisibility(View.GONE);
                    holder.tvItemState.setText("正常");
                } else if(1==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款中");
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }else if(2==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("已退款");
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }else if(3==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款失败");
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }
                break;
            // The label text is set while hidden so a recycled row does not keep an earlier status
            // text.
            case 6:
                holder.tvApplyRefund.setVisibility(View.GONE);
                holder.tvItemState.setVisibility(View.GONE);
                holder.tvItemState.setText("正常");
                break;
            case 7:
                holder.tvApplyRefund.setVisibility(View.GONE);
                holder.tvItemState.setVisibility(View.GONE);
                holder.tvItemState.setText("正常");
                break;
            // Like order states 1 and 2, except the owner never gets agree/reject buttons here.
            case 8:
                if(isUserPay == 0) {
                    holder.tvApplyRefund.setVisibility(View.GONE);
                } else {
                    holder.tvApplyRefund.setVisibility(View.VISIBLE);
                }
                if(data.getGoodsState()==0){
                    holder.tvItemState.setVisibility(View.GONE);
                    holder.tvItemState.setText("正常");
                    if(isUserPay == 0) {
                        holder.tvApplyRefund.setVisibility(View.GONE);
                    } else {
                        holder.tvApplyRefund.setVisibility(View.VISIBLE);
                    }
                } else if(1==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款中");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }else if(2==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("已退款");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }else if(3==data.getGoodsState()){
                    holder.tvItemState.setVisibility(View.VISIBLE);
                    holder.tvItemState.setText("退款失败");
                    holder.tvApplyRefund.setVisibility(View.GONE);
                    holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                }
                break;
            // Order-level refund states show a fixed label whatever the item's goods state is.
            case 9://退款中
                holder.tvApplyRefund.setVisibility(View.GONE);
                holder.tvItemState.setVisibility(View.VISIBLE);
                holder.tvItemState.setText("退款中");
                holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                break;
            case 10://退款成功
                holder.tvApplyRefund.setVisibility(View.GONE);
                holder.tvItemState.setVisibility(View.VISIBLE);
                holder.tvItemState.setText("已退款");
                holder.rlOrderItemManage.setVisibility(View.VISIBLE);
                break;
        }

        // Clearing cancels any pending load for this ImageView, so a recycled row does not show
        // the previous item's image while the new one loads or when it fails.
        Glide.with(mContext).clear(holder.order_view);
        Glide.with(mContext).load(imgurl)
                .apply(ConstantUtils.optionscenterCrop)
                .into(holder.order_view);
        holder.order_title.setText(data.getGoodsName());
        holder.order_rights.setText(data.getGoodsRights());
        holder.order_price.setText("单价：" + data.getGoodsNowprice());
        holder.order_count.setText("件数：" + data.getGoodsCount());
        holder.orderActualPay.setText("实付：" + data.getActualPaymentAmount());

        // The listeners are set again on every bind so each captures this row's data. The dialog
        // is stored in the shared field so ManageRefund's callback can dismiss it.
        holder.tvRejectRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // R here is the AppCompat R imported above, used only for the dialog theme; app
                // resources are referenced by their full package name.
                dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).
                        setTitle("确认消息").setMessage("确认拒绝退款吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ManageRefund(data.getItemId(), "reject");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
                dialog.show();
                // Not cancelable, so the dialog closes only through its buttons, not the back key
                // or a touch outside.
                dialog.setCancelable(false);
            }
        });

        holder.tvAgreeRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).
                        setTitle("确认消息").setMessage("是否同意退款？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                ManageRefund(data.getItemId(), "agree");
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        // Two steps: the reason is picked in ItemSelectDialog, then confirmed in an AlertDialog
        // that shows the goods name and amount paid.
        holder.tvApplyRefund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only order states 1, 2 and 8 accept a request; any other state shows a toast
                // (apply before confirming receipt) and stops.
                if ((orderState != 1) && (orderState != 2) && (orderState != 8)) {
                        ToastUtils.showSafeToast(mContext, "当前状态无法申请退款，请确认收货前申请");
                    return;
                }

                // The selector is opened with the "goodsItemApplyRefund" key and the item as JSON.
                // Its success callback returns the chosen reason as JSON, whose name becomes the
                // refund reason.
                itemSelectDialog = new ItemSelectDialog("goodsItemApplyRefund", JsonUtils.toJson(data), "申请退款", null, mContext, new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String hzsAddressItem) {

                        final HzsAddressItem item = JsonUtils.fromJson(hzsAddressItem.trim(), HzsAddressItem.class);
                        dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).
                                setTitle("确认消息").setMessage("您确定<" + data.getGoodsName() + "><实付：" + data.getActualPaymentAmount() +
                                ">申请退款吗？退款原因：" + item.getName())
                                .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // "orderitem" marks the request as being for a single line
                                        // item.
                                        ApplyRefund(data.getItemId(), item.getName(), "orderitem");
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                        // The selector is closed only after the confirmation dialog is on screen;
                        // cancelling that dialog does not reopen the selector.
                        itemSelectDialog.dismiss();
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });
                // mContext must be a FragmentActivity for this cast to succeed, or a
                // ClassCastException is thrown when the button is tapped.
                itemSelectDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "");
            }
        });

        //将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(position);
    }


    /**
     * Each row root forwards clicks to this adapter's onClick, which passes the position from the
     * row's tag to the registered listener.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        mInflater = LayoutInflater.from(parent.getContext());
        // The inflater comes from the parent's context, while images and dialogs use mContext
        // passed at construction.
        View view = mInflater.inflate(com.nk.milihui.R.layout.list_item_order_goods_item, parent, false);

        view.setOnClickListener(GoodsOrderItemAdapter.this);

        ViewHolder holder = new ViewHolder(view);

        return holder;
    }

    /**
     * Caches the row's views once per holder so each bind skips repeated findViewById calls.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llOrderItem;
        ImageView order_view;
        TextView order_title;
        TextView order_rights;
        TextView order_price;
        TextView order_count;
        TextView orderActualPay;
        RelativeLayout rlOrderItemManage;
        TextView tvItemState;
        TextView tvRejectRefund;
        TextView tvAgreeRefund;
        TextView tvApplyRefund;

        /**
         * Each id must exist in list_item_order_goods_item; a missing one leaves its field null,
         * and onBindViewHolder then fails when it touches that view.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            llOrderItem = itemView.findViewById(com.nk.milihui.R.id.ll_order_item);
            order_view = itemView.findViewById(com.nk.milihui.R.id.order_view);
            order_title = itemView.findViewById(com.nk.milihui.R.id.order_title);
            order_rights = itemView.findViewById(com.nk.milihui.R.id.order_rights);
            order_price = itemView.findViewById(com.nk.milihui.R.id.order_price);
            order_count = itemView.findViewById(com.nk.milihui.R.id.order_count);
            orderActualPay = itemView.findViewById(com.nk.milihui.R.id.orderActualPay);
            rlOrderItemManage = itemView.findViewById(com.nk.milihui.R.id.rl_order_item_manage);
            tvItemState = itemView.findViewById(com.nk.milihui.R.id.tv_item_state);
            tvRejectRefund = itemView.findViewById(com.nk.milihui.R.id.tv_reject_refund);
            tvAgreeRefund = itemView.findViewById(com.nk.milihui.R.id.tv_agree_refund);
            tvApplyRefund = itemView.findViewById(com.nk.milihui.R.id.tv_apply_refund);

        }
    }
}
