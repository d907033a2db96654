/*
 * Shows the local shopping cart goods as rows with a checkbox, an image, a title, a price and a
 * quantity stepper. Each row works directly on its BaiChuangHuiGoodsShopCartLocal. Check toggles
 * and stepper changes are saved through EnjoyshopApplication.cartShopProvider.updata before they
 * are reported. Check changes go to the optional CheckItemListener. Quantity changes and confirmed
 * removals go to the HzsResultCallback as the item's JSON, and a removal is marked by a count of
 * 0. The adapter never takes a removed row out of the list itself. That is left to whoever
 * receives the zero-count JSON.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsShopCartLocal;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.NumberAddSubView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ViewHolder> {
    private Context mContext;
    private List<BaiChuangHuiGoodsShopCartLocal> mDatas;
    /**
     * This listener is optional, because it is checked for null before use.
     */
    private CheckItemListener mCheckListener;
    /**
     * Receives the changed item as JSON for count changes and removals. It is called without a
     * null check, so it must be supplied.
     */
    private HzsResultCallback callback;

    public interface CheckItemListener {
        void itemChecked(BaiChuangHuiGoodsShopCartLocal goods, boolean isChecked);
    }

    public ShopCartAdapter(Context context, List<BaiChuangHuiGoodsShopCartLocal> datas, CheckItemListener checkListener, HzsResultCallback callback) {
        mContext = context;
        mDatas = datas;
        mCheckListener = checkListener;
        this.callback = callback;
    }

    private BaiChuangHuiGoodsShopCartLocal getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<BaiChuangHuiGoodsShopCartLocal> mDatas) {
        // Appends the items, with the change notice starting at position 0.
        addData(0, mDatas);
    }

    public void clearData() {
        // The size is read before clearing so that the removal notice covers every row that was
        // shown.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void deleteData(BaiChuangHuiGoodsShopCartLocal data){
        // Removes the first element equal to data and redraws every row.
        mDatas.remove(data);
        notifyDataSetChanged();
    }

    public List<BaiChuangHuiGoodsShopCartLocal> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // There is no null guard here, so the list given to the constructor must not be null.
        return mDatas.size();
    }

    /**
     * 实例化viewholder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_shopcart_goods,
                        viewGroup,
                        false);
        return new ViewHolder(view);
    }

    /**
     * 关联viewholder
     */
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        // The row's cart object is captured, and every handler below changes that same object.
        final BaiChuangHuiGoodsShopCartLocal cart = mDatas.get(position);
        viewHolder.mTvTitle.setText(cart.getGoodsName());
        // The price is shown after a yuan sign exactly as stored, with no rounding or formatting.
        viewHolder.mTvPrice.setText("￥"+cart.getGoodsNowprice());
        viewHolder.mCheckBox.setChecked(cart.isChecked());
        viewHolder.mNumberAddSubView.setValue(cart.getCount());
        GlideUtils.load(mContext, cart.getGoodsTitleimgurl(), viewHolder.mIvLogo);
        viewHolder.mLlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the state, saves it, and then copies it into the checkbox, so the
                // listener receives the new state.
                cart.setIsChecked(!cart.isChecked());
                EnjoyshopApplication.cartShopProvider.updata(cart);
                viewHolder.mCheckBox.setChecked(cart.isChecked());
                if (mCheckListener != null) {
                    mCheckListener.itemChecked(cart,viewHolder.mCheckBox.isChecked());
                }
                // Redraws every row so that any view depending on checked states shows the toggle.
                notifyDataSetChanged();
            }
        });
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog;
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert);
                // Confirming removal only sets the count to 0 and passes the JSON to the callback.
                // The item is not saved through updata here and stays in the list.
                dialog = builder.setTitle("提示").setMessage("是否移除该商品").setPositiveButton("移除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        cart.setCount(0);
                        callback.onSuccess(JsonUtils.toJson(cart));
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                dialog.show();
                // With cancelling turned off, the back key and outside taps cannot close the
                // dialog, so the user must pick one of the two buttons.
                dialog.setCancelable(false);
            }
        });
        // Both buttons take the stepper's new value, save it and report it, and they differ only
        // in the toast text. For example, stepping up to 3 shows "add:3" and sends JSON with count
        // 3.
        viewHolder.mNumberAddSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {

            @Override
            public void onButtonAddClick(View view, int value) {
                ToastUtils.showSafeToast(mContext,"add:"+value);
                cart.setCount(value);
                EnjoyshopApplication.cartShopProvider.updata(cart);
                callback.onSuccess(JsonUtils.toJson(cart));
            }

            @Override
            public void onButtonSubClick(View view, int value) {
                ToastUtils.showSafeToast(mContext,"sub:"+value);
                cart.setCount(value);
                EnjoyshopApplication.cartShopProvider.updata(cart);
                callback.onSuccess(JsonUtils.toJson(cart));
            }
        });
    }

    public void addData(int position, List<BaiChuangHuiGoodsShopCartLocal> mDatas) {
        if (mDatas != null && mDatas.size() > 0) {
            // Non-empty input is appended at the end, and the notice covers the new total size
            // from position onward.
            this.mDatas.addAll(mDatas);
            notifyItemRangeChanged(position, this.mDatas.size());
        }
    }

    /**
     * Holds the views of item_shopcart_goods that the bind step fills and wires up.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout mLlContent;
        private CheckBox mCheckBox;
        private ImageView mIvLogo;
        private TextView mTvTitle,mTvPrice,tvDelete;
        private NumberAddSubView mNumberAddSubView;

        public ViewHolder(View itemView) {
            super(itemView);
            mLlContent = itemView.findViewById(R.id.ll_content);
            mCheckBox = itemView.findViewById(R.id.checkbox);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            mTvTitle = itemView.findViewById(R.id.tv_goodstitle);
            tvDelete = itemView.findViewById(R.id.tv_delete);
            mTvPrice = itemView.findViewById(R.id.tv_goodsprice);
            mNumberAddSubView = itemView.findViewById(R.id.num_add_sub_view);
        }
    }

}
