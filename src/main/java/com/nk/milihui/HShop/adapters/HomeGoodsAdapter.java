/*
 * Binds goods records into home list rows grouped by second-level category, with a category header
 * above the first row of each run of equal categories. The constructor keeps the adapter's own
 * data list and the category list. For each row, convert compares the item with the previous row
 * and looks up its category's display name by id. The cart icon in each row is tagged 1, 2 or 3 to
 * record whether the row opens the list, opens a later group, or has no header.
 */
package com.nk.milihui.HShop.adapters;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HShop.Views.AddWidget;
import com.nk.milihui.HShop.utils.ViewUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.fywechat.util.LogUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.List;

public class HomeGoodsAdapter extends BaseQuickAdapter<BaiChuangHuiGoodsSQL, BaseViewHolder> {
    /**
     * Tag values for the cart icon: first row of the list, first row of a later category group, or
     * a row without a header.
     */
    public final static int FIRST_STICKY_VIEW = 1;
    public final static int HAS_STICKY_VIEW = 2;
    public final static int NONE_STICKY_VIEW = 3;
    private final AddWidget.OnAddClick onAddClick;
    private final List<BaiChuangHuiGoodsSQL> flist;
    private final List<GroundShopCategory> categoryList;

    public HomeGoodsAdapter(@Nullable List<BaiChuangHuiGoodsSQL> data, List<GroundShopCategory> categoryList, AddWidget.OnAddClick onAddClick) {
        super(R.layout.item_main_list, data);
        // The list the adapter itself indexes, so the previous-row lookup in convert uses the same
        // positions being bound.
        this.flist = getData();
        this.categoryList = categoryList;
        this.onAddClick = onAddClick;
    }

    /**
     * Prefixes the double's default string form with a yen sign and shrinks only that sign (span 0
     * to 1) to 11sp; 9.9 gives "¥9.9" and 10.0 gives "¥10.0".
     */
    public SpannableString getStrPrice(Context mContext, double string) {
        String s = String.valueOf(string);
        SpannableString ss = new SpannableString("¥" + s);
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(ViewUtils.sp2px(mContext, 11.0F));
        ss.setSpan(ass, 0, 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return ss;
    }

    @Override
    public void convert(BaseViewHolder helper, BaiChuangHuiGoodsSQL item) {
        RoundImageView iv_goods_img = (RoundImageView) helper.getView(R.id.iv_HomeRecommend_icon);
        TextView sale_limit = (TextView) helper.getView(R.id.sale_limit);
        TextView goods_remain = (TextView) helper.getView(R.id.goods_remain);
        TextView discount = (TextView) helper.getView(R.id.discount);
        FrameLayout rl_temp = (FrameLayout) helper.getView(R.id.rl_temp);
        goods_remain.setText("余" + item.getGoodsNownum());

        // Exact comparison hides the badge for 0.0 and 1.0, while 7.5 shows as "7.5折". Each branch
        // sets visibility because reused row views would otherwise keep another item's state.
        if (0.0 == item.getGoodsDiscount() || 1.0 == item.getGoodsDiscount()) {
            discount.setVisibility(View.GONE);
        } else {
            discount.setVisibility(View.VISIBLE);
            discount.setText(item.getGoodsDiscount() + "折");
        }


        helper
                .setText(R.id.tv_item_main_goodhomerecommend_name, item.getGoodsName())
                .setText(R.id.tv_item_main_goodhomerecommend_price, getStrPrice(getContext(), item.getGoodsNowprice()))
                .setText(R.id.tv_item_main_goodhomerecommend_sale, "已兑" + item.getGoodsSalenum());
        // Runs on every bind and registers the cart icon as a child view whose clicks the adapter
        // reports.
        addChildClickViewIds(R.id.iv_item_main_goodhomerecommend_shoppingcar);
        if (item.getGoodsMaxnum() == 0) {
            sale_limit.setVisibility(View.GONE);
        } else {
            sale_limit.setVisibility(View.VISIBLE);
            sale_limit.setText("限购：" + item.getGoodsMaxnum());
        }
        // Only the text before the first '#' is loaded; with no '#' the whole string is used.
        iv_goods_img.setSrccenterCrop(item.getGoodsTitleimgurl().split("#")[0]);
        // The header of a category group is shown on the first item and wherever the category changes
        switch (helper.getAdapterPosition()) {
            case 0:
                LogUtils.d("helper.getAdapterPosition() == 0");
                String categoryName = "";
                // Linear search by category id; with no match the header shows an empty name.
                for (GroundShopCategory gsc : categoryList) {
                    if (item.getGoodsSecondcategory().equals(gsc.getCategoryId())) {
                        categoryName = gsc.getCategoryName();
                        break;
                    }
                }
                helper.setGone(R.id.rl_temp, false).setText(R.id.tv_temp, categoryName).getView(R.id.iv_item_main_goodhomerecommend_shoppingcar).setTag(FIRST_STICKY_VIEW);
                rl_temp.setVisibility(View.VISIBLE);
                // Row 0 has no previous item to compare with, so binding ends here.
                return;
            default:
                // TextUtils.equals treats two null categories as equal, so they do not start a new
                // group.
                if (!TextUtils.equals(item.getGoodsSecondcategory(), flist.get(helper.getAdapterPosition() - 1).getGoodsSecondcategory())) {
                    LogUtils.d("helper.getAdapterPosition() !=");
                    String categoryName2 = "";
                    for (GroundShopCategory gsc : categoryList) {
                        if (item.getGoodsSecondcategory().equals(gsc.getCategoryId())) {
                            categoryName2 = gsc.getCategoryName();
                            break;
                        }
                    }
                    helper.setGone(R.id.rl_temp, false).setText(R.id.tv_temp, categoryName2).getView(R.id.iv_item_main_goodhomerecommend_shoppingcar).setTag(HAS_STICKY_VIEW);
                    rl_temp.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.d("helper.getAdapterPosition() ==");
                    helper.setGone(R.id.rl_temp, true).getView(R.id.iv_item_main_goodhomerecommend_shoppingcar).setTag(NONE_STICKY_VIEW);
                    rl_temp.setVisibility(View.GONE);
                }
                break;
        }
    }
}
