/*
 * Drives a multi-type product list grouped by second-level category, with item types 0, 1 and 2
 * mapped to layouts in the constructor. The kept data list is indexed by adapter position for view
 * types and for the previous-row category check. Type 0 rows show the price after the logged-in
 * user's points are deducted, an add-to-cart button and a tap-to-preview image gallery; type 1
 * rows show only image and name. In both, a category header appears on the first row and wherever
 * the category changes, and the row container is tagged with one of three sticky constants.
 */
package com.nk.milihui.HShop.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HShop.utils.ViewUtils;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.NumberProgressBar;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class FoodAdapter extends BaseMultiItemQuickAdapter<BaiChuangHuiGoodsSQL, BaseViewHolder> {

    /** 不开启吸顶效果 */
    public static final int NONE_STICKY_VIEW = 3;
    /** 开启吸顶效果 */
    public static final int HAS_STICKY_VIEW = 2;
    /** 第一个吸顶产品 */
    public static final int FIRST_STICKY_VIEW = 1;
    /**
     * Kept so that getDefItemViewType and the previous-row category comparison can index items by
     * adapter position.
     */
    private final List<BaiChuangHuiGoodsSQL> flist;
    /**
     * Lookup table for header titles: an item's second-category value is matched against
     * getCategoryId to find the display name.
     */
    private final List<GroundShopCategory> categoryList;

    public FoodAdapter(@Nullable List<BaiChuangHuiGoodsSQL> data, List<GroundShopCategory> categoryList) {
        super(data);
        addItemType(0, R.layout.shop_item_food);
        addItemType(1, R.layout.shop_item_study_room_food);
        addItemType(2, R.layout.shop_item_food);
        this.flist = data;
        this.categoryList = categoryList;
    }

    /**
     * Same formatting as the cart adapter: "¥" plus String.valueOf(price), with only the currency
     * sign shrunk to 11sp.
     */
    private SpannableString getStrPrice(Context currentContext, double strPrice) {

        String priceStr = String.valueOf(strPrice);
        SpannableString valueStr = new SpannableString("¥" + priceStr);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ViewUtils.sp2px(currentContext, 11));
        valueStr.setSpan(absoluteSizeSpan, 0, 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        return valueStr;
    }

    @Override
    public int getDefItemViewType(int position) {
        // The layout comes from each item's own type field. Layouts are registered only for types
        // 0, 1 and 2.
        return flist.get(position).getItemType();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, final BaiChuangHuiGoodsSQL item) {
        switch (item.getItemType()) {
            case 0:
                NumberProgressBar npb = helper.getView(R.id.npb);
                RoundImageView imageView = helper.getView(R.id.iv_img);
                TextView view = helper.getView(R.id.tvRestrictedPurchase);
                TextView tv2 = helper.getView(R.id.tv2);
                TextView tvDiscount = helper.getView(R.id.tvDiscount);
                FrameLayout cl_head = helper.getView(R.id.cl_head);
                TextView tvPrice = helper.getView(R.id.tv_price);
                LinearLayout clLl = helper.getView(R.id.cl_ll);
                TextView tvShopCart = helper.getView(R.id.tvShopCart);
                TextView tvPacketPrice = helper.getView(R.id.tvPacketPrice);
                // Remaining stock is shown as 余 followed by the raw count.
                tv2.setText("余" + item.getGoodsNownum());
                // A discount of 0.0 or 1.0 hides the badge. Any other value is shown raw with 折,
                // so 0.8 becomes "0.8折".
                if (0.0 != item.getGoodsDiscount() && 1.0 != item.getGoodsDiscount()) {
                    tvDiscount.setVisibility(View.VISIBLE);
                    tvDiscount.setText(item.getGoodsDiscount() + "折");
                } else {
                    tvDiscount.setVisibility(View.GONE);
                }
                // The bar's maximum is the price truncated to int, so a price of 49.9 gives a max
                // of 49. The progress values below are truncated the same way.
                npb.setMax((int) item.getGoodsNowprice());
                // Without a logged-in user no points apply: the bar is empty, the full price is
                // shown and the deduction text is hidden.
                if (null == EnjoyshopApplication.getSysLogin()) {
                    npb.setProgress(0);
                    tvPrice.setText(getStrPrice(getContext(), item.getGoodsNowprice()));
                    tvPacketPrice.setVisibility(View.GONE);
                } else {
                    tvPacketPrice.setVisibility(View.VISIBLE);
                    double point = EnjoyshopApplication.getSysLogin().getCurrentpoint();
                    // If the points cover the whole price, the bar is full, ¥0.0 is shown and the
                    // deduction equals the price. Otherwise all points are deducted: a price of 50
                    // with 30 points gives progress 30, a shown price of 50 − 30 passed through
                    // NumUtils.decimalPointExchange, and "已抵扣30.0".
                    if (point >= item.getGoodsNowprice()) {
                        npb.setProgress((int) (item.getGoodsNowprice()));
                        tvPrice.setText(getStrPrice(getContext(), 0));
                        tvPacketPrice.setText("已抵扣" + item.getGoodsNowprice());
                    } else {
                        npb.setProgress((int) point);
                        tvPrice.setText(getStrPrice(getContext(), NumUtils.decimalPointExchange(item.getGoodsNowprice() - point)));
                        tvPacketPrice.setText("已抵扣" + point);
                    }
                }
                // The cart button's original text, colors and background are captured once per
                // view in a tag and restored on every bind. Without this, a recycled view would
                // keep another item's "已添加" look.
                Object[] cartDefaults = (Object[]) tvShopCart.getTag(R.id.tvShopCart);
                if (cartDefaults == null) {
                    cartDefaults = new Object[]{tvShopCart.getText(), tvShopCart.getTextColors(), tvShopCart.getBackground()};
                    tvShopCart.setTag(R.id.tvShopCart, cartDefaults);
                }
                tvShopCart.setText((CharSequence) cartDefaults[0]);
                tvShopCart.setTextColor((ColorStateList) cartDefaults[1]);
                tvShopCart.setBackground((Drawable) cartDefaults[2]);
                tvShopCart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("holder.tvShopCart 已添加到购物车：" + JsonUtils.toJson(item));

                        // A tap puts the item into the application-wide cart provider and switches
                        // the button to its added look until the view is next rebound.
                        EnjoyshopApplication.cartShopProvider.put(item);
                        ToastUtils.showSafeToast(getContext(), "已添加到购物车");
                        tvShopCart.setTextColor(getContext().getResources().getColor(R.color.base_color));
                        tvShopCart.setBackground(getContext().getResources().getDrawable(R.drawable.bg_circular_right_solid_base_bg_color));
                        tvShopCart.setText("已添加");
                    }
                });


                clLl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtils.d("food_main click");
                        String temp = item.getGoodsTitleimgurl();
                        // The title image field holds several URLs joined by '#'; each URL becomes
                        // one preview entry.
                        String[] ss = temp.split("#");
                        List<UserViewInfo> userViewList = new ArrayList<>();
                        // The list is first filled with placeholder entries; the second loop then
                        // sets bounds, URL and user label by index.
                        for (int i = 0; i < ss.length; i++) {
                            userViewList.add(new UserViewInfo(""));
                        }
                        for (int i = 0; i < ss.length; i++) {
                            /**
                             * 获取距屏幕左、上的间距
                             */
                            View sharedElement = imageView;
                            Rect bounds = new Rect();

                            if (sharedElement != null) {
                                sharedElement.getGlobalVisibleRect(bounds);
                            }
                            // Every entry gets the same bounds, the thumbnail's visible rectangle
                            // on screen, as its starting rectangle in the preview.
                            userViewList.get(i).setBounds(bounds);
                            userViewList.get(i).setUrl(ss[i]);
                            userViewList.get(i).setUser("大厅");

                        }
                        // The preview opens at the first URL. The adapter's context must be an
                        // Activity, or this cast throws ClassCastException.
                        GPreviewBuilder.from((Activity) getContext())
                                .setData(userViewList)
                                .setCurrentIndex(0)
                                .setType(GPreviewBuilder.IndicatorType.Dot)
                                .start();


                    }
                });

                helper
                        .setText(R.id.tv_name, item.getGoodsName())
                        .setText(R.id.tvRedeemed, "已兑" + item.getGoodsSalenum());
                // A maximum purchase count of 0 hides the purchase-limit label; any other value is
                // shown after 限购.
                if (item.getGoodsMaxnum() == 0) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setText("限购：" + item.getGoodsMaxnum());
                }

                // The thumbnail uses only the first '#'-separated URL.
                imageView.setSrccenterCrop(item.getGoodsTitleimgurl().split("#")[0]);
                // Header rule: position 0 always shows the header, tagged FIRST_STICKY_VIEW. Later
                // rows show it, tagged HAS_STICKY_VIEW, only when their second category differs
                // from the previous row's; otherwise they hide it, tagged NONE_STICKY_VIEW. Each
                // category therefore gets a single header only if its items are contiguous in the
                // data.
                if (helper.getAdapterPosition() == 0) {
                    LogUtils.d("helper.getAdapterPosition() == 0");
                    String secondCategoryName = "";
                    // Linear scan for the category's display name; the header text stays empty if
                    // no category id matches.
                    for (GroundShopCategory groundShopCategory : categoryList) {
                        if (item.getGoodsSecondcategory().equals(groundShopCategory.getCategoryId())) {
                            secondCategoryName = groundShopCategory.getCategoryName();
                            break;
                        }
                    }
                    // setGone(..., false) and the explicit VISIBLE on cl_head both show the
                    // header. The tag set on cl_ll records the sticky state.
                    helper.setGone(R.id.cl_head, false).setText(R.id.tvHead, secondCategoryName).getView(R.id.cl_ll).setTag(FIRST_STICKY_VIEW);
                    cl_head.setVisibility(View.VISIBLE);
                } else {
                    // TextUtils.equals treats two null categories as equal, so consecutive rows
                    // without a category do not each get a header.
                    if (!TextUtils.equals(item.getGoodsSecondcategory(), flist.get(helper.getAdapterPosition() - 1).getGoodsSecondcategory())) {
                        LogUtils.d("helper.getAdapterPosition() !=");
                        String secondCategoryName = "";
                        for (GroundShopCategory groundShopCategory : categoryList) {
                            if (item.getGoodsSecondcategory().equals(groundShopCategory.getCategoryId())) {
                                secondCategoryName = groundShopCategory.getCategoryName();
                                break;
                            }
                        }
                        helper.setGone(R.id.cl_head, false).setText(R.id.tvHead, secondCategoryName).getView(R.id.cl_ll).setTag(HAS_STICKY_VIEW);
                        cl_head.setVisibility(View.VISIBLE);
                    } else {
                        LogUtils.d("helper.getAdapterPosition() ==");
                        helper.setGone(R.id.cl_head, true).getView(R.id.cl_ll).setTag(NONE_STICKY_VIEW);
                        cl_head.setVisibility(View.GONE);
                    }
                }


                break;
            case 1:
                RoundImageView iv_img = helper.getView(R.id.iv_img);
                iv_img.setSrccenterCrop(item.getGoodsTitleimgurl().split("#")[0]);
                View cl_head1 = helper.getView(R.id.cl_head);

                helper
                        .setText(R.id.tv_name, item.getGoodsName());

                // Registers the row container with the base adapter's child-click mechanism, so
                // taps on cl_ll in type 1 rows go to the adapter's child-click listener rather
                // than to a local handler.
                addChildClickViewIds(R.id.cl_ll);

                // Same header and sticky-tag rule as type 0 rows, applied to the study-room
                // layout.
                if (helper.getAdapterPosition() == 0) {
                    LogUtils.d("helper.getAdapterPosition() == 0");
                    String secondCategoryName = "";
                    for (GroundShopCategory groundShopCategory : categoryList) {
                        if (item.getGoodsSecondcategory().equals(groundShopCategory.getCategoryId())) {
                            secondCategoryName = groundShopCategory.getCategoryName();
                            break;
                        }
                    }

                    helper.setGone(R.id.cl_head, false).setText(R.id.tvHead, secondCategoryName).getView(R.id.cl_ll).setTag(FIRST_STICKY_VIEW);
                    cl_head1.setVisibility(View.VISIBLE);
                } else {
                    if (!TextUtils.equals(item.getGoodsSecondcategory(), flist.get(helper.getAdapterPosition() - 1).getGoodsSecondcategory())) {
                        LogUtils.d("helper.getAdapterPosition() !=");
                        String secondCategoryName = "";
                        for (GroundShopCategory groundShopCategory : categoryList) {
                            if (item.getGoodsSecondcategory().equals(groundShopCategory.getCategoryId())) {
                                secondCategoryName = groundShopCategory.getCategoryName();
                                break;
                            }
                        }
                        helper.setGone(R.id.cl_head, false).setText(R.id.tvHead, secondCategoryName).getView(R.id.cl_ll).setTag(HAS_STICKY_VIEW);
                        cl_head1.setVisibility(View.VISIBLE);
                    } else {
                        LogUtils.d("helper.getAdapterPosition() ==");
                        helper.setGone(R.id.cl_head, true).getView(R.id.cl_ll).setTag(NONE_STICKY_VIEW);
                        cl_head1.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:

                break;
            default:

                break;
        }

    }
}
