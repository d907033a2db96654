/*
 * Lists goods rows in one of two modes chosen by the type string. In "shopcart" mode the checkbox
 * and quantity stepper are shown. An image tap copies the row into a BaiChuangHuiGoods and opens
 * GoodsDetailsActivity with it and the shop bean as JSON. A row tap toggles the checked state, and
 * the stepper raises or lowers the count. Both read the stored ShopCartGoodsNum rows for the goods
 * id, update the matching row and then report through checkChildItemListener. In "order" mode only
 * a fixed "x" count label is shown. Rows are never redrawn through notify calls, so totals are
 * left to the listener.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.activity.GoodsDetailsActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsLocal;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.widget.NumberAddSubView;
import com.nk.milihui.Rdrd_Sqlite3.ShopCartGoodsNum;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;

import java.math.BigDecimal;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class ShopCartItemAdapter extends RecyclerView.Adapter<ShopCartItemAdapter.ViewHolder> {
    private Context mContext;

    /**
     * Either "shopcart" or "order". Any other value leaves the controls' visibility as the layout
     * or the previous bind left it.
     */
    private String mType;
    private List<BaiChuangHuiGoodsLocal> mDatas;
    private CheckChildItemListener checkChildItemListener;
    private String groundId;
    private GroundShopBasicBean gsbb;

    public interface CheckChildItemListener {
        void childItemChecked(BaiChuangHuiGoodsLocal goods, boolean isChecked);
    }

    /**
     * type selects the mode. checkChildItemListener is called without a null check, so it must be
     * set for "shopcart".
     * gsbb is the goods' shop, handed on to the detail screen.
     */
    public ShopCartItemAdapter(String groundId, GroundShopBasicBean gsbb, String type , Context context, List<BaiChuangHuiGoodsLocal> datas,
                               CheckChildItemListener checkChildItemListener) {
        mContext = context;
        mDatas = datas;
        this.checkChildItemListener = checkChildItemListener;
        this.mType = type;
        this.groundId = groundId;
        this.gsbb = gsbb;
    }

    @Override
    public int getItemCount() {
        // There is no null guard, so the data list must not be null.
        return mDatas.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.item_shopcart_goods,
                        viewGroup,
                        false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final BaiChuangHuiGoodsLocal bean = mDatas.get(position);

        // The title image field can hold several URLs joined by "#", and only the first is shown;
        // "a.jpg#b.jpg" loads "a.jpg". The image is loaded with the application context.
        String[] img = bean.getGoodsTitleimgurl().split("#");
        GlideUtils.load(EnjoyshopApplication.appContext, img[0], viewHolder.mIvLogo);
        viewHolder.mTvTitle.setText(bean.getGoodsName());
        // Shows the remaining stock after a fixed label.
        viewHolder.tvGoodsNum.setText("剩余：" + bean.getGoodsNownum());
        viewHolder.tvRights.setText(bean.getGoodsRights());

        // The price in yuan is rounded half-up to two places, so 12.5 shows as "12.50".
        String price = new BigDecimal(bean.getGoodsNowprice()).divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP).toString();
        viewHolder.mTvPrice.setText(price + "元/" + bean.getGoodsUnit());
        int num = bean.getCount();
        // Each mode sets the visibility of all three controls because views are recycled, and a
        // row bound in one mode may be reused in the other.
        if ("shopcart".equals(mType)) {
            viewHolder.mCheckBox.setVisibility(View.VISIBLE);
            viewHolder.mNumberAddSubView.setVisibility(View.VISIBLE);
            viewHolder.mTvNum.setVisibility(View.GONE);
            viewHolder.mCheckBox.setChecked(bean.isChecked());
            // The stepper starts from the count held in the bean.
            viewHolder.mNumberAddSubView.setValue(bean.getCount());
            viewHolder.mIvLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The local row's fields are copied into a BaiChuangHuiGoods, which the detail
                    // screen reads as its BaiChuangHuiGoodsSQL. Count and checked state are not
                    // carried, nor the create time (a date here, a number there).
                    BaiChuangHuiGoods goods = new BaiChuangHuiGoods();
                    goods.setGoodsId(bean.getGoodsId());
                    goods.setGoodsFirstcategory(bean.getGoodsFirstcategory());
                    goods.setGoodsSecondcategory(bean.getGoodsSecondcategory());
                    goods.setGoodsUnit(bean.getGoodsUnit());
                    goods.setGoodsName(bean.getGoodsName());
                    goods.setGoodsTitleimgurl(bean.getGoodsTitleimgurl());
                    goods.setGoodsImgurl(bean.getGoodsImgurl());
                    goods.setGoodsNowprice(bean.getGoodsNowprice());
                    goods.setGoodsOwner(bean.getGoodsOwner());
                    goods.setGoodsState(bean.getGoodsState());
                    goods.setGoodsNownum(bean.getGoodsNownum());
                    goods.setGoodsSalenum(bean.getGoodsSalenum());
                    goods.setGoodsRights(bean.getGoodsRights());
                    goods.setGoodsEvalnum(bean.getGoodsEvalnum());
                    goods.setGoodsGoodevalnum(bean.getGoodsGoodevalnum());
                    goods.setGoodsMidevalnum(bean.getGoodsMidevalnum());
                    goods.setGoodsBadevalnum(bean.getGoodsBadevalnum());
                    goods.setGoodsActivity(bean.getGoodsActivity());
                    goods.setGoodsDiscount(bean.getGoodsDiscount());
                    goods.setResourceUrl(bean.getResourceUrl());
                    goods.setResourceCode(bean.getResourceCode());

                    Intent intent = new Intent();
                    intent.setClass(mContext, GoodsDetailsActivity.class);
                    // If GoodsDetailsActivity is already in the task, the activities above it are
                    // finished and it is brought forward, with no transition animation.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle bundle = new Bundle();
                    // The goods and their shop travel as JSON under the keys the detail screen reads.
                    bundle.putString("food", JsonUtils.toJson(goods));
                    // The shop bean key is sent as an empty string, and only the basic shop bean
                    // carries data.
                    bundle.putString("shopbean", "");
                    bundle.putString("basicbean", JsonUtils.toJson(gsbb));
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            });
            // CheckBox与布局的监听回调
            viewHolder.llItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the stored cart rows for this goods id so the checked state can be
                    // saved along with the count.
                    List<ShopCartGoodsNum> shopCartLocal = EnjoyshopApplication.getDatabaseService().
                            ShopCartGoodsNumGetSingle(bean.getGoodsId());
                    // The new state is the opposite of what the checkbox currently shows, which
                    // matches the bean after binding.
                    boolean check = viewHolder.mCheckBox.isChecked();
                    bean.setIsChecked(!check);

                    viewHolder.mCheckBox.setChecked(bean.isChecked());
                    // If no stored row matches, only the bean and the checkbox change, and the
                    // listener is still called below.
                    if (shopCartLocal != null) {
                        for (ShopCartGoodsNum cart : shopCartLocal) {
                            if (cart.getGoodsId().equals(bean.getGoodsId())) {
                                if (viewHolder.mCheckBox.isChecked()) {
                                    // The stored checked state is an integer, 1 for checked and 0
                                    // for unchecked.
                                    cart.setIsCheck(1);
                                } else {
                                    cart.setIsCheck(0);
                                }
                                EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumUpdate(cart);
                                break;
                            }
                        }
                    }
                    // Called without a null check, so a listener is required in this mode.
                    checkChildItemListener.childItemChecked(bean, viewHolder.mCheckBox.isChecked());
                }
            });

            viewHolder.mNumberAddSubView.setOnButtonClickListener(new NumberAddSubView.OnButtonClickListener() {
                @Override
                public void onButtonAddClick(View view, int value) {
                    List<ShopCartGoodsNum> shopCartLocal = EnjoyshopApplication.getDatabaseService().
                            ShopCartGoodsNumGetSingle(bean.getGoodsId());
                    if (shopCartLocal != null) {
                        for (ShopCartGoodsNum cart : shopCartLocal) {
                            if (cart.getGoodsId().equals(bean.getGoodsId())) {
                                // The new count comes from the stored row plus one, not from the
                                // stepper's value, and the bean follows the stored count; a stored
                                // 2 becomes 3.
                                cart.setGoodsNum(cart.getGoodsNum() + 1);
                                EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumUpdate(cart);
                                bean.setCount(cart.getGoodsNum());
                                break;
                            }
                        }
                    }

                    // Reports the bean even when no stored row matched, together with the current
                    // check state, so the listener can recompute totals.
                    checkChildItemListener.childItemChecked(bean, viewHolder.mCheckBox.isChecked());
                }
                @Override
                public void onButtonSubClick(View view, int value) {
                    List<ShopCartGoodsNum> shopCartLocal = EnjoyshopApplication.getDatabaseService().
                            ShopCartGoodsNumGetSingle(bean.getGoodsId());
                    if (shopCartLocal != null) {
                        for (ShopCartGoodsNum cart : shopCartLocal) {
                            if (cart.getGoodsId().equals(bean.getGoodsId())) {
                                // A count that would drop to zero is neither saved nor passed on,
                                // so bean and the stored row keep the same count.
                                //如果减到0，就不处理了
                                if (cart.getGoodsNum() - 1 == 0) {
                                    return;
                                }
                                // A stored 3 becomes 2, which is saved, copied into the bean and
                                // reported.
                                cart.setGoodsNum(cart.getGoodsNum() - 1);
                                EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumUpdate(cart);

                                bean.setCount(cart.getGoodsNum());
                                checkChildItemListener.childItemChecked(bean, viewHolder.mCheckBox.isChecked());
                                // Stops after the first matching row, because the goods id
                                // identifies a single cart entry.
                                return;
                            }
                        }
                    }
                }
            });
        } else if ("order".equals(mType)) {
            // Order mode hides the interactive controls and shows only the count label.
            viewHolder.mCheckBox.setVisibility(View.GONE);
            viewHolder.mNumberAddSubView.setVisibility(View.GONE);
            viewHolder.mTvNum.setVisibility(View.VISIBLE);
            // A count of 3 shows as "x3".
            viewHolder.mTvNum.setText("x" + String.valueOf(bean.getCount()));
        }

    }

    /**
     * Holds the item_shopcart_goods views that both modes use, including the count label that only
     * order mode shows.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llItem;
        CheckBox mCheckBox;
        ImageView mIvLogo;
        TextView tvRights,tvGoodsNum, mTvTitle, mTvPrice, mTvNum;
        NumberAddSubView mNumberAddSubView;

        public ViewHolder(View itemView) {
            super(itemView);
            llItem = itemView.findViewById(R.id.ll_content);
            mCheckBox = itemView.findViewById(R.id.checkbox);
            mIvLogo = itemView.findViewById(R.id.iv_logo);
            tvRights = itemView.findViewById(R.id.tv_rights);
            tvGoodsNum = itemView.findViewById(R.id.tv_goodsnum);
            mTvTitle = itemView.findViewById(R.id.tv_goodstitle);
            mTvPrice = itemView.findViewById(R.id.tv_goodsprice);
            mTvNum = itemView.findViewById(R.id.tv_num);
            mNumberAddSubView = itemView.findViewById(R.id.num_add_sub_view);
        }
    }
}
